/*
 * Shows a non-focusable info popup with a message and an OK button that can be hidden. initId
 * inflates the layout and must run before initView, which installs it. initPic picks the
 * background and runs again whenever the button is hidden.
 */
package com.evtedex.commonlib.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.BasePopupWindow;

/**
 * 弹框
 */
public class PopupWindowInfo extends BasePopupWindow {
    private LayoutInflater layoutInflater;
    private View contentView;
    private Button okButton;
    private TextView infoTextView;
    private RelativeLayout relativeLayout;
    private Context context;

    public boolean hasButton() {
        return okButton.getVisibility() != View.GONE;
    }

    public PopupWindowInfo(Context context, String btext, String texthint) {
        super(context);
        this.context = context;
        initId();
        initView();

        // Requests MATCH_PARENT in both directions, so the popup is sized to its full parent.
        setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        okButton.setText(btext);
        infoTextView.setText(texthint);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoTextView.setLineSpacing(0, 1.3f);
    }

    public void initId() {
        layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.popupwindow_info, null);
        infoTextView = contentView.findViewById(R.id.popup_window_info_text);
        okButton = contentView.findViewById(R.id.popup_window_info_ok);
        relativeLayout = contentView.findViewById(R.id.rel);

    }


    public void initPic() {
        // With the button hidden and the app switch on, the container gets the loading drawable as
        // its background; otherwise the whole popup gets the transparent_shadow colour. A popup
        // background set by an earlier call is not cleared when the first branch is taken.
        if (okButton.getVisibility() == View.GONE && BbEnv.getBbSwitch().isApp()) {
            relativeLayout.setBackgroundResource(R.drawable.loading_android);
        } else {
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_shadow)));
        }
    }

    public void initView() {
        //不取得焦点
        this.setFocusable(false);
        //设置显示的内容
        this.setContentView(contentView);
        initPic();
    }

    public void setButtonGone() {
        okButton.setVisibility(View.GONE);
        initPic();
    }

    public void setClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
