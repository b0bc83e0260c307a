/*
 * Holds one message with its type, text, action buttons, and whether and how it can be dismissed.
 */
package com.evtedex.commonlib.model.banner;

import java.util.List;

/**
 * 消息实体
 */
public class InformList {

    public int type;

    public List<InformListButton> buttons;

    public String message;
    /**
     * 是否支持关闭隐藏 1表示不支持，0表示支持
     */
    public int hiddenFlag;
    /**
     * 关闭时调用详情
     */
    public String hiddenUrl;

    /**
     * An inner class, not a static one, so each button instance is bound to an enclosing
     * InformList.
     */
    public class InformListButton {
        public String buttonText;
        public String scheme;

    }
}
