package com.evtedex.scheme;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.evtedex.commonlib.scheme.AbsSchemeHandler;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

/**
 * Handles the completeInvestorSurvey scheme: an opened account is taken to the personal
 * information preview, where the investor survey is reviewed and updated.
 */
public class CompleteInvestorSurveySchemeHandler extends AbsSchemeHandler {

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        if (afterAccountOpened(activity)) {
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
        }
        return true;
    }
}
