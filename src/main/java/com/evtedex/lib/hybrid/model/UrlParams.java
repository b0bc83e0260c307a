package com.evtedex.lib.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Query parameters handed to a hybrid page through the intent ("hy_url_param").
 */
public class UrlParams implements Serializable {

    public ArrayList<Param> params;

    public static class Param implements Serializable {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
