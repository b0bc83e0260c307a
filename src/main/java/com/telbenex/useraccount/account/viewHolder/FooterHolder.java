/*
 * Drives a list footer's load-more row through a status code. setStatus records the code and then
 * shows the load-more text, shows a progress bar, or hides the row. Views are found once from the
 * recycler holder, and the context supplies the load-more string.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

public class FooterHolder {
    /**
     * FOOTER_GONE and FOOTER_FINISH have no case in setStatus, so both fall to the default branch
     * and hide the row.
     */
    public static final int FOOTER_GONE = 37;
    public static final int FOOTER_HASMORE = 38;
    public static final int FOOTER_LOADING = 39;
    public static final int FOOTER_FINISH = 40;
    private Context context;
    private ProgressBar loadingProgress;
    private TextView loadMoreText;
    protected RelativeLayout rel;
    public int footerStatus;

    public FooterHolder(RecyclerBaseViewHolder holder, Context context) {
        this.context = context;
        bindViews(holder);
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        loadingProgress = holder.getView(R.id.loading_prograss);
        loadMoreText = holder.getView(R.id.item);
        rel = holder.getView(R.id.rel);
    }

    public int getStatus() {
        return footerStatus;
    }

    /**
     * Subclasses override this to change how the row is hidden, and setStatus routes every change
     * to the row's visibility through it.
     */
    public void setContentViewVisiable(int visable) {
        rel.setVisibility(visable);
    }

    public void setStatus(int status) {
        // The code is stored before the switch, so getStatus returns it even for codes that the
        // switch treats as hidden.
        footerStatus = status;
        switch (footerStatus) {
            case FOOTER_HASMORE:
                setContentViewVisiable(View.VISIBLE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText(context.getResources().getString(R.string.load_more));
                loadingProgress.setVisibility(View.GONE);
                break;
            case FOOTER_LOADING:
                setContentViewVisiable(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            default:
                setContentViewVisiable(View.GONE);
                break;
        }
    }

}
