/*
 * Groups share images under a numeric category into ranges. Each range is bounded by BigDecimal
 * min and max values and lists images with a url and title.
 */
package com.evtedex.commonlib.model.share;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShareImageModel {


    public int category;
    public ArrayList<Range> ranges;

    public static class Range {

        public BigDecimal min;
        public BigDecimal max;
        public ArrayList<Image> images;
    }

    public static class Image {

        public String url;
        public String title;
    }
}
