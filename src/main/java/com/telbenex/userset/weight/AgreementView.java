/*
 * Shows an agreement text with a tap-to-toggle check icon and lets a form ask whether the user has
 * agreed. All three constructors inflate the layout and bind the icon. The agreed flag starts
 * false, and only the icon's click handler changes it, redrawing the icon each time. isAgree
 * treats a check icon that is not on screen as agreement.
 */
package com.telbenex.userset.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.RomUtils;
import com.evtedex.commonlib.view.weight.AgreementTextView;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AgreementView extends ConstraintLayout {

    private Context context;
    private LinearLayout rootLayout;
    private TextView statusText;
    private AgreementTextView agreementText;
    private boolean agreed = false;

    public AgreementView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Swaps both the icon-font string and its colour so the checked and unchecked looks stay in
     * step with the agreed flag.
     */
    private void updateCheckState() {
        if (agreed) {
            statusText.setText(getResources().getString(R.string.icon_success_tip));
            statusText.setTextColor(getResources().getColor(R.color.SC10));
        } else {
            statusText.setText(getResources().getString(R.string.icon_unselected));
            statusText.setTextColor(getResources().getColor(R.color.SC3));
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_agreement_layout, this, true);
        statusText = findViewById(R.id.tv_check);
        rootLayout = findViewById(R.id.layout_root);
        agreementText = findViewById(R.id.tv_agreement);
        // The icon is forced visible only on EMUI devices outside the layout editor; elsewhere it
        // keeps the visibility set in the layout, which decides whether isAgree looks at the flag
        // at all.
        if (!isInEditMode() && RomUtils.isEmui()) {
            statusText.setVisibility(VISIBLE);
        }
        updateCheckState();
        statusText.setOnClickListener(v -> {
            agreed = !agreed;
            updateCheckState();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Hands the inner root layout to the callback synchronously; it is always set, since initView
     * runs in every constructor.
     */
    public void applyLayoutRoot(BI.ICallback<LinearLayout> callback) {
        callback.call(rootLayout);
    }

    /**
     * Returns true whenever the icon is not shown (it or an ancestor is hidden), otherwise the
     * current flag; a false result also shakes the whole view, so calling this has a visible side
     * effect.
     */
    public boolean isAgree() {
        boolean agree = true;
        if (statusText.isShown()) {
            agree = agreed;
        }
        if (!agree) {
            startAnimation(AnimaUtils.getShakeAnimation());
        }
        return agree;
    }
}
