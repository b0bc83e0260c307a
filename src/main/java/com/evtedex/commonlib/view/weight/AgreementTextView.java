/*
 * A text view that shows a formatted login/registration notice with two tappable link texts. The
 * first link dispatches an agreement scheme with a map of flags. The second opens the privacy
 * policy URL in a web view. Every constructor calls setupAgreementText, which stores the context
 * used by both click handlers.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.span.LinkSpanString;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.S;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class AgreementTextView extends AppCompatTextView {

    /**
     * The click lambdas read this when a link is tapped.
     */
    private Context context;

    public AgreementTextView(@NonNull Context context) {
        super(context);
        setupAgreementText(context);
    }

    private void setupAgreementText(Context context) {
        this.context = context;

        CharSequence ageement = new LinkSpanString(context, context.getString(R.string.js_loignOrRegisterPrivacy_param_0), v -> {
            // The parameters for the OPEN_AGREEMENT scheme: a protocol name, an agreement type and
            // two false flags.
            Map<String, Object> map = new HashMap<>();
            map.put("open_sign_protoclName", "registration_agreement");
            map.put("open_sign_agreement_type", "open_sign_registeragreement");
            map.put("sign_agreement_show_agree", false);
            // The key "i1" is passed as it stands, with the value false.
            map.put("i1", false);

            // The click is reported to the analytics auto-track helper after the navigation call.
            SchemeDispatcher.sendScheme(AgreementTextView.this.context, map, SchemeDispatcher.OPEN_AGREEMENT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).create();
        CharSequence privacyPolicy = new LinkSpanString(context, context.getString(R.string.js_loignOrRegisterPrivacy_param_1), v -> {
            // Opens the web view with the localized privacy-policy title and the URL from the
            // environment's URL config.
            IntentUtils.toWebView(AgreementTextView.this.context.getString(R.string.common_privacy_policy),
                    BbEnv.urlConfig().privacyPolicyUrl(),
                    AgreementTextView.this.context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).create();

        // LinkMovementMethod lets taps on link spans in the text reach their listeners.
        setMovementMethod(LinkMovementMethod.getInstance());
        // The format resource gets the agreement text and the privacy text as arguments, in that
        // order.
        setText(S.t1(R.string.js_loignOrRegisterPrivacy, context,ageement,privacyPolicy));
    }

    public AgreementTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupAgreementText(context);
    }

    public AgreementTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAgreementText(context);
    }
}
