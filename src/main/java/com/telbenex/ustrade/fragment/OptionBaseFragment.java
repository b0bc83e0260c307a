/*
 * Base for option balance screens. onCreateView inflates the balance layout, binds the views,
 * attaches an OptionAdapter and then has the subclass register listeners; data loading is also
 * left to the subclass. Every resume calls onRefresh, which shows the spinner, resets skip and
 * calls initData. A scroll listener allows pull-to-refresh only when the list is at its very top,
 * and asks for the next page when the end is reached.
 */
package com.telbenex.ustrade.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.adaptor.OptionAdapter;
import com.telbenex.ustrade.model.OptionCurrentModel;
import com.evtedex.commonlib.BaseFragment;

import java.util.ArrayList;

public abstract class OptionBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected BBAEPageListView listView;
    protected SwipeRefreshLayout refereshLayout;
    protected TextView totalText, freezeText, hintText,noDataText;
    protected Button accountButton;
    /**
     * Made empty in initView each time the view is created.
     */
    protected ArrayList<OptionCurrentModel.PackageListBean> packageListBeanArrayList;
    protected OptionAdapter optionAdapter;
    /**
     * Reset to 0 on every refresh; take is not changed here.
     */
    protected int skip = 0;
    protected int take = 10;
    protected LinearLayout lin;

    private void initAdapter() {
        optionAdapter = new OptionAdapter(mContext);
        listView.setAdapter(optionAdapter);
    }

    protected void initView() {
        totalText = contentView.findViewById(R.id.totalNum);
        freezeText = contentView.findViewById(R.id.freezeNum);
        hintText = contentView.findViewById(R.id.hintText);
        listView = contentView.findViewById(R.id.listview);
        refereshLayout = contentView.findViewById(R.id.refereshLayout);
        accountButton = contentView.findViewById(R.id.buy_button);
        lin = contentView.findViewById(R.id.lin);
        noDataText = contentView.findViewById(R.id.noDataText);

        packageListBeanArrayList = new ArrayList<>();
        refereshLayout.setOnRefreshListener(this);
        // The swipe layout is also handed to the base fragment through setSwipeRefreshLayout.
        setSwipeRefreshLayout(refereshLayout);

        // The footer starts hidden until a subclass sets another state.
        listView.setState(LoadingFooter.State.Gone);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is allowed only while the first row is visible and not scrolled
                // partly off screen.
                if (firstVisibleItem == 0) {
                    if (totalItemCount > 1) {
                        View fristView = listView.getChildAt(0);
                        // A negative top means the first row has scrolled partly out, for example
                        // top -20, so refresh is disabled. The method returns here, skipping the
                        // load-next check for this event.
                        if (fristView.getTop() < 0) {
                            refereshLayout.setEnabled(false);
                            return;
                        } else {
                            refereshLayout.setEnabled(true);
                        }
                    } else {
                        // With one item or none, the top check is skipped and refresh stays
                        // enabled.
                        refereshLayout.setEnabled(true);
                    }

                } else {
                    refereshLayout.setEnabled(false);
                }

                // No new load starts while one is in progress or after the list has reached its
                // end, which prevents repeated requests.
                if (listView.mLoadingFooter.getState() == LoadingFooter.State.Loading
                        || listView.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                // Loads the next page only when the last row is visible, the list has items beyond
                // headers and footers, and a load-next listener is set. Example: first 5 plus
                // visible 5 against total 10 gives 10 >= 10, so it loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != 0
                        && totalItemCount != listView.getHeaderViewsCount()
                        + listView.getFooterViewsCount()
                        && listView.mLoadNextListener != null) {
                    // The state is set to Loading before the callback, so scroll events that
                    // follow return early at the check above.
                    listView.mLoadingFooter.setState(LoadingFooter.State.Loading);
                    listView.mLoadNextListener.onLoadNext();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, since initAdapter and initListener use the views it finds.
        contentView = inflater.inflate(R.layout.fragment_option_balance, container, false);
        initView();
        initAdapter();
        initListener();
        return contentView;
    }

    @Override
    public void onRefresh() {
        // The spinner is shown in code because onRefresh is also called from onResume, not only by
        // a user swipe.
        refereshLayout.setRefreshing(true);
        skip = 0;
        initData();
    }

    abstract void initData();

    abstract void initListener();

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded from the first page each time the fragment resumes.
        onRefresh();
    }
}
