/*
 * Serializable news or wiki item with display text, links, string timestamps and a list of tags.
 * Each tag turns its integer colour code into an ARGB int through a fixed lookup table.
 */
package com.evtedex.commonlib.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Information implements Serializable {

    // 新闻索引ID/维基词条ID（用于详情页）
    public String id;

    // 新闻标题/维基内容标题 - 简短标题
    public String subject;

    // 新闻内容（新闻详情为空） - 简短描述
    public String content;

    // 图片URL(配图) - 方图配置
    public String url;

    // 公告PDF路径
    public String path;

    // 新闻URL分享链接/维基词条标签(详情和分享使用) - 详情链接
    public String shareUrl;

    // 新闻来源/维基来源Tip - 来源
    public String source;

    // 发布时间
    public String publishTime;

    // 数据插入时间
    public String insertDate;

    // tag 资讯加说明 自选股，持股，活动等
    public List<Tag> tagList;

    public String type;
    /**
     * Starts as "" rather than null, so callers can show it without a null check.
     */
    public String tips = "";

    public static class Tag implements Serializable {

        /**
         * Static and filled once in the initializer below, so every Tag shares the same table.
         */
        private static final Map<Integer, String> COLOR_DIC = new HashMap<>();

        static {
            COLOR_DIC.put(1, "#FF5353");
            COLOR_DIC.put(2, "#9775E4");
            COLOR_DIC.put(3, "#49A5FF");
            COLOR_DIC.put(4, "#FF783C");
        }

        public Tag(String name, int color) {
            this.name = name;
            this.color = color;
        }

        // tag名称
        public String name;

        // tag颜色
        public int color;

        /**
         * Codes 1 to 4 parse their hex entry. For example, code 3 maps to "#49A5FF" and returns
         * 0xFF49A5FF. Any other code returns 0, which as an ARGB int is fully transparent.
         */
        public int getColor() {
            String colorStr = COLOR_DIC.get(color);
            if(null != colorStr) {
                return Color.parseColor(colorStr);
            }
            return 0;
        }
    }

}
