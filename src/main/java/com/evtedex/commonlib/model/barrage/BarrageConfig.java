/*
 * Serializable barrage settings: the last fetch time as text, a refresh interval, and the chat
 * items to show.
 */
package com.evtedex.commonlib.model.barrage;

import java.io.Serializable;
import java.util.List;

public class BarrageConfig implements Serializable {
    /**
     * 上次获取的时间
     */
    public String lastTime;

    /**
     * 间隔时间
     */
    public long refresh;

    public List<Barrage> chatList;
}
