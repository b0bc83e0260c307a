/*
 * A news row with a title and a close button: setData stores the news item and shows its title,
 * and the close and title callbacks both hand that stored item to the caller when clicked. The
 * callbacks read the field at click time, so they always receive the item from the latest setData
 * call.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.market.StockMoverNews;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.market.R;

import org.jetbrains.annotations.NotNull;

public class DetailAttentionMoverNewsView extends FrameLayout {

    private StockMoverNews news;

    private final TextView titleText;
    private final IconfontTextView closeButton;

    public DetailAttentionMoverNewsView(@NonNull Context context) {
        this(context, null);
    }

    public DetailAttentionMoverNewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAttentionMoverNewsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_detail_attention_mover_news, this, true);

        titleText = findViewById(R.id.txt_news_title);
        closeButton = findViewById(R.id.btn_close_news);
    }

    /**
     * A null title leaves the previous text, so a reused view can keep showing an earlier item's
     * title.
     */
    public void setData(@NotNull StockMoverNews news) {
        this.news = news;
        if(ObjectUtil.nonNull(news.title)) {
            titleText.setText(news.title);
        }
    }

    public void setOnCloseClick(BI.ICallback<StockMoverNews> onClickListener) {

        // news is read when the button is clicked, so the callback receives null if setData was
        // never called.
        closeButton.setOnClickListener(v -> onClickListener.call(news));

    }

    public void setOnNewsClickListener(BI.ICallback<StockMoverNews> onClickListener) {
        if(ObjectUtil.nonNull(titleText)) {
            // The title becomes focusable in touch mode only when this listener is set.
            titleText.setOnClickListener(v -> onClickListener.call(news));

            titleText.setFocusableInTouchMode(true);
        }
    }
}
