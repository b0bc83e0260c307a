/*
 * Answers a style request from a hybrid view by building one JSON payload of display settings. The
 * payload holds a text scale, a theme name, a map of named colors as hex strings, a font name and
 * a thousands-separator flag, plus whatever the language manager adds. handlerRequest wraps the
 * payload from getStyleValue in a success envelope under "Data". It sends a fail envelope instead
 * when the view has no context or the build throws. getStyleValue reads several shared preferences
 * and calls getColorMap, which fills the colorCache field on its first call only and rewrites
 * positiveColor and negativeColor on every call. Each color passes through colorToHex, and light
 * and dark variants are resolved against two contexts that createThemeContext forces into day and
 * night mode.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import a.bbae.weight.font.FontInjector;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StorageHelper;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin reported under the name "Style" with version 3. One instance keeps its color map for as
 * long as it lives, so every request it serves is handed the same cached object.
 */
public class StylePlugin implements HyPlugin {
    /**
     * Null until the first getColorMap call, then holds every color entry. Entries other than
     * positiveColor and negativeColor are never recomputed, so they keep the values resolved on
     * that first call even if the app's theme or night mode changes afterwards.
     */
    private JSONObject colorCache;

    /**
     * Ignores the request object: the reply depends only on preferences and the view's context.
     * Every path calls the callback exactly once, with success data holding the style payload, or
     * with fail data when the context is null or getStyleValue throws.
     */
    @Override
    public void handlerRequest(Object request, HyResponseCallBack callBack, HyView hyView) {
        JSONObject resultData;
        if (hyView.getContext() != null) {
            resultData = HyDataUtil.getHySuccessData();
            // Catches Exception, not only JSONException. A missing color resource, which
            // ContextCompat.getColor reports as an unchecked exception, therefore also becomes
            // fail data instead of escaping to the caller.
            try {
                resultData.put("Data", getStyleValue(hyView.getContext()));
            } catch (Exception e) {
                callBack.callback(HyDataUtil.getHyFailData());
                // Returning here keeps the success callback below from also firing after a
                // failure.
                return;
            }

            callBack.callback(resultData);
        } else {
            // A null context leaves nothing to resolve colors against, so no payload is attempted.
            callBack.callback(HyDataUtil.getHyFailData());
        }
    }

    @Override
    public String getPluginName() {
        return "Style";
    }

    @Override
    public int getPluginVersion() {
        return 3;
    }

    /**
     * Builds the style payload from preferences and resources. The declared JSONException comes
     * from the put calls, and callers other than handlerRequest must handle it themselves.
     */
    public JSONObject getStyleValue(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only a stored textSizeStatus of 2 gives scale 1.2; 1, the default passed here, and any
        // other value give 1. The two branches store different types, a Double and an Integer, so
        // the serialized JSON shows either 1.2 or 1.
        if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2) {
            jsonObject.put("scale", 1.2D);
        } else {
            jsonObject.put("scale", 1);
        }

        // Every later key goes into the object this call returns, and that object, not jsonObject,
        // is what the method returns. The scale entry therefore reaches the caller only through
        // whatever this call does with it.
        JSONObject resultAppendParams = LanguageManager.getIns().getResultAppendParams(jsonObject);
        // A true isWhiteStyle preference selects "white" and false selects "black"; there is no
        // third theme value.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            resultAppendParams.put("theme", "white");
        } else {
            resultAppendParams.put("theme", "black");
        }

        // The value is the shared colorCache object itself, so the payload and the plugin hold the
        // same map.
        resultAppendParams.put("color", this.getColorMap(context));
        // With a custom font injected, the choice between "Lato" and "system-ui" is left to
        // ThemeCompat.langText; without one, the answer is always "system-ui".
        resultAppendParams.put("font", FontInjector.isFontCustom() ? ThemeCompat.langText("Lato", "system-ui"):"system-ui");
        // Sent as the string "1" only when the stored format style equals 1; every other value
        // maps to "0".
        resultAppendParams.put("thousandsSeparator", StorageHelper.getBigDecimalFormatStyle() == 1 ? "1" : "0");
        return resultAppendParams;
    }

    /**
     * Returns the cached color map, building it on the first call. Fixed keys are resolved with
     * the caller's context and themed keys with a forced-day and a forced-night context. The two
     * sign colors are resolved again on every call.
     */
    private JSONObject getColorMap(Context context) {
        // The first context passed in decides the values of every cached entry that putColor
        // writes below. Later contexts are used only for the two sign colors.
        if (this.colorCache == null) {
            this.colorCache = new JSONObject();

            // Both contexts are built only on a cache miss and are used only by putThemedColor, so
            // their configurations never affect the fixed keys.
            Context lightContext = createThemeContext(context, false);
            Context darkContext = createThemeContext(context, true);

            // Each putColor entry is stored under its key exactly as written, for example "SC1",
            // in whatever night mode the caller's context had on this first call.
            putColor(context, this.colorCache, "SC1", R.color.SC1);
            putColor(context, this.colorCache, "SC2", R.color.SC2);
            putColor(context, this.colorCache, "SC3", R.color.SC3);
            putColor(context, this.colorCache, "SC4", R.color.SC4);
            putColor(context, this.colorCache, "SC5", R.color.SC5);
            putColor(context, this.colorCache, "SC6", R.color.SC6);
            putColor(context, this.colorCache, "SC7", R.color.SC7);
            putColor(context, this.colorCache, "SC8", R.color.SC8);
            putColor(context, this.colorCache, "SC9", R.color.SC9);
            putColor(context, this.colorCache, "SC10", R.color.SC10);
            putColor(context, this.colorCache, "SC11", R.color.SC11);
            putColor(context, this.colorCache, "SC12", R.color.SC12);
            putColor(context, this.colorCache, "SC13", R.color.SC13);
            putColor(context, this.colorCache, "SC14", R.color.SC14);
            putColor(context, this.colorCache, "SC15", R.color.SC15);
            putColor(context, this.colorCache, "SC16", R.color.SC16);
            putColor(context, this.colorCache, "SC17", R.color.SC17);
            putColor(context, this.colorCache, "SC18", R.color.SC18);
            putColor(context, this.colorCache, "SC19", R.color.SC19);
            putColor(context, this.colorCache, "SC20", R.color.SC20);
            putColor(context, this.colorCache, "SC21", R.color.SC21);
            putColor(context, this.colorCache, "SC22", R.color.SC22);
            putColor(context, this.colorCache, "SC23", R.color.SC23);
            putColor(context, this.colorCache, "SC24", R.color.SC24);
            putColor(context, this.colorCache, "SC25", R.color.SC25);
            putColor(context, this.colorCache, "SC26", R.color.SC26);
            putColor(context, this.colorCache, "SC27", R.color.SC27);
            putColor(context, this.colorCache, "SC28", R.color.SC28);
            putColor(context, this.colorCache, "SC29", R.color.SC29);
            putColor(context, this.colorCache, "SC30", R.color.SC30);
            putColor(context, this.colorCache, "SC31", R.color.SC31);
            putColor(context, this.colorCache, "SC32", R.color.SC32);
            putColor(context, this.colorCache, "NC00", R.color.NC00);
            putColor(context, this.colorCache, "NC01", R.color.NC01);
            putColor(context, this.colorCache, "NC02", R.color.NC02);
            putColor(context, this.colorCache, "NC03", R.color.NC03);
            putColor(context, this.colorCache, "NC04", R.color.NC04);
            putColor(context, this.colorCache, "NC05", R.color.NC05);
            putColor(context, this.colorCache, "NC06", R.color.NC06);
            putColor(context, this.colorCache, "NC07", R.color.NC07);
            putColor(context, this.colorCache, "NC08", R.color.NC08);
            putColor(context, this.colorCache, "NC09", R.color.NC09);
            putColor(context, this.colorCache, "NC10", R.color.NC10);
            putColor(context, this.colorCache, "NC11", R.color.NC11);
            putColor(context, this.colorCache, "NC12", R.color.NC12);

            // App palette entries follow the same rule: one value per key, taken from the caller's
            // context. The day and night background variants here are separate resources rather
            // than one resource read through the themed contexts.
            putColor(context, this.colorCache, "primaryColor", R.color.bbaePrimaryColor);
            putColor(context, this.colorCache, "primaryClickedColor", R.color.bbaePrimaryClickedColor);
            putColor(context, this.colorCache, "primaryBackgroundDayColor", R.color.bbaePrimaryBackgroundDayColor);
            putColor(context, this.colorCache, "primaryBackgroundNightColor", R.color.bbaePrimaryBackgroundNightColor);

            putColor(context, this.colorCache, "auxiliaryColor", R.color.bbaeAuxiliaryColor);
            putColor(context, this.colorCache, "purpleColor", R.color.bbaePurpleColor);
            putColor(context, this.colorCache, "purpleClickedColor", R.color.bbaePurpleClickedColor);
            putColor(context, this.colorCache, "purpleBackgroundDayColor", R.color.bbaePurpleBackgroundDayColor);
            putColor(context, this.colorCache, "purpleBackgroundNightColor", R.color.bbaePurpleBackgroundNightColor);
            putColor(context, this.colorCache, "blueGreenColor", R.color.bbaeBlueGreenColor);
            putColor(context, this.colorCache, "blueGreenClickedColor", R.color.bbaeBlueGreenClickedColor);
            putColor(context, this.colorCache, "blueGreenBackgroundDayColor", R.color.bbaeBlueGreenBackgroundDayColor);
            putColor(context, this.colorCache, "blueGreenBackgroundNightColor", R.color.bbaeBlueGreenBackgroundNightColor);
            putColor(context, this.colorCache, "orangeColor", R.color.bbaeOrangeColor);
            putColor(context, this.colorCache, "orangeClickedColor", R.color.bbaeOrangeClickedColor);
            putColor(context, this.colorCache, "orangeBackgroundDayColor", R.color.bbaeOrangeBackgroundDayColor);
            putColor(context, this.colorCache, "orangeBackgroundNightColor", R.color.bbaeOrangeBackgroundNightColor);
            putColor(context, this.colorCache, "yellowColor", R.color.bbaeYellowColor);
            putColor(context, this.colorCache, "yellowClickedColor", R.color.bbaeYellowClickedColor);
            putColor(context, this.colorCache, "yellowBackgroundDayColor", R.color.bbaeYellowBackgroundDayColor);
            putColor(context, this.colorCache, "yellowBackgroundNightColor", R.color.bbaeYellowBackgroundNightColor);
            putColor(context, this.colorCache, "redColor", R.color.bbaeRedColor);
            putColor(context, this.colorCache, "redClickedColor", R.color.bbaeRedClickedColor);
            putColor(context, this.colorCache, "redBackgroundDayColor", R.color.bbaeRedBackgroundDayColor);
            putColor(context, this.colorCache, "redBackgroundNightColor", R.color.bbaeRedBackgroundNightColor);
            putColor(context, this.colorCache, "greenColor", R.color.bbaeGreenColor);
            putColor(context, this.colorCache, "greenClickedColor", R.color.bbaeGreenClickedColor);
            putColor(context, this.colorCache, "greenBackgroundDayColor", R.color.bbaeGreenBackgroundDayColor);
            putColor(context, this.colorCache, "greenBackgroundNightColor", R.color.bbaeGreenBackgroundNightColor);
            putColor(context, this.colorCache, "warningColor", R.color.bbaeWarningColor);
            putColor(context, this.colorCache, "warningClickedColor", R.color.bbaeWarningClickedColor);
            putColor(context, this.colorCache, "warningBackgroundDayColor", R.color.bbaeWarningBackgroundDayColor);
            putColor(context, this.colorCache, "warningBackgroundNightColor", R.color.bbaeWarningBackgroundNightColor);
            putColor(context, this.colorCache, "textBackgroundDayColor", R.color.bbaeTextBackgroundDayColor);
            putColor(context, this.colorCache, "textBackgroundNightColor", R.color.bbaeTextBackgroundNightColor);

            // neutral / blue
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText1", R.color.bbae_new_neutral_text_1);
            // Each putThemedColor call adds two keys, both read from the same resource id under
            // the two forced modes. For example, "neutralText2" becomes "lightNeutralText2" and
            // "darkNeutralText2".
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText2", R.color.bbae_new_neutral_text_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText3", R.color.bbae_new_neutral_text_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText4", R.color.bbae_new_neutral_text_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText5", R.color.bbae_new_neutral_text_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText6", R.color.bbae_new_neutral_text_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText7", R.color.bbae_new_neutral_text_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText8", R.color.bbae_new_neutral_text_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText9", R.color.bbae_new_neutral_text_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText10", R.color.bbae_new_neutral_text_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText11", R.color.bbae_new_neutral_text_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralText12", R.color.bbae_new_neutral_text_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralTextMiscReverse01", R.color.bbae_new_neutral_text_misc_reverse_01);

            // The two keys for a resource differ only if a night-qualified variant of that
            // resource exists; otherwise both hold the same hex string.
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg1", R.color.bbae_new_neutral_bg_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg2", R.color.bbae_new_neutral_bg_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg3", R.color.bbae_new_neutral_bg_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg4", R.color.bbae_new_neutral_bg_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg5", R.color.bbae_new_neutral_bg_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg6", R.color.bbae_new_neutral_bg_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg7", R.color.bbae_new_neutral_bg_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg8", R.color.bbae_new_neutral_bg_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg9", R.color.bbae_new_neutral_bg_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg10", R.color.bbae_new_neutral_bg_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg11", R.color.bbae_new_neutral_bg_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBg12", R.color.bbae_new_neutral_bg_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgAlpha1", R.color.bbae_new_neutral_bg_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgMiscBottom", R.color.bbae_new_neutral_bg_misc_bottom);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgMiscButton01", R.color.bbae_new_neutral_bg_misc_button_01);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgMiscButton02", R.color.bbae_new_neutral_bg_misc_button_02);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgMiscDrawerInputDisabled", R.color.bbae_new_neutral_bg_misc_drawer_input_disabled);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBgMiscComboboxPopup", R.color.bbae_new_neutral_bg_misc_combobox_popup);

            // Border keys use the same prefix scheme, so "blueBorder1" yields "lightBlueBorder1"
            // and "darkBlueBorder1".
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBorder1", R.color.bbae_new_neutral_border_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "neutralBorder2", R.color.bbae_new_neutral_border_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "blueBorder1", R.color.bbae_new_blue_border_1);

            // Scale steps 1 to 12 are followed by two alpha entries. Any alpha entry that is not
            // fully opaque gets eight hex digits from colorToHex instead of six.
            putThemedColor(lightContext, darkContext, this.colorCache, "blue1", R.color.bbae_new_blue_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue2", R.color.bbae_new_blue_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue3", R.color.bbae_new_blue_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue4", R.color.bbae_new_blue_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue5", R.color.bbae_new_blue_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue6", R.color.bbae_new_blue_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue7", R.color.bbae_new_blue_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue8", R.color.bbae_new_blue_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue9", R.color.bbae_new_blue_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue10", R.color.bbae_new_blue_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue11", R.color.bbae_new_blue_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "blue12", R.color.bbae_new_blue_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "blueAlpha1", R.color.bbae_new_blue_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "blueAlpha2", R.color.bbae_new_blue_alpha_2);

            // green / red / purple / amber / orange / cyan
            putThemedColor(lightContext, darkContext, this.colorCache, "green1", R.color.bbae_new_green_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "green2", R.color.bbae_new_green_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "green3", R.color.bbae_new_green_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "green4", R.color.bbae_new_green_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "green5", R.color.bbae_new_green_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "green6", R.color.bbae_new_green_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "green7", R.color.bbae_new_green_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "green8", R.color.bbae_new_green_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "green9", R.color.bbae_new_green_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "green10", R.color.bbae_new_green_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "green11", R.color.bbae_new_green_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "green12", R.color.bbae_new_green_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "greenAlpha1", R.color.bbae_new_green_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "greenAlpha2", R.color.bbae_new_green_alpha_2);

            // Each hue block, here and below, follows the blue layout of fourteen calls: twelve
            // steps plus two alpha entries. A new hue needs the same set of calls.
            putThemedColor(lightContext, darkContext, this.colorCache, "red1", R.color.bbae_new_red_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "red2", R.color.bbae_new_red_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "red3", R.color.bbae_new_red_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "red4", R.color.bbae_new_red_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "red5", R.color.bbae_new_red_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "red6", R.color.bbae_new_red_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "red7", R.color.bbae_new_red_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "red8", R.color.bbae_new_red_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "red9", R.color.bbae_new_red_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "red10", R.color.bbae_new_red_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "red11", R.color.bbae_new_red_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "red12", R.color.bbae_new_red_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "redAlpha1", R.color.bbae_new_red_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "redAlpha2", R.color.bbae_new_red_alpha_2);

            putThemedColor(lightContext, darkContext, this.colorCache, "purple1", R.color.bbae_new_purple_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple2", R.color.bbae_new_purple_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple3", R.color.bbae_new_purple_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple4", R.color.bbae_new_purple_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple5", R.color.bbae_new_purple_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple6", R.color.bbae_new_purple_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple7", R.color.bbae_new_purple_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple8", R.color.bbae_new_purple_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple9", R.color.bbae_new_purple_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple10", R.color.bbae_new_purple_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple11", R.color.bbae_new_purple_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "purple12", R.color.bbae_new_purple_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "purpleAlpha1", R.color.bbae_new_purple_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "purpleAlpha2", R.color.bbae_new_purple_alpha_2);

            putThemedColor(lightContext, darkContext, this.colorCache, "amber1", R.color.bbae_new_amber_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber2", R.color.bbae_new_amber_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber3", R.color.bbae_new_amber_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber4", R.color.bbae_new_amber_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber5", R.color.bbae_new_amber_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber6", R.color.bbae_new_amber_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber7", R.color.bbae_new_amber_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber8", R.color.bbae_new_amber_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber9", R.color.bbae_new_amber_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber10", R.color.bbae_new_amber_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber11", R.color.bbae_new_amber_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "amber12", R.color.bbae_new_amber_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "amberAlpha1", R.color.bbae_new_amber_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "amberAlpha2", R.color.bbae_new_amber_alpha_2);

            putThemedColor(lightContext, darkContext, this.colorCache, "orange1", R.color.bbae_new_orange_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange2", R.color.bbae_new_orange_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange3", R.color.bbae_new_orange_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange4", R.color.bbae_new_orange_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange5", R.color.bbae_new_orange_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange6", R.color.bbae_new_orange_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange7", R.color.bbae_new_orange_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange8", R.color.bbae_new_orange_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange9", R.color.bbae_new_orange_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange10", R.color.bbae_new_orange_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange11", R.color.bbae_new_orange_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "orange12", R.color.bbae_new_orange_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "orangeAlpha1", R.color.bbae_new_orange_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "orangeAlpha2", R.color.bbae_new_orange_alpha_2);

            putThemedColor(lightContext, darkContext, this.colorCache, "cyan1", R.color.bbae_new_cyan_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan2", R.color.bbae_new_cyan_2);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan3", R.color.bbae_new_cyan_3);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan4", R.color.bbae_new_cyan_4);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan5", R.color.bbae_new_cyan_5);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan6", R.color.bbae_new_cyan_6);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan7", R.color.bbae_new_cyan_7);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan8", R.color.bbae_new_cyan_8);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan9", R.color.bbae_new_cyan_9);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan10", R.color.bbae_new_cyan_10);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan11", R.color.bbae_new_cyan_11);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyan12", R.color.bbae_new_cyan_12);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyanAlpha1", R.color.bbae_new_cyan_alpha_1);
            putThemedColor(lightContext, darkContext, this.colorCache, "cyanAlpha2", R.color.bbae_new_cyan_alpha_2);
        }

        // Read on every call, after the cache block, so toggling the isRed preference takes effect
        // on the next request without rebuilding the cache.
        boolean isRed = SPUtility.getBoolean2SP("isRed");

        // With isRed true, positiveColor takes SC9 and negativeColor takes SC8; with it false the
        // two swap. These entries use the current caller's context and overwrite the previous
        // values in the shared map.
        putColor(context, this.colorCache, "positiveColor", isRed ? R.color.SC9 : R.color.SC8);
        putColor(context, this.colorCache, "negativeColor", isRed ? R.color.SC8 : R.color.SC9);
        // The same instance is returned every time, so any earlier payload holding it also sees
        // the new sign colors.
        return this.colorCache;
    }

    /**
     * Writes one fixed-mode color. Only JSONException is swallowed, which leaves the key absent.
     * An unknown resource id still throws out of colorToHex, aborts the rest of the build and
     * reaches the catch in handlerRequest.
     */
    private static void putColor(Context context, JSONObject colorMap, String functionKey, int colorRes) {
        try {
            colorMap.put(functionKey, colorToHex(context, colorRes));
        } catch (JSONException ignored) {
        }
    }

    // Stores the color under "light<Key>" and "dark<Key>", resolved in the respective night mode.
    private static void putThemedColor(Context lightContext, Context darkContext, JSONObject colorMap,
                                       String functionKey, int colorRes) {
        try {
            // functionKey must be non-empty, since charAt(0) throws on "" and only JSONException
            // is caught. For example, "neutralBg1" becomes "NeutralBg1", giving the keys
            // "lightNeutralBg1" and "darkNeutralBg1".
            String camelKey = Character.toUpperCase(functionKey.charAt(0)) + functionKey.substring(1);
            // The light key is written before the dark one, so a failure on the second put leaves
            // only the light key.
            colorMap.put("light" + camelKey, colorToHex(lightContext, colorRes));
            colorMap.put("dark" + camelKey, colorToHex(darkContext, colorRes));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Returns a new context whose resources resolve colors as if night mode were forced on or off,
     * whatever the device setting.
     */
    private static Context createThemeContext(Context context, boolean darkMode) {
        // Copying the configuration leaves the caller's own configuration untouched.
        android.content.res.Configuration configuration = new android.content.res.Configuration(
                context.getResources().getConfiguration());
        int uiMode = darkMode
                ? android.content.res.Configuration.UI_MODE_NIGHT_YES
                : android.content.res.Configuration.UI_MODE_NIGHT_NO;
        // Clears only the night bits and sets the requested ones, keeping the UI type bits.
        // Example: uiMode 0x21 (night yes, normal type) with darkMode false becomes (0x21 & ~0x30)
        // | 0x10 = 0x11.
        configuration.uiMode = (configuration.uiMode
                & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                | uiMode;
        // Each call builds a fresh context, and getColorMap keeps the two only for the duration of
        // its first build.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Formats a resolved color as an uppercase hex string: "#RRGGBB" when opaque and "#RRGGBBAA"
     * otherwise.
     */
    private static String colorToHex(Context context, int colorRes) {
        // getColor returns a packed ARGB int with the alpha in the top byte.
        int color = ContextCompat.getColor(context, colorRes);
        // An opaque color gives six hex digits. A translucent one gets its alpha appended, as CSS
        // reads it: 0x80FF3300 becomes "#FF330080". Locale.US keeps the hex digits in ASCII
        // whatever the device language.
        if (color >>> 24 == 0xFF) {
            // The unsigned shift matters: 0xFF1A2B3C is negative as an int, and a signed shift
            // would give -1 instead of 0xFF. Masking drops the alpha, so that value prints as
            // "#1A2B3C".
            return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        }
        // A fully transparent black, 0x00000000, prints as "#00000000". The %02X keeps a small
        // alpha such as 0x05 at two digits, "05".
        return String.format(Locale.US, "#%06X%02X", color & 0xFFFFFF, color >>> 24);
    }
}
