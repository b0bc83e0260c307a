/*
 * Presents a full-screen, title-less dialog that shows either plain text or Markdown. Its cancel
 * and continue buttons report to a TradeCallBack, and a close control only dismisses. Every
 * constructor inflates and wires the views; showDialogByType then fills the text, stores the
 * callback and shows the dialog. Links in Markdown content close the dialog and open either
 * through the app's scheme dispatcher or in an in-app web page.
 */
package com.telbenex.ustrade.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.interfaces.TradeCallBack;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.lib.hybrid.activity.HyContentActivity;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.MarkwonConfiguration;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.core.spans.LinkSpan;
import ru.noties.markwon.image.ImagesPlugin;

public class FullScreenDialog extends Dialog {

    private Context context;
    private View contentView;
    private TextView infoText;
    private Button cancelButton;
    private Button continueButton;
    private TextView closeView;
    private TradeCallBack callback;

    public FullScreenDialog(@NonNull Context context) {
        super(context, R.style.popupDialog);
        setupViews(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupViews(context);
    }

    protected FullScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.context = context;
        // Android requires the no-title feature to be requested before setContentView, and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.full_screen_dialog, null);
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        infoText = findViewById(R.id.full_screen_info_tv);
        closeView = findViewById(R.id.full_screen_close_iv);
        cancelButton = findViewById(R.id.full_screen_cancel);
        continueButton = findViewById(R.id.full_screen_continue);
        closeView.setTypeface(TypeFaceManager.getIns().getTypeFace());

        bindListeners();

        // The window spans the full height and the device width, overriding the size the dialog
        // theme would give.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = DeviceUtil.getWindowsWidth(getContext());

        getWindow().setAttributes(lp);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs; a null callback is skipped.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing to the callback, unlike cancel.
                dismiss();
            }
        });
    }

    public void showDialogByType(boolean markDown, String content, TradeCallBack callback) {
        if (markDown) {
            // A new Markwon instance is built on each call, with its plugins setting the link
            // colour and link handling.
            final Markwon markwon = Markwon.builder(getContext())
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                            builder.linkColor(getContext().getResources().getColor(R.color.SC10));
                        }
                    })
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureConfiguration(MarkwonConfiguration.Builder builder) {
                            builder.linkResolver(new LinkSpan.Resolver() {
                                @Override
                                public void resolve(View view, String link) {
                                    // Empty links are ignored and leave the dialog open.
                                    if (!TextUtils.isEmpty(link)) {
                                        dismiss();
                                        if (BbEnv.isStartWithScheme(link)) {
                                            // The context is cast to Activity here, so Markdown
                                            // links that use a scheme need the dialog to have been
                                            // built with an Activity context.
                                            BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) context, link, 0);
                                        } else {
                                            // Other links open HyContentActivity, with the URL
                                            // under hy_url and hy_activity_page set to true.
                                            Intent intent = new Intent(context , HyContentActivity.class);
                                            intent.putExtra("hy_url", link);
                                            intent.putExtra("hy_activity_page", true);
                                            getContext().startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    })
                    .usePlugin(ImagesPlugin.create(context))
                    .build();
            markwon.setMarkdown(infoText, content);
        } else {
            infoText.setText(content);
        }
        // The callback is stored before show, and the click listeners read it at click time, so
        // each call replaces the previous one.
        this.callback = callback;
        show();
    }

}
