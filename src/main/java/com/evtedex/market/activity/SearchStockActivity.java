/*
 * Screen for finding a stock by typed text. Each text change cancels the running query and starts
 * a new search on the io scheduler, and its results come back on the ui scheduler into the list
 * adapter. Empty text brings back the landing view, which holds the history chips and the hot
 * ranking fetched once at creation. A search row and a hot item both end in onSymbolClick, which
 * saves the symbol code to history. It then either returns the symbol to the caller in pick mode
 * or opens a detail screen.
 */
package com.evtedex.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.market.R;
import com.evtedex.market.adapter.HotStockAdapter;
import com.evtedex.market.adapter.MainSearchStockAdapter;
import com.evtedex.market.adapter.SearchAdapterFactory;
import com.evtedex.market.databinding.ItemSearchHistoryBinding;
import com.evtedex.market.databinding.LayoutSearchHotSkeletonBinding;
import com.evtedex.market.databinding.LayoutSearchLandingBinding;
import com.evtedex.market.model.market.HotStockItem;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.utils.MarketCommander;
import com.evtedex.market.utils.SearchHistoryRepository;
import com.evtedex.market.utils.StockSearcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 搜索股票界面
 */
public class SearchStockActivity extends BaseActivity {

    /**
     * With this extra set, a picked symbol is returned to the caller under "i1" instead of opening
     * its detail page.
     */
    private static final String EXTRA_IS_PICK_STOCK_MODE = "extra_is_pick_stock_mode";

    /**
     * initSearch and search read these views, so they must be set by the time onCreate calls
     * initSearch.
     */
    ListView listView;
    ClearEditText inputEdit;
    ViewGroup rootLayout;
    ProgressBar progressBar;
    TextView search_icon;
    View searchstock_noresult;

    private Unbinder unbinder;
    private LayoutSearchLandingBinding landingBinding;
    private LayoutSearchHotSkeletonBinding skeletonBinding;
    private MainSearchStockAdapter adapter;
    private HotStockAdapter hotStockAdapter;
    /**
     * One searcher serves every query for the activity's whole life; each call to search builds a
     * new stream from it.
     */
    private final StockSearcher stockSearcher = new StockSearcher();
    /**
     * Holds only the latest query's subscription, so that the next keystroke can dispose it.
     */
    private Disposable searchDisposable;
    /**
     * Read once from the launching intent; defaults to false, which makes onSymbolClick open the
     * detail page.
     */
    private boolean pickStockMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchstock);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The top bar is swapped before binding, so the bound views are those of the bar shown.
        SearchAdapterFactory.replaceTopLayoutIfNewStyle((ViewGroup) findViewById(R.id.searchstock_rootlayout));
        unbinder = ButterKnife.bind(this);
        // Bound before initSearch, because the text watcher's search call already shows and hides
        // this landing root.
        landingBinding = LayoutSearchLandingBinding.bind(findViewById(R.id.search_landing_include));
        pickStockMode = getIntent().getBooleanExtra(EXTRA_IS_PICK_STOCK_MODE, false);
        initSearch();
        initLanding();
    }

    private void initSearch() {
        // The factory receives the subscription container, the launch intent and that intent's
        // group_id extra.
        adapter = SearchAdapterFactory.create(this, mCompositeSubscription, ApiWrapper.getInstance(), getIntent(),
                getIntent().getStringExtra("group_id"));
        listView.setAdapter(adapter);
        // The position indexes the adapter's own data directly, so the list must show only this
        // adapter's rows.
        listView.setOnItemClickListener((parent, view, position, id) -> onSymbolClick(adapter.getData().get(position)));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText from a history chip, so tapping a chip
                // starts a search. The text is trimmed, so input of only spaces counts as empty
                // and shows the landing view.
                search(s.toString().trim());
            }
        });
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action and a hardware Enter both save the untrimmed text to history
            // and consume the event. Neither starts a search, because the watcher already ran one
            // for this text.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                SearchHistoryRepository.add(inputEdit.getText().toString());
                hideKeyboard();
                return true;
            }
            return false;
        });
        inputEdit.requestFocus();
    }

    /**
     * An empty key shows the landing page (history and hot stocks) again.
     */
    private void search(String key) {
        // Disposing the previous query drops late results. If "AB" answers after "ABC" was typed,
        // its list would otherwise overwrite the newer one.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Clears the adapter and hides both the list and the no-result view, so that only the
        // landing view remains.
        if (TextUtils.isEmpty(key)) {
            progressBar.setVisibility(View.INVISIBLE);
            adapter.clearDatas();
            listView.setVisibility(View.GONE);
            searchstock_noresult.setVisibility(View.GONE);
            showLanding();
            return;
        }
        landingBinding.getRoot().setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The search runs on the io scheduler, and its callbacks run on the ui scheduler, where
        // they may touch views.
        searchDisposable = stockSearcher.search(key)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeWith(new Subscriber<List<CapitalSymbol>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed search is shown the same way as an empty result: no list, only
                        // the no-result view.
                        progressBar.setVisibility(View.INVISIBLE);
                        adapter.clearDatas();
                        listView.setVisibility(View.GONE);
                        searchstock_noresult.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<CapitalSymbol> symbols) {
                        progressBar.setVisibility(View.INVISIBLE);
                        adapter.updateAdapterDatas(symbols);
                        // A null list counts as empty, but it still reaches updateAdapterDatas on
                        // the line above.
                        boolean empty = symbols == null || symbols.isEmpty();
                        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        searchstock_noresult.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                });
        // Also tracked in mCompositeSubscription, next to the hot ranking request.
        mCompositeSubscription.add(searchDisposable);
    }

    private void initLanding() {
        // Re-running showHistory after clearing removes the chips and hides the history section.
        landingBinding.searchClearHistory.setOnClickListener(v -> {
            SearchHistoryRepository.clear();
            showHistory();
        });
        // A hot item becomes a CapitalSymbol with symbol, name and stock type, so it takes the
        // same path as a search row. A null stockType leaves StockType unset; any other value is
        // stored as its string.
        hotStockAdapter = new HotStockAdapter(this, item -> {
            CapitalSymbol symbol = new CapitalSymbol();
            symbol.Symbol = item.symbol;
            symbol.Name = item.name;
            if (item.stockType != null) {
                symbol.StockType = String.valueOf(item.stockType);
            }
            onSymbolClick(symbol);
        });
        landingBinding.searchHotList.setLayoutManager(new LinearLayoutManager(this));
        landingBinding.searchHotList.setAdapter(hotStockAdapter);
        // The landing view is shown before the ranking request starts, so the skeleton is visible
        // while it loads.
        showLanding();
        loadHotStocks();
    }

    private void showLanding() {
        landingBinding.getRoot().setVisibility(View.VISIBLE);
        showHistory();
    }

    private void showHistory() {
        // The chip group is emptied and rebuilt on each call, so calling it again never duplicates
        // chips.
        List<String> history = SearchHistoryRepository.get();
        landingBinding.searchHistoryChips.removeAllViews();
        for (String item : history) {
            ItemSearchHistoryBinding chip = ItemSearchHistoryBinding.inflate(getLayoutInflater(),
                    landingBinding.searchHistoryChips, false);
            chip.getRoot().setText(item);
            // Setting the text fires the watcher, which searches for the chip's text. The cursor
            // is then moved to the end.
            chip.getRoot().setOnClickListener(v -> {
                inputEdit.setText(item);
                inputEdit.setSelection(item.length());
            });
            landingBinding.searchHistoryChips.addView(chip.getRoot());
        }
        landingBinding.searchHistorySection.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The skeleton covers the hot list until the ranking arrives; a failure or an empty ranking
     * leaves a status text in its place.
     */
    private void loadHotStocks() {
        // Attached straight into searchHotContent; the reference is kept so that hideSkeleton can
        // stop and remove it.
        skeletonBinding = LayoutSearchHotSkeletonBinding.inflate(getLayoutInflater(),
                landingBinding.searchHotContent, true);
        skeletonBinding.searchHotSkeleton.startShimmer();
        landingBinding.searchHotStatus.setVisibility(View.GONE);
        mCompositeSubscription.add(MarketNetManager.getIns().getSearchRank()
                .subscribeWith(new Subscriber<ResponseModel<List<HotStockItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSkeleton();
                        landingBinding.searchHotStatus.setText(R.string.search_hot_failed);
                        landingBinding.searchHotStatus.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ResponseModel<List<HotStockItem>> response) {
                        hideSkeleton();
                        // The empty status is decided by the adapter's item count after update,
                        // not by the response list itself.
                        hotStockAdapter.update(response.Data);
                        if (hotStockAdapter.getItemCount() == 0) {
                            landingBinding.searchHotStatus.setText(R.string.search_hot_empty);
                            landingBinding.searchHotStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    private void hideSkeleton() {
        // The null check lets both callbacks call this; only the first call removes the skeleton.
        if (skeletonBinding != null) {
            skeletonBinding.searchHotSkeleton.stopShimmer();
            landingBinding.searchHotContent.removeView(skeletonBinding.getRoot());
            skeletonBinding = null;
        }
    }

    private void onSymbolClick(CapitalSymbol symbol) {
        // The symbol code is saved, not the typed text, so a later chip searches by code.
        SearchHistoryRepository.add(symbol.Symbol);
        hideKeyboard();
        // Pick mode returns the symbol under "i1" with RESULT_OK and finishes without opening any
        // detail page.
        if (pickStockMode) {
            Intent data = new Intent();
            data.putExtra("i1", symbol);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The detail screen class is chosen by MarketCommander from the symbol; the symbol travels
        // under "i1" too.
        Intent intent = new Intent(this, MarketCommander.getSearchItemDetailActivity(symbol));
        intent.putExtra("i1", symbol);
        startActivity(intent);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && inputEdit != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Bound to the cancel button of the top bar.
     */
    void closeactivity() {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if onCreate stopped before binding, so the check guards unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
