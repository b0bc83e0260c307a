/*
 * Lets the user switch between two colour conventions for price moves (red up or red down) and
 * stores the choice as the boolean "isRed" in shared preferences. One button rotates a layout
 * container 180 degrees and swaps the wording and colours of the two labels; each tap saves the
 * flag and notifies ThemeCompat. savedRed keeps the value read when the screen opened. Leaving
 * through the title-bar back button or system back restarts the main screen only when the flag
 * differs from that value.
 */
package com.telbenex.useraccount.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TranslateActivity extends BaseActivity {
    /**
     * Current choice, flipped on every tap and saved at once.
     */
    private boolean isRed;
    private LinearLayout container ;
    private TextView greenUpText;
    private TextView redDownText;
    /**
     * Value read when the screen opened; returnToMain compares against it to decide whether a
     * restart is needed.
     */
    private boolean savedRed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.translatelayout);
        setTitleBar();
        savedRed = isRed = SPUtility.getBoolean2SP("isRed");
        container = findViewById(R.id.ln1);
        ImageButton button = findViewById(R.id.but1);
        greenUpText = findViewById(R.id.tx1);
        redDownText = findViewById(R.id.tx2);

        // Both rotations pivot on the container's centre (0.5 relative to itself); animationUp
        // runs from 180 to 360, so it continues from the flipped position back to the upright
        // look.
        final RotateAnimation animationDown = new RotateAnimation(
                0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
         final RotateAnimation animationUp = new RotateAnimation(
                 180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                 Animation.RELATIVE_TO_SELF, 0.5f
        );
        // When red was already chosen, the container is flipped and the labels set at once. This
        // runs before setDuration below, so the flip is applied without the 500 ms animation.
        if(isRed){
            animationDown.setFillAfter(true);
            container.startAnimation(animationDown);
            redDownText.setText(getResources().getString(R.string.reddown));
            redDownText.setTextColor(getResources().getColor(R.color.SC8));
            greenUpText.setText(getResources().getString(R.string.greenup));
            greenUpText.setTextColor(getResources().getColor(R.color.SC9));
        }
        animationDown.setDuration(500);
        // fillAfter keeps the rotated state once the animation ends; without it the container
        // would snap back to its start angle.
        animationDown.setFillAfter(true);

        animationUp.setDuration(500);
        animationUp.setFillAfter(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               if(isRed){
                   container.startAnimation(animationUp);
                   greenUpText.setText(getResources().getString(R.string.redup));
                   greenUpText.setTextColor(getResources().getColor(R.color.SC8));
                   redDownText.setText(getResources().getString(R.string.greendown));
                   redDownText.setTextColor(getResources().getColor(R.color.SC9));
                   isRed = false;
               }else{
                   container.startAnimation(animationDown);
                   redDownText.setText(getResources().getString(R.string.reddown));
                   redDownText.setTextColor(getResources().getColor(R.color.SC8));
                   greenUpText.setText(getResources().getString(R.string.greenup));
                   greenUpText.setTextColor(getResources().getColor(R.color.SC9));
                   isRed = true;
               }
              // Saved on every tap, so the choice persists even if the screen is left some other
              // way than the two back paths.
              SPUtility.add2SP("isRed",isRed);
                ThemeCompat.notifyUpDownChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void setTitleBar() {
        mTitleBar.setCenterTitleView(this.getResources().getString(R.string.account_setting_stock_color));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // returnToMain runs before finish so the main screen is relaunched while this
                // activity still exists to start it.
                returnToMain();
                TranslateActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void returnToMain(){
        // Restarts only on a real change: opened with false and tapped twice gives false again, so
        // nothing is restarted. Otherwise all tracked activities are finished and the main screen
        // is relaunched with CLEAR_TOP | SINGLE_TOP; any exception is printed and the screen still
        // closes.
        if(savedRed != isRed){
            try{
                BbEnv.getIns().finishActivities(true);
                SchemeDispatcher.sendScheme(TranslateActivity.this,SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAppBackPressed() {
        super.onAppBackPressed();
        returnToMain();
    }
}
