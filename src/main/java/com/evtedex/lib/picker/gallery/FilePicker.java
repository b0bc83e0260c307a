/*
 * Defines the data passed to and from a file picker. Config is built from a JSON request, each
 * picked file is described by a Result that turns back into JSON, and ChooseInfo groups the
 * results of one choice under an id. Pick and CaptureMask hold the string values the pick and mask
 * fields take, and the String constants name the keys these objects travel under.
 */
package com.evtedex.lib.picker.gallery;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface FilePicker {

    class Config implements Serializable {
        public static final String ARG_NAME = "FilePickerParams";

        public boolean multiple;

        public boolean base64;

        public int max;

        public long maxSize;

        public String accept;

        @Pick
        public String pick;

        @CaptureMask
        public String mask;

        public List<String> menus;

        public int previewWidth;

        public int previewHeight;

        public static Config fromJson(JSONObject object) {
            Config config = new Config();
            JSONObject preview = object.optJSONObject("preview");
            if (preview != null) {
                config.previewWidth = preview.optInt("w");
                config.previewHeight = preview.optInt("h");
            }
            config.multiple = object.optBoolean("multiple", false);
            config.base64 = object.optBoolean("base64", false);
            config.max = object.optInt("max", 1);
            config.maxSize = object.optLong("maxSize");
            config.accept = object.optString("accept", "*/*");
            config.pick = object.optString("pick");
            config.mask = object.optString("mask");

            JSONArray menuJSON = object.optJSONArray("menus");
            List<String> menus = new ArrayList<>();
            // A missing menus array gives an empty list rather than null, and empty entries are
            // dropped, so ["gallery", "", "files"] yields two menus.
            for (int i = 0; menuJSON != null && i < menuJSON.length(); i++) {
                String menu = menuJSON.optString(i);
                if (!TextUtils.isEmpty(menu)) {
                    menus.add(menu);
                }
            }
            config.menus = menus;

            return config;
        }

        public String[] getMimeTypes() {
            return accept.split(",");
        }
    }

    class Result implements Serializable {

        /**
         * File base64
         */
        public String base64;

        public String data;

        /**
         * File path
         */
        public String file;

        public String preview;

        /**
         * Mime type
         */
        public String mimetype;

        /**
         * file size
         */
        public long size;

        public String originalFileName;

        /**
         * Android's JSONObject drops a key whose value is null, so unset fields are left out. Size
         * is written as a string, for example "2048", and data is not included at all.
         */
        public JSONObject toJson() {
            JSONObject result = new JSONObject();
            try {
                result.put("file", file);
                result.put("base64", base64);
                result.put("preview", preview);
                result.put("originalFileName", originalFileName);
                result.put("mimetype", mimetype);
                result.put("size", size + "");

            } catch (JSONException e) {
                // The checked exception is rethrown unchecked, so callers of toJson need no try
                // block.
                throw new RuntimeException(e);
            }

            return result;
        }
    }

    class ChooseInfo {
        public static final String NAME = "FilePickerChooseInfo";

        public String id;

        public final List<Result> resultList = new ArrayList<>();
    }

    @interface CaptureMask {
        /**
         * 身份证正面
         */
        String ID_CARD_FRONT = "id_card_front";

        /**
         * 身份证反面
         */
        String ID_CARD_BACK = "id_card_back";
    }

    @interface Pick {

        String MENU = "menu";

        String GALLERY = "gallery";

        String CAMERA = "capture";

        String FILES = "files";
    }

    /**
     * Result intent extra key
     */
    String EXTRA_PICKER_RESULT = "extra_picker_result";
}
