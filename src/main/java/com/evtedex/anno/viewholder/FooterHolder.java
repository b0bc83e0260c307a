/*
 * Drives a list footer row between three looks: hidden, a "load more" text, or a spinner while
 * loading. setStatus records the code and toggles the bound views to match, and getStatus returns
 * the last code set.
 */
package com.evtedex.anno.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

public class FooterHolder {
    private TextView loadMoreText;

    private RelativeLayout rel;
    private ProgressBar progressBar;

    /**
     * These are the status codes for setStatus. FOOTER_FINISH has no case of its own, so it hides
     * the footer through default, like any unknown code.
     */
    public static final int FOOTER_GONE = 37;
    public static final int FOOTER_HASMORE = 38;
    public static final int FOOTER_LOADING = 39;
    public static final int FOOTER_FINISH = 40;

    public int footerStatus;

    private Context context;

    public FooterHolder(RecyclerBaseViewHolder viewHolder, Context context) {
        this.context = context;
        bindViews(viewHolder);
    }

    private void bindViews(RecyclerBaseViewHolder viewHolder) {
        progressBar = (ProgressBar) viewHolder.getView(R.id.loading_prograss);
        loadMoreText = (TextView) viewHolder.getView(R.id.item);
        rel = (RelativeLayout) viewHolder.getView(R.id.rel);
    }


    public void setStatus(int status) {
        // The code is stored before the switch, so getStatus also returns codes that only reach
        // default.
        footerStatus = status;
        switch (status) {
            case FOOTER_GONE:
                rel.setVisibility(View.GONE);
                break;
            case FOOTER_HASMORE:
                rel.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText(context.getResources().getString(R.string.load_more));
                // The text and the spinner never show together: HASMORE shows the text and hides
                // the spinner, and LOADING does the reverse.
                progressBar.setVisibility(View.GONE);
                break;
            case FOOTER_LOADING:
                rel.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                rel.setVisibility(View.GONE);
                break;
        }
    }

    public int getStatus() {
        return footerStatus;
    }
}
