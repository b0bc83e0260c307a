/*
 * Lets the user pick one string from a list passed in as "i5". The full list is shown at first.
 * Each search submission filters it, building the matches on the io scheduler and swapping them
 * into the adapter on the ui scheduler, while an empty keyword restores the full list at once.
 * Clicking a row returns that row's string as "i1" with RESULT_OK and closes the page.
 */
package com.telbenex.useraccount.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.CutSearchAdapter;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.SearchEditText;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 搜索页，点击条目后返回选中的条目
 */
public class SearchActivity extends BaseActivity {
  public ListView search_resultListview;
  private RelativeLayout rootLayout;
  private TextView noResultView;

  private CutSearchAdapter adapter;
  // 所有items;
  private ArrayList allItems;

  private void filterResults(final String keyword) {
    // An empty keyword skips the background step and shows the full list synchronously.
    if (!TextUtils.isEmpty(keyword)) {

      Observable.create(new ObservableOnSubscribe() {
        @Override
        public void subscribe(ObservableEmitter emitter) {
          ArrayList<String> filteredStrings = new ArrayList<>();
          for (Object thisString : allItems) {
            // Both sides are lowercased, so matching is a case-insensitive substring test: keyword
            // "AB" matches "xaby".
            if (((String) thisString).toLowerCase().contains(keyword.toLowerCase())) {
              filteredStrings.add((String) thisString);
            }
          }
          emitter.onNext(filteredStrings);
          emitter.onComplete();
        }
      }).subscribeOn(SchedulerProvider.getInstance().io())
              .observeOn(SchedulerProvider.getInstance().ui())
              .subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                  onFiltered((ArrayList<String>)o);
                }

                public void onFiltered(ArrayList<String> filtered) {
                  // No match clears the adapter and swaps the list for the no-result view.
                  if (null != filtered && filtered.size()>0) {
                    adapter.updateAdapterDatas(filtered);
                    search_resultListview.setVisibility(View.VISIBLE);
                    noResultView.setVisibility(View.GONE);
                  } else {
                    adapter.updateAdapterDatas(null);
                    search_resultListview.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                  }
                }
              });
    } else {
      // Restores every item, the same state initId sets up.
      adapter.updateAdapterDatas(allItems);
      search_resultListview.setVisibility(View.VISIBLE);
      noResultView.setVisibility(View.GONE);
    }
  }

  private void setupTitle(){
    mTitleBar.setCenterTitleView(getString(R.string.useraccount_search));
    mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View arg0) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
      }
    });
  }

  private void initId(){
    SearchEditText mSearchMain = findViewById(R.id.search_inputedit);
    search_resultListview = findViewById(R.id.search_resultListview);
    rootLayout = findViewById(R.id.searchstock_rootlayout);
    noResultView = findViewById(R.id.searchstock_noresult);
    adapter = new CutSearchAdapter(this);
    search_resultListview.setAdapter(adapter);
    adapter.updateAdapterDatas(allItems);
    // The search box calls back with its text on each search, which drives filterResults.
    mSearchMain.setViewClick(new SearchEditText.SearchViewCallback() {
      @Override
      public void onSearch(String content) {
        filterResults(content);
      }
    });
    // throttleFirst passes the first click and drops the rest for one second, so a fast double tap
    // cannot call setResult and finish twice.
    RxAdapterView
            .itemClicks(search_resultListview)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer integer) {
                Intent intent = new Intent();
                // The position indexes adapter.list, the currently shown and possibly filtered
                // items, not allItems.
                intent.putExtra("i1", adapter.list.get(integer));
                setResult(RESULT_OK, intent);
                finish();
              }
            });
  }

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // getStringArrayListExtra gives null when "i5" is absent, and that null is what initId
        // hands to the adapter.
        allItems = getIntent().getStringArrayListExtra("i5");
        setupTitle();
        initId();
        ViewUtil.setupUI(this, rootLayout);
    }

}
