/*
 * Serializable titled page made of child sections, each holding name, title, meta lines, column
 * headers and rows of string cells.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.util.List;

public class IntroduceMeta implements Serializable{
    public String title;
    public List<ChildrenMeta> children;

     /**
      * Not static, so each instance holds a reference to its enclosing IntroduceMeta.
      */
     public  class ChildrenMeta implements Serializable {
        public String name;
        public String title;
        public List<String> meta;
        public List<String> column;
        public List<List<String>> data;
    }
}
