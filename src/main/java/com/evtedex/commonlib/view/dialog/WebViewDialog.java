/*
 * Shows a dialog that loads a web page into an AgreementWebView under a title bar, with negative
 * and positive buttons below. Every constructor path runs initView, which inflates the layout,
 * picks a white or black background from the saved isWhiteStyle flag and wires the views in
 * bindViews. The page loads when setUrl is called; load progress and the page title flow back
 * through the AgreementWebRefresh callbacks into the title bar. Other setters replace button
 * handlers or add title bar links that open WebViewActivity.
 */
package com.evtedex.commonlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

public class WebViewDialog extends Dialog {

    private BbaeTitleBar titleBar;
    private Button negativeButton, positiveButton;
    private AgreementWebView webView;
    private String url;

    private void initView(Context context) {
        // Stored first because the right-view listeners later start activities with it.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_webview_layout, null);
        setContentView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Read each time a dialog is built, so a change to the saved flag affects the next dialog,
        // not one already created.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            view.setBackgroundResource(R.drawable.circle_all_white);
        } else {
            view.setBackgroundResource(R.drawable.circle_all_black);
        }
        bindViews();
    }

    private void bindViews() {
        titleBar = findViewById(R.id.top_bar);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        webView = findViewById(R.id.webView);

        // Back steps through the web history only; with no history the tap does nothing and the
        // dialog stays open.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        // The default negative action closes the dialog and makes the button visible;
        // setNegativeClick or setNegativeTextClick replace it.
        setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void loadUrl() {
        // Empty URLs and any URL starting with "file" are skipped, so setUrl stores them but
        // nothing loads.
        if (!StringUtil.isEmpty(url) && !url.startsWith("file")) {
            // Callbacks map the web view's loading state onto the title bar's progress indicator
            // and centre title.
            webView.loadWebUrlWithCookie(url, new AgreementWebView.AgreementWebRefresh() {
                @Override
                public void dismissLoading() {
                    titleBar.dismissProgress();
                }

                @Override
                public void showLoading() {
                    titleBar.showProgress();
                }

                @Override
                public void updateTitle(String title) {
                    titleBar.setCenterTitleView(title);
                }
            });
        }
    }

    private Context context;

    public WebViewDialog(Context context) {
        super(context);
        initView(context);
    }

    public WebViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * The int is passed on as the theme resource id, and the cancelable flag is applied after
     * initView has run.
     */
    public WebViewDialog(Context context, boolean cancelable, int cancelListener) {
        this(context, cancelListener);
        setCancelable(cancelable);
    }

    public WebViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    //	刷新webview
    public void refreshWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 取消按钮设置点击事件并显示
     */
    public void setNegativeClick(View.OnClickListener clickListener) {
        negativeButton.setOnClickListener(clickListener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 取消按钮设置点击事件并显示
     */
    public void setNegativeTextClick(String text, View.OnClickListener clickListener) {
        negativeButton.setOnClickListener(clickListener);
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 确认按钮设置点击事件
     */
    public void setPositiveClick(View.OnClickListener clickListener) {
        // Unlike the negative setters, this does not change the button's visibility.
        positiveButton.setOnClickListener(clickListener);
    }

    public void setPositiveTextClick(String text, View.OnClickListener clickListener) {
        positiveButton.setOnClickListener(clickListener);
        positiveButton.setText(text);
    }

    /**
     * 标题栏右侧文字，点击后打开网页
     */
    public void setRightViewURl(final String url, final String title, String rightViewStr) {
        // The dialog stays open when the link is tapped; the new activity gets the url and title
        // as intent extras.
        titleBar.setRightTextViewContent(rightViewStr);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }

    public void setRightViewURl2(final String url, final String title, String rightViewStr) {
        // Same as setRightViewURl but for the title bar's second right view.
        titleBar.setRightTextViewContent2(rightViewStr);
        titleBar.setRightViewOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }

    public void setShowOneButton(String text, View.OnClickListener clickListener) {
        // Hides the negative button, leaving only the positive button with the given text and
        // listener.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        // Also disables the title bar's left view, whose listener performs the web back
        // navigation.
        titleBar.setLeftViewEnable(false);
        titleBar.setCenterTitleView(title);
    }

    public void setUrl(String url) {
        // Loads at once, replacing the current page when the new URL passes the checks in loadUrl.
        this.url = url;
        loadUrl();
    }
}
