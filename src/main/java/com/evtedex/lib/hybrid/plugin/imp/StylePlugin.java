/*
 * Answers the web page's "Style" request with the app's current display settings as JSON.
 * getStyleValue gathers them from stored preferences and app resources: font scale, language tag,
 * theme name, the hex values of color resources SC1 to SC32, a positive/negative color pair and a
 * font name. handlerRequest puts that object under "Data" in a success envelope. It returns a fail
 * envelope instead when there is no WebView or context, or when building the object throws.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import a.bbae.weight.font.FontHelper;

import android.content.Context;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import org.json.JSONException;
import org.json.JSONObject;

public class StylePlugin implements HyPlugin {
    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView hyView) {
        // Color lookups need a Context to reach resources, so without one the request fails before
        // any work is done.
        if (hyView.getWebView() == null ||
                hyView.getWebView().getContext() == null) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        // The success envelope is sent only after every value is built, so an exception anywhere
        // in getStyleValue yields a fail envelope and the page never receives partial Data.
        JSONObject backData = HyDataUtil.getHySuccessData();
        JSONObject dataObj;
        try {
            dataObj = getStyleValue(hyView.getWebView().getContext());
            backData.put("Data", dataObj);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        callBack.callback(backData);
    }

    public JSONObject getStyleValue(Context context) throws JSONException {
        JSONObject dataObj = new JSONObject();
        //字体大小
        int textSizeStatus = SPUtility.getInt2SP("textSizeStatus", false, 1);
        if (textSizeStatus == 2) {
            dataObj.put("scale", 1.2);
        } else {
            dataObj.put("scale", 1);
        }
        //语言
        int nowLanguageType = SPUtility.getInt2SP("internationalization", false);
        // Only 1 and 3 map to Chinese tags; 2 and every other or unset value yield "en".
        switch (nowLanguageType) {
            case 1:
                dataObj.put("lang", "zh-CN");
                break;
            case 2:
                //英
                dataObj.put("lang", "en");
                break;
            case 3:
                //繁体
                dataObj.put("lang", "zh-TW");
                break;
            default:
                dataObj.put("lang", "en");
                break;
        }
        //风格
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (isWhiteStyle) {
            dataObj.put("theme", "white");
        } else {
            dataObj.put("theme", "black");
        }
        // Each key is looked up as a color resource of the same name, so adding a key here needs a
        // matching color resource in the app package.
        JSONObject colorObj = new JSONObject();
        putColor(context, colorObj, "SC1");
        putColor(context, colorObj, "SC2");
        putColor(context, colorObj, "SC3");
        putColor(context, colorObj, "SC4");
        putColor(context, colorObj, "SC5");
        putColor(context, colorObj, "SC6");
        putColor(context, colorObj, "SC7");
        putColor(context, colorObj, "SC8");
        putColor(context, colorObj, "SC9");
        putColor(context, colorObj, "SC10");
        putColor(context, colorObj, "SC11");
        putColor(context, colorObj, "SC12");
        putColor(context, colorObj, "SC13");
        putColor(context, colorObj, "SC14");
        putColor(context, colorObj, "SC15");
        putColor(context, colorObj, "SC16");
        putColor(context, colorObj, "SC17");
        putColor(context, colorObj, "SC18");
        putColor(context, colorObj, "SC19");
        putColor(context, colorObj, "SC20");
        putColor(context, colorObj, "SC21");
        putColor(context, colorObj, "SC22");
        putColor(context, colorObj, "SC23");
        putColor(context, colorObj, "SC24");
        putColor(context, colorObj, "SC25");
        putColor(context, colorObj, "SC26");
        putColor(context, colorObj, "SC27");
        putColor(context, colorObj, "SC28");
        putColor(context, colorObj, "SC29");
        putColor(context, colorObj, "SC30");
        putColor(context, colorObj, "SC31");
        putColor(context, colorObj, "SC32");

        // isRed swaps which of SC8 and SC9 means positive: with isRed true, positiveColor is SC9's
        // hex and negativeColor is SC8's.
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        if (isRed) {
            colorObj.put("positiveColor", getColorHex(context, "SC9"));
            colorObj.put("negativeColor", getColorHex(context, "SC8"));
        } else {
            colorObj.put("positiveColor", getColorHex(context, "SC8"));
            colorObj.put("negativeColor", getColorHex(context, "SC9"));
        }
        dataObj.put("color", colorObj);

        //字体 fontName：OpenSans/Roboto
        if (FontHelper.isFontCustom()) {
            dataObj.put("font", com.evtedex.commonlib.view.ThemeCompat.langText("OpenSans", ""));
        } else {
            dataObj.put("font", "Roboto");
        }
        return dataObj;
    }

    private void putColor(Context context, JSONObject colorObj, String name) throws JSONException {
        colorObj.put(name, getColorHex(context, name));
    }

    private String getColorHex(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getColor(0) then throws
        // Resources.NotFoundException. That exception propagates out of getStyleValue into
        // handlerRequest's catch.
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // The color int is ARGB, and toHexString writes it in lowercase without leading zeros. For
        // example 0xFF1A2B3C becomes "#ff1a2b3c" and is trimmed below to "#1a2b3c". An alpha under
        // 0x10 gives fewer than eight digits, which are left as they are.
        String color = "#" + Integer.toHexString(context.getResources().getColor(id));

        //android带透明度时为8位，完全不透明的去掉ff前缀
        if (color.length() == 9 && (color.startsWith("#ff") || color.startsWith("#FF"))) {
            color = "#" + color.substring(3);
        }
        return color;
    }

    @Override
    public String getPluginName() {
        return "Style";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }
}
