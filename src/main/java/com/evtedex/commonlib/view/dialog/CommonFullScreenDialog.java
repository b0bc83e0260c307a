/*
 * Builds a full-screen dialog that shows a block of text, either plain or rendered as Markdown,
 * inside a scrollable container with a toolbar, a close control and negative and positive buttons.
 * Every constructor runs initView, which inflates the layout, looks up the child views, wires the
 * click listeners and sizes the window. Callers chain the setters, which return this, to add
 * headers or footers, pick Markdown mode and set titles and a listener. They finish with showText,
 * which fills the text and shows the dialog.
 */
package com.evtedex.commonlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.MarkwonConfiguration;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.core.spans.LinkSpan;
import ru.noties.markwon.image.ImagesPlugin;

/**
 * 自定义全屏dialog
 */
@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class CommonFullScreenDialog extends Dialog {

    // Views looked up in initView; they stay null until it runs, so every setter depends on the
    // constructor having finished.
    private View toolbarContainer;
    private TextView infoTextView, closeView;
    private Button negativeButton, positiveButton;
    private LinearLayout scrollContainer;
    private View contentView;
    private Context context;

    // Read only by showText, so isMarkdown must be called before showText to take effect.
    private boolean markdown;

    // Built lazily by getMarkwon and then reused for every later Markdown render of this dialog.
    private Markwon markwon;
    // Optional; when null the negative and positive buttons do nothing on click.
    private OnActionClickListener actionClickListener;

    public CommonFullScreenDialog(@NonNull Context context) {
        super(context, R.style.popupDialog);
        initView(context);
    }

    public CommonFullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CommonFullScreenDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    // Creates the Markwon instance once: the first plugin colours links with R.color.SC10, the
    // second routes link taps through a custom resolver, and ImagesPlugin adds image loading.
    private Markwon getMarkwon() {
        if (markwon == null) {
            markwon = Markwon.builder(getContext())
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                            builder.linkColor(getContext().getResources().getColor(R.color.SC10));
                        }
                    }).usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
                            builder.linkResolver(new LinkSpan.Resolver() {
                                @Override
                                public void resolve(View view, @NonNull String link) {
                                    // Any non-empty link closes the dialog first; only links that
                                    // BbEnv reports as starting with the app scheme are then
                                    // handed to the server dispatcher, and other links open
                                    // nothing.
                                    if (!TextUtils.isEmpty(link)) {
                                        dismiss();
                                        if (BbEnv.isStartWithScheme(link)) {
                                            BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) context, link, 0);
                                        }
                                    }
                                }
                            });
                        }
                    }).usePlugin(ImagesPlugin.create(context)).build();
        }

        return markwon;
    }

    public static CommonFullScreenDialog create(Context context) {
        return new CommonFullScreenDialog(context);
    }

    // Close always dismisses; the two buttons only forward to actionClickListener, whose base
    // implementation also dismisses.
    private void bindClickListeners() {
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) actionClickListener.onNegativeClick(CommonFullScreenDialog.this);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) actionClickListener.onPositiveClick(CommonFullScreenDialog.this);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature above must be requested before setContentView, otherwise Android
        // throws; the inflated root is then sized to fill the window.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_full_screen, null);
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // findViewById on a Dialog searches the installed content, so these lookups only work
        // after setContentView.
        toolbarContainer = findViewById(R.id.toolbar_container);
        infoTextView = findViewById(R.id.full_screen_info_tv);
        closeView = findViewById(R.id.full_screen_close_iv);
        negativeButton = findViewById(R.id.full_screen_cancel);
        positiveButton = findViewById(R.id.full_screen_continue);
        scrollContainer = findViewById(R.id.scroll_container);

        closeView.setTypeface(TypeFaceManager.getIns().getTypeFace());

        bindClickListeners();

        // Sizes the window to the width DeviceUtil reports for the device and to full height.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.width = DeviceUtil.getWindowsWidth(getContext());
        getWindow().setAttributes(windowParams);
    }

    // Appends to the end of the scroll container, below anything already added.
    public CommonFullScreenDialog addCustomFooter(View customFooter) {
        scrollContainer.addView(customFooter);
        return this;
    }

    // Inserts at index 0, so each new header goes above earlier ones: adding A then B shows B
    // first.
    public CommonFullScreenDialog addCustomHeader(View header) {
        scrollContainer.addView(header, 0);
        return this;
    }

    public CommonFullScreenDialog addCustomHeader(@LayoutRes int headerResId) {
        // Inflated without a parent, so layout_ attributes on the header's root in XML are not
        // applied.
        View header = LayoutInflater.from(getContext()).inflate(headerResId, null);
        scrollContainer.addView(header, 0);
        return this;
    }

    public CommonFullScreenDialog hideToolbar(boolean hide) {
        // GONE removes the toolbar from layout so its space is freed, unlike INVISIBLE.
        toolbarContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonFullScreenDialog isMarkdown(boolean markdown) {
        this.markdown = markdown;
        return this;
    }

    public CommonFullScreenDialog setNegativeTitle(String title) {
        this.negativeButton.setText(title);
        return this;
    }

    public CommonFullScreenDialog setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
        return this;
    }

    public CommonFullScreenDialog setPositiveTitle(String title) {
        this.positiveButton.setText(title);
        return this;
    }

    // Renders with Markwon when markdown is set, otherwise sets the raw string, then shows the
    // dialog; calling it again on a showing dialog replaces the text.
    public void showText(String infoText) {
        if (markdown) {
            getMarkwon().setMarkdown(infoTextView, infoText);
        } else {
            this.infoTextView.setText(infoText);
        }
        show();
    }


    // A concrete class rather than an interface, so callers override only the callback they need;
    // both defaults close the dialog.
    public static class OnActionClickListener {
        protected void onNegativeClick(Dialog dialog) {
            dialog.dismiss();
        }

        protected void onPositiveClick(Dialog dialog) {
            dialog.dismiss();
        }
    }
}
