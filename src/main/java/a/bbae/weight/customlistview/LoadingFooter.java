/*
 * Holds the footer view below the paging list and maps a four-value state onto it. Idle hides the
 * whole footer, Loading shows only the progress bar, TheEnd keeps the footer in place with both
 * parts hidden, and Gone makes both parts invisible while they keep their space. setState changes
 * the stored state and the view together.
 */
package a.bbae.weight.customlistview;

import a.bbae.weight.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 这是一个加载的底部视图
 * 它可以改变它的底部行的状态。
 *
 */
public class LoadingFooter {

    public enum State {Idle, TheEnd, Loading, Gone}

    protected State mState = State.Idle;

    protected View mLoadingFooter;

    TextView footerText;
    ProgressBar progressBar;

    public LoadingFooter(Context context) {
        // Inflated without a parent; the list adds it as a footer view.
        mLoadingFooter = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks only report to the analytics helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        footerText = mLoadingFooter.findViewById(R.id.textView);
        progressBar = mLoadingFooter.findViewById(R.id.progress_bar);
        mLoadingFooter.setVisibility(View.GONE);
        // mState already starts as Idle, so this call returns early; the GONE set just above is
        // what hides the footer at first.
        setState(State.Idle);
    }

    public State getState() {
        return mState;
    }

    public View getView() {
        return mLoadingFooter;
    }

    public void setState(final State status, long delay) {
        // The state is applied when the posted runnable runs, so getState reports the old state
        // until then.
        mLoadingFooter.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(status);
            }
        }, delay);
    }

    public void setState(State status) {
        // Repeating the current state does nothing, so visibility is not applied again.
        if (mState == status) return;
        mState = status;
        mLoadingFooter.setVisibility(View.VISIBLE);
        switch (status) {
            case Loading:
                footerText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                footerText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case Gone:
                footerText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            // Idle lands here, which takes the whole footer out of layout.
            default:
                mLoadingFooter.setVisibility(View.GONE);
                break;
        }
    }
}
