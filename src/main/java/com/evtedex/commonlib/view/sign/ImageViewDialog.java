/*
 * Builds a fixed-width dialog with two text lines, an image, and a negative and a positive button,
 * all inflated once in the constructor. Setters then change the texts, the image, the button
 * styles and the click handlers, and loading toggles an indicator over the image. The negative
 * button dismisses the dialog until a caller installs its own listener.
 */
package com.evtedex.commonlib.view.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BBAELoading;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: 带图片的Dialog
 */
public class ImageViewDialog extends Dialog {

    private TextView firstText;
    private TextView secText;
    private Button negativeButton;
    private Button positiveButton;
    private ImageView dialogImage;

    /**
     * Uses the library's transparent dialog style by default.
     */
    public ImageViewDialog(@NonNull Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        initViews(context);
    }

    public ImageViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(1);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_imageview_layout, null);
        setContentView(layoutView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        firstText = findViewById(R.id.firstText);
        secText = findViewById(R.id.secText);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        dialogImage = findViewById(R.id.dialog_image);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The width is fixed at 270 dp, converted to pixels for the current screen density.
        wlp.width = DensityUtil.dip2px(context, 270);
        window.setAttributes(wlp);

        // A view keeps only one click listener, so setNegativeClick replaces this dismissing one.
        // Callers that still want the dialog dismissed must call dismiss themselves.
        setNegativeClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Null-tolerant helper, so callers holding a dialog that may be null can toggle loading
     * without a check.
     */
    public static void loading(ImageViewDialog dialog, boolean isloading) {
        if (dialog != null) {
            dialog.loading(isloading);
        }
    }


    public void setFirstText(String firstText) {
        this.firstText.setText(firstText);
    }


    public void setImageView(Bitmap imgUrl) {
        dialogImage.setImageBitmap(imgUrl);
    }

    public void setNegativeBackgroundResource(int resId) {
        this.negativeButton.setBackgroundResource(resId);
    }

    public void setNegativeClick(View.OnClickListener clickListener) {
        this.negativeButton.setOnClickListener(clickListener);
    }

    /**
     * setBackgroundColor replaces any drawable set through setNegativeBackgroundResource, so
     * whichever of the two is called last wins.
     */
    public void setNegativeColor(int color) {
        this.negativeButton.setBackgroundColor(color);
    }

    public void setPositiveBackgroundResource(int resId) {
        this.positiveButton.setBackgroundResource(resId);
    }

    public void setPositiveClick(View.OnClickListener clickListener) {
        this.positiveButton.setOnClickListener(clickListener);
    }

    public void setPositiveColor(int color) {
        this.positiveButton.setBackgroundColor(color);
    }

    public void setSecText(String secText) {
        this.secText.setText(secText);
    }

    /**
     * Hands the flag to BBAELoading, bound to the image view.
     */
    public void loading(boolean isloading) {
        BBAELoading.with(dialogImage).showLoading(isloading);
    }
}
