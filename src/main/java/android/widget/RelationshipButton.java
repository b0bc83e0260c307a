/*
 * FrameLayout that inflates a text label inside a background wrapper and routes clicks through its
 * own listener. The public setOnClickListener only stores the callback, and dispatchClick calls it
 * unless the button is marked disabled. setDisabled swaps the text colour and background between
 * two styles and returns this for chaining, as the content setters do.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RelationshipButton extends FrameLayout {

    private TextView contentView;
    private FrameLayout contentWrapper;

    private View.OnClickListener clickListener;

    /**
     * Only gates the callback; the view stays enabled and keeps receiving clicks.
     */
    private boolean disabled;

    public RelationshipButton(@NonNull Context context) {
        this(context, null);
    }

    public RelationshipButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationshipButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_spac_selector, this, true);
        contentWrapper = findViewById(R.id.content_wrapper);
        contentView = findViewById(R.id.txt_content);

        // super is needed because this class's override would only store the listener.
        super.setOnClickListener(this::dispatchClick);
    }

    private void dispatchClick(View v) {
        if (clickListener != null && !disabled) {
            clickListener.onClick(v);
        }
        // Analytics records every click, including disabled ones and ones with no callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The argument is not used.
     */
    public TextView getContentView(String content) {
        return contentView;
    }

    public RelationshipButton setContent(String text) {
        contentView.setText(text);
        return this;
    }

    public RelationshipButton setContent(@StringRes int strRes) {
        contentView.setText(strRes);
        return this;
    }

    public RelationshipButton setDisabled(boolean disabled) {
        this.disabled = disabled;
        // Each state sets both the text colour and the wrapper background, so toggling back fully
        // restores the other look.
        if (disabled) {
            contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.selector_link));
            contentWrapper.setBackgroundResource(R.drawable.bg_r3_b1s_c49a5ff);
        } else {
            contentView.setTextColor(ThemeCompat.mainTextColor(getContext()));
            contentWrapper.setBackgroundResource(R.drawable.bg_r3_b_20282f);
        }
        return this;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Passing null clears the callback; the internal listener stays installed.
        clickListener = l;
    }
}
