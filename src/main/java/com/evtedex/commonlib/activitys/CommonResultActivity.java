/*
 * Shows a result screen whose content comes from a CommonResultBuild that the caller fills in with
 * chained setters and then sends to this activity as intent extra "i1". onCreate reads the builder
 * back and finishes at once if it is missing; otherwise it sets up the title, then the views, then
 * the click handlers. The title-bar close button, the bottom button and the back key each call the
 * builder's listener first when one is set. Close and the button then either finish with RESULT_OK
 * or dispatch a scheme string, and back always finishes with RESULT_CANCELED. The listener is
 * written into the same parcel as the builder, so it must itself be Parcelable.
 */
package com.evtedex.commonlib.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import javax.annotation.Nullable;

public class CommonResultActivity extends BaseActivity {

    private ImageView logoView;
    private TextView tipsOneView;
    private TextView tipsTwoView;
    private View rootLayout;
    private Button nextButton;
    private Space topSpace;
    /**
     * Decoded from the intent in onCreate; it is null only when the extra is missing, and then
     * onCreate returns before the init methods run, so those methods can dereference it freely.
     */
    private CommonResultBuild build;


    /**
     * setResult has to run before finish so a caller that used startActivityForResult receives the
     * code.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Null means no image; GONE removes the view from layout. This only hides and never sets
     * VISIBLE, so it relies on the layout's own default visibility.
     */
    private void setImageOrHide(Integer resId, ImageView imageView) {
        if (resId == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Null or empty text hides the view; this also works for the bottom Button, which is a
     * TextView.
     */
    private void setTextOrHide(String content, TextView textView) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
        }
    }

    private void setTextGravity(int gravity, TextView textView) {
        textView.setGravity(gravity);
    }

    /**
     * Close runs onCloseClick first, then either finishes with RESULT_OK or sends closeToActivity;
     * the scheme branch does not finish this activity.
     */
    private void initListener() {
        mTitleBar.setLeftViewOnClickListener(v -> {
            if (build.bottomClickListener != null) {
                build.bottomClickListener.onCloseClick(this);
            }
            if (TextUtils.isEmpty(build.closeToActivity)) {
                finishWithResult(RESULT_OK);
            } else {
                SchemeDispatcher.sendScheme(this, build.closeToActivity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Unlike close, a listener here replaces the default action entirely, so when it is set
        // neither finish nor the scheme happens and onClick decides what follows.
        nextButton.setOnClickListener(v -> {
            if (build.bottomClickListener != null) {
                build.bottomClickListener.onClick(this);
            } else if (TextUtils.isEmpty(build.nextToActivity)) {
                finishWithResult(RESULT_OK);
            } else {
                SchemeDispatcher.sendScheme(this, build.nextToActivity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initTitle() {
        // With swipe-back off, the screen is left only through close, the button or the back key,
        // and each of these goes through the listener hooks.
        setSwipeBackEnable(false);
        mTitleBar.setCenterTitleView(build.title);
        if (build.headLeftXLogo) {
            mTitleBar.setLeftCloseLogo();
        }
    }

    private void initView() {
        logoView = findViewById(R.id.iv_logo);
        logoView = findViewById(R.id.iv_logo);
        tipsOneView = findViewById(R.id.tv_tips_one);
        tipsTwoView = findViewById(R.id.tv_tips_two);
        nextButton = findViewById(R.id.btn_next);
        rootLayout = findViewById(R.id.layout_root);
        topSpace = findViewById(R.id.space_top);

        // top space takes 16% of the root height once laid out
        rootLayout.post(() -> {
            // Posting defers the read until the root has been measured, so getHeight is no longer
            // zero; a 1234 px root gives 197.44, which the int cast truncates to 197 px.
            ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
            layoutParams.height = (int) (rootLayout.getHeight() * 0.16f);
            topSpace.setLayoutParams(layoutParams);
        });

        setTextOrHide(build.tipsOne, tipsOneView);
        setTextOrHide(build.tipsTwo, tipsTwoView);
        // Gravity is applied even when the second tip is hidden; the builder's default is
        // Gravity.CENTER.
        setTextGravity(build.tipsTwoGravity, tipsTwoView);
        // An empty btnText hides the button, and getBottomButton then returns null.
        setTextOrHide(build.btnText, nextButton);
        setImageOrHide(build.imageSrc, logoView);
    }

    /**
     * Returns the button only under the same non-empty-text rule that kept it visible in initView.
     * Callers must handle null, and this must not be called before onCreate has set build.
     */
    @Nullable
    public Button getBottomButton() {
        if (!TextUtils.isEmpty(build.btnText)) {
            return nextButton;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_result);
        // The key "i1" must match the one used by both builder start methods.
        build = getIntent().getParcelableExtra("i1");
        if (build == null) {
            finish();
            return;
        }
        initTitle();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the listener release whatever it holds; build is checked because onCreate may have
        // finished early without one.
        if (build != null && build.bottomClickListener != null) {
            build.bottomClickListener.onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls onCloseClick but never onClick, and it finishes with RESULT_CANCELED where
        // the close button uses RESULT_OK. Returning true consumes the key so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (build != null && build.bottomClickListener != null) {
                build.bottomClickListener.onCloseClick(this);
            }
            finishWithResult(RESULT_CANCELED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each setter returns this for chaining. Fields start as null or false, except tipsTwoGravity,
     * which starts at Gravity.CENTER.
     */
    public static class CommonResultBuild implements Parcelable {
        private Integer imageSrc;
        private String tipsOne;
        private String tipsTwo;
        private int tipsTwoGravity = Gravity.CENTER;
        private String btnText;
        private String title;
        private boolean headLeftXLogo;
        private String closeToActivity;
        private String nextToActivity;
        /**
         * Written with writeParcelable and read back with the interface's class loader, so any
         * implementation must be Parcelable.
         */
        private BottonClickListener bottomClickListener;

        public CommonResultBuild setBottonClickListener(BottonClickListener listener){
            bottomClickListener = listener;
            return this;
        }

        public CommonResultBuild setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        /**
         * The string is passed unchanged to SchemeDispatcher.sendScheme when the close button is
         * pressed.
         */
        public CommonResultBuild setCloseToAcitivity(String closeToAcitivity) {
            this.closeToActivity = closeToAcitivity;
            return this;
        }

        public CommonResultBuild setHeadLeftXLogo(boolean headLeftXLogo) {
            this.headLeftXLogo = headLeftXLogo;
            return this;
        }

        public CommonResultBuild setImageSrc(Integer imageSrc) {
            this.imageSrc = imageSrc;
            return this;
        }

        /**
         * The string is passed to SchemeDispatcher.sendScheme by the bottom button when no
         * listener is set.
         */
        public CommonResultBuild setNextToAcitivity(String nextToActivity) {
            this.nextToActivity = nextToActivity;
            return this;
        }

        public CommonResultBuild setTipsOne(String tipsOne) {
            this.tipsOne = tipsOne;
            return this;
        }

        public CommonResultBuild setTipsTwo(String tipsTwo) {
            this.tipsTwo = tipsTwo;
            return this;
        }

        public CommonResultBuild setTipsTwoGravity(int tipsTwoGravity) {
            this.tipsTwoGravity = tipsTwoGravity;
            return this;
        }

        public CommonResultBuild setTitle(String title) {
            this.title = title;
            return this;
        }

        public void startActivity(Context context) {
            Intent intent = new Intent(context, CommonResultActivity.class);
            intent.putExtra("i1", this);
            context.startActivity(intent);
        }

        /**
         * Use this form when the caller needs the RESULT_OK or RESULT_CANCELED code back.
         */
        public void startActivityForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, CommonResultActivity.class);
            intent.putExtra("i1", this);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // imageSrc can be null, so a presence byte comes first: null writes a single 0, and 7
            // writes 1 followed by the int 7.
            if (this.imageSrc == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.imageSrc);
            }
            dest.writeString(this.tipsOne);
            dest.writeString(this.tipsTwo);
            dest.writeInt(this.tipsTwoGravity);
            dest.writeString(this.btnText);
            dest.writeString(this.title);
            dest.writeString(this.closeToActivity);
            dest.writeString(this.nextToActivity);
            // The boolean is stored as a byte 1 or 0 and read back as not equal to 0.
            dest.writeByte(this.headLeftXLogo ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.bottomClickListener, flags);
        }

        public CommonResultBuild() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; reordering either side
         * shifts every later field.
         */
        public CommonResultBuild(Parcel in) {
            if (in.readByte() == 0) {
                this.imageSrc = null;
            } else {
                this.imageSrc = in.readInt();
            }
            this.tipsOne = in.readString();
            this.tipsTwo = in.readString();
            this.tipsTwoGravity = in.readInt();
            this.btnText = in.readString();
            this.title = in.readString();
            this.closeToActivity = in.readString();
            this.nextToActivity = in.readString();
            this.headLeftXLogo = in.readByte() != 0;
            this.bottomClickListener = in.readParcelable(BottonClickListener.class.getClassLoader());
        }

        public static final Creator<CommonResultBuild> CREATOR = new Creator<CommonResultBuild>() {
            @Override
            public CommonResultBuild createFromParcel(Parcel source) {
                return new CommonResultBuild(source);
            }

            @Override
            public CommonResultBuild[] newArray(int size) {
                return new CommonResultBuild[size];
            }
        };
    }

    /**
     * onClick replaces the bottom button's default action; onCloseClick is optional and runs for
     * both the close button and the back key; onDestory runs from onDestroy.
     */
    public interface BottonClickListener extends Parcelable{

        void onClick(CommonResultActivity resultActivity);

        default void onCloseClick(CommonResultActivity resultActivity){}

        void onDestory();
    }
}
