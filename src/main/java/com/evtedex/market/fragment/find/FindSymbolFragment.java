/*
 * Shows a grid of up to nine market categories fetched through MarketNetManager, with a title bar
 * that stays hidden until a nonempty list arrives. onCreateView inflates the layout and finds the
 * grid and title. onActivityCreated then sets up the title, attaches an empty adapter, installs
 * the item listener and starts the request. Results pass from onNext into refreshSymbols, which
 * trims the list and stores it in the symbols field that the click listener also reads, then hands
 * it to the adapter. Tapping the title or a grid cell opens a hybrid page through
 * SchemeDispatcher, with a Bundle of hy_ options.
 */
package com.evtedex.market.fragment.find;

import a.bbae.weight.gridview.BbAllGridView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.lib.hybrid.model.UrlParams;
import com.evtedex.market.R;
import com.evtedex.market.adapter.FindGridViewAdapter;
import com.evtedex.market.model.find.FindSymbol;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.find.FindTitleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class FindSymbolFragment extends BaseFragment {
    /**
     * PatchProxy checks this handle at the top of every method here. When it reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BbAllGridView gridView;
    private FindGridViewAdapter adapter;
    /**
     * Holds the list currently given to the adapter, at most nine items. The item listener looks
     * up taps by position in this list, so it must stay the same list the adapter shows.
     */
    private ArrayList<FindSymbol> symbols;
    private FindTitleView titleView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9188, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The view is not attached here because the fragment adds it to the container itself.
        // contentView is the BaseFragment field that refreshSymbols later shows or hides as a
        // whole.
        contentView = inflater.inflate(R.layout.find_symbol_layout, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9189, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The init calls use the views found in initView during onCreateView. requestData comes
        // last because its results go to the adapter that initData creates.
        initTitle();
        initData();
        initListener();
        requestData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gridView = contentView.findViewById(R.id.find_symbol_grid_view);
        titleView = contentView.findViewById(R.id.find_symbol_title);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setTitle(getResources().getString(R.string.find_symbol_title));
        // The title stays hidden until refreshSymbols receives a nonempty list.
        titleView.setVisibility(View.GONE);
        TextView textView = titleView.getRightView();
        textView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        // The icon_right string is drawn in the TypeFaceManager typeface at 13sp.
        textView.setText(getResources().getString(R.string.icon_right));
        textView.setTextSize(13);
        // The listener is set on the whole title view, not only on its right view, and opens the
        // full category list page.
        titleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.find_symbol_title));
                bundle.putBoolean("hy_need_color", true);
                bundle.putBoolean("hy_brid_dexfeed_footer", true);
                // The page URL is DeURLConstant.JMSHost with the list path appended. The hy_ keys
                // set the title, colour flag and footer flag for the HYBRID_BASE scheme.
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/stockCategoryList.html");
                SchemeDispatcher.sendScheme(mContext,SchemeDispatcher.HYBRID_BASE,bundle);
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter starts with an empty list so the grid can be attached before any data
        // arrives. refreshSymbols later swaps the data in through notifiListDataChanged.
        adapter = new FindGridViewAdapter(getContext(),new ArrayList<FindSymbol>());
        gridView.setAdapter(adapter);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9198, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes this.symbols, the same trimmed list given to the adapter,
                // so grid cells and entries line up. Null entries are ignored.
                FindSymbol symbol = symbols.get(position);
                if (symbol != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", symbol.name);
                    UrlParams urlParams = new UrlParams();
                    ArrayList<UrlParams.Param> arrayList = new ArrayList<UrlParams.Param>();
                    // The category is passed to the detail page as a categoryId URL parameter
                    // taken from bizId, and its name becomes the page title.
                    arrayList.add(new UrlParams.Param("categoryId", symbol.bizId));
                    urlParams.params = arrayList;
                    bundle.putSerializable("hy_url_param", urlParams);
                    bundle.putBoolean("hy_need_color", true);
                    bundle.putBoolean("hy_brid_dexfeed_footer", true);
                    bundle.putString("hy_url", DeURLConstant.JMSHost + "m/stockCategoryDetail.html");
                    SchemeDispatcher.sendScheme(mContext,SchemeDispatcher.HYBRID_BASE,bundle);
                }
            }
        });
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an UpdateService, null is what reaches setServiceIsUpdate.
        requestData(null);
    }

    public void requestData(final UpdateService service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 9195, new Class[]{UpdateService.class}, Void.TYPE).isSupported) {
            return;
        }
        // The subscription is added to mCompositeSubscription, BaseFragment's subscription set,
        // rather than being kept on its own.
        mCompositeSubscription.add(MarketNetManager.getIns().getCategoryList(true).subscribeWith(new Subscriber<ArrayList<FindSymbol>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The service is reported as updated only while the fragment is not paused and is
                // visible to the user.
                setServiceIsUpdate(service, !paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9200, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors report the service state the same way as completion does. The list
                // already shown is left unchanged.
                setServiceIsUpdate(service, !paused && getUserVisibleHint());
            }

            @Override
            public void onNext(ArrayList<FindSymbol> symbols) {
                if (PatchProxy.proxy(new Object[]{symbols}, this, changeQuickRedirect, false, 9201, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshSymbols(symbols);
            }
        }));
        // This runs once subscribeWith returns, setting the service flag to false for the new
        // request.
        setServiceIsUpdate(service, false);
    }

    private void refreshSymbols(ArrayList<FindSymbol> symbols) {
        if (PatchProxy.proxy(new Object[]{symbols}, this, changeQuickRedirect, false, 9196, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result hides both the whole content view and the title. Any nonempty
        // result shows both again.
        if (symbols == null || symbols.size() == 0) {
            contentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        // With a null list, the size check below throws. The catch prints the exception, and
        // this.symbols and the adapter keep their previous data.
        try {
            // Show at most nine categories
            if(symbols.size() > 9) {
                // For example, 12 categories give a new list holding indexes 0 to 8. With nine or
                // fewer, the caller's list itself is stored.
                this.symbols = new ArrayList<FindSymbol>();
                for(int i = 0;i < 9;i++){
                    this.symbols.add(symbols.get(i));
                }
            } else {
                this.symbols = symbols;
            }
            adapter.notifiListDataChanged(this.symbols);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
