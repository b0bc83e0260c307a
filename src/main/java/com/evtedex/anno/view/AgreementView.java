/*
 * Agreement checkbox that callers query before going on. Each constructor stores the context and
 * inflates the layout, and tapping the check icon toggles checked and redraws it. isAgree returns
 * true when the box is checked or not shown, and otherwise shakes the whole view and returns
 * false. The check view is forced visible only on EMUI; elsewhere its visibility comes from the
 * layout.
 */
package com.evtedex.anno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.anno.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.RomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description :强制用户同意协议
 */
public class AgreementView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each constructor assigns this before calling initView, which inflates with it.
     */
    private Context mContext;

    public AgreementView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private TextView checkView;
    /**
     * Starts unchecked; only onCheckClick flips it.
     */
    private boolean checked = false;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4521, new Class[0], void.class).isSupported) {
            return;
        }
        // attachToRoot true places the layout inside this view, which must happen before
        // findViewById can find tv_check.
        LayoutInflater.from(mContext).inflate(R.layout.view_agreement_layout, this, true);
        checkView = findViewById(R.id.tv_check);
        checkView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        if (RomUtils.isEmui()) checkView.setVisibility(VISIBLE);
        // Draws the unchecked state before any tap.
        updateCheckView();
        checkView.setOnClickListener(this::onCheckClick);
    }

    private void onCheckClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4524, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        checked = !checked;
        updateCheckView();
    }

    private void updateCheckView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4522, new Class[0], void.class).isSupported) {
            return;
        }
        // Checked shows the success icon string in SC10; unchecked shows the unselected icon
        // string in SC3.
        if (checked) {
            checkView.setText(getResources().getString(R.string.icon_success_tip));
            checkView.setTextColor(getResources().getColor(R.color.SC10));
        } else {
            checkView.setText(getResources().getString(R.string.icon_unselected));
            checkView.setTextColor(getResources().getColor(R.color.SC3));
        }
    }
    public boolean isAgree(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4523,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // isShown is false when checkView or any ancestor is not visible, or when the view is
        // detached, so a hidden box counts as agreement: hidden and unchecked gives true, shown
        // and unchecked gives false.
        boolean result = !checkView.isShown() || checked;
        if(!result){
            // The shake plays only on refusal; the caller still gets false.
            startAnimation(AnimaUtils.getShakeAnimation());
        }
        return result;
    }
}
