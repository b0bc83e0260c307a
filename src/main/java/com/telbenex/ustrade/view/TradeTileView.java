/*
 * A tile row with title, subtitle, prefix and content labels plus a split line, set up through
 * chainable setters that each return the same view. All four labels start INVISIBLE and keep their
 * layout space until a setter reveals them. The split line keeps its visibility from the layout
 * until showSplitLine or hideSplitLine is called.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.ViewUtil;

public class TradeTileView extends FrameLayout {
    private TextView titleLabel;
    private TextView subTitleLabel;
    private TextView prefixLabel;
    private TextView contentLabel;
    private View splitLine;

    public TradeTileView(@NonNull Context context) {
        // Both shorter constructors delegate to the three-argument one, so the layout is inflated
        // once per instance.
        this(context, null);
    }

    public TradeTileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeTileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_trade_tile, this);
        titleLabel = findViewById(R.id.label_title);
        subTitleLabel = findViewById(R.id.label_sub_title);
        prefixLabel = findViewById(R.id.label_content_prefix);
        contentLabel = findViewById(R.id.label_content);
        splitLine = findViewById(R.id.line);

        // INVISIBLE rather than GONE keeps each label's space, so the row's size stays the same as
        // labels are filled in.
        ViewUtil.setVisibility(INVISIBLE, titleLabel, subTitleLabel, prefixLabel, contentLabel);
    }

    public TradeTileView hideSplitLine() {
        // Also hidden with INVISIBLE, so the line's space remains.
        ViewUtil.setVisibility(INVISIBLE, splitLine);
        return this;
    }

    public TradeTileView setContent(String content) {
        // The label is revealed even when the content is null or empty, and no setter here hides a
        // label again.
        ViewUtil.setVisibility(VISIBLE, contentLabel);
        contentLabel.setText(content);
        return this;

    }

    public TradeTileView setPrefix(String prefix) {
        ViewUtil.setVisibility(VISIBLE, prefixLabel);
        prefixLabel.setText(prefix);
        return this;

    }

    public TradeTileView setSubTitle(String title) {
        ViewUtil.setVisibility(VISIBLE, subTitleLabel);
        subTitleLabel.setText(title);
        return this;

    }

    public TradeTileView setTitle(String title) {
        ViewUtil.setVisibility(VISIBLE, titleLabel);
        titleLabel.setText(title);
        return this;
    }

    public TradeTileView showSplitLine() {
        ViewUtil.setVisibility(VISIBLE, splitLine);
        return this;
    }
}
