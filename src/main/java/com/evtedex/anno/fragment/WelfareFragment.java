/*
 * Shows a paged, pull-to-refresh list of welfare items in a RecyclerView, filtered by the status
 * types chosen from the "i1" argument. A refresh, or any onResume, drops pending requests and
 * reloads from offset 0. Scrolling to the last row asks for the next page. loadPage,
 * loadWelfareList and the subscriber callbacks share skip and the adapter's footer status to
 * decide whether to replace rows, append them or stop paging. A tap opens a hybrid share page for
 * campaign items or asks the host activity for item details, and every method first offers the
 * call to PatchProxy, returning its result instead of running the body when isSupported is true.
 */
package com.evtedex.anno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtedex.anno.R;
import com.evtedex.anno.activity.WelfareActivity;
import com.evtedex.anno.adapter.WelfareAdapter;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;
import com.evtedex.liberation.utils.SpacesItemDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareFragment extends BaseFragment {
  /**
   * Read by every PatchProxy.proxy call in this class; each anonymous listener declares its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Filled by WelfareFragment_ViewBinding when ButterKnife.bind runs in onCreateView, so it is
   * null before then.
   */
  @BindView(R.id.pullrefresh)
  SwipeRefreshLayout pullrefresh;
  @BindView(R.id.nodata_layout)
  LinearLayout nodata_layout;

  private WelfareAdapter adapter;
  private LinearLayoutManager linearLayoutManager;
  private RecyclerView recyclerView;
  /**
   * Adapter position of the last visible row, refreshed on every scroll to detect reaching the end
   * of the list.
   */
  private int lastVisibleItem = 0;
  /**
   * Loading footer, inflated once and added to the adapter again on each loadPage.
   */
  private View footer;

  private int status = -1;// -1: statuses 0 and 1
  /**
   * Offset of the most recently requested page: reset to 0 on refresh, advanced by 20 per next
   * page, stepped back by 20 when a next page fails.
   */
  private int skip;
  /**
   * Page size sent with each request; a response with fewer items than this ends paging.
   */
  private int take = 20;
  private boolean allTypes;// 是否为所有类型
  private List<Integer> statusTypes;// 所需查询的状态

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
      false, 4421, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    contentView = inflater.inflate(R.layout.fragment_welfare, container, false);
    ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4422, new Class[]{Bundle.class},
      void.class).isSupported) {
      return;
    }
    super.onActivityCreated(savedInstanceState);
    // The order matters: initId must find the RecyclerView before initListView configures it, and
    // initView needs pullrefresh, which ButterKnife bound in onCreateView.
    readArguments();
    initId();
    initListView();
    initView();
  }

  private void readArguments() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4423, new Class[0], void.class).isSupported) {
      return;
    }
    if (getArguments() != null) {
      status = getArguments().getInt("i1", -1);
    }


    // For example, no arguments or "i1" = -1 queries statuses [0, 1] and sets allTypes, which
    // enables the share page for campaign items; "i1" = 1 queries [1] only.
    if (status == -1) {
      statusTypes = Arrays.asList(0, 1);
      allTypes = true;
    } else {
      statusTypes = Collections.singletonList(status);
      allTypes = false;
    }
  }

  private void initId() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], void.class).isSupported) {
      return;
    }
    recyclerView = contentView.findViewById(R.id.welfare_recyclerview);
  }


  private void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4425, new Class[0], void.class).isSupported) {
      return;
    }
    setSwipeRefreshLayout(pullrefresh);
    // Pull-to-refresh goes through initData, so it drops pending requests and starts over at
    // offset 0.
    pullrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4434, new Class[0], void.class).isSupported) {
          return;
        }
        initData();
      }

    });
  }


  public void initListView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], void.class).isSupported) {
      return;
    }
    adapter = new WelfareAdapter(mContext);
    linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setAutoMeasureEnabled(false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 12)));
    // contentView is passed only for layout params; with attachToRoot false the footer stays out
    // of the view tree until the adapter adds it.
    footer = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, (ViewGroup) contentView, false);
    adapter.setOnItemClickListener(new RecylerOnItemClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4435,
          new Class[]{int.class}, void.class).isSupported) {
          return;
        }
        // Ignores taps on a missing or empty adapter and taps at positions at or beyond
        // getCount(), such as a footer row.
        if (adapter == null || adapter.getCount() <= 0 || position >= adapter.getCount()) {
          return;
        }
        WelfareItem welfareItem = (WelfareItem) adapter.getData().get(position).getT();
        int dataType = adapter.getData().get(position).getDataType();

        // Campaign rows open the hybrid share page only in the all-types list; in a single-status
        // list a campaign tap does nothing.
        if (dataType ==WelfareAdapter.TYPE_CAMPAIGN && allTypes && welfareItem != null) {
          Bundle bundle = new Bundle();
          bundle.putString("hy_title",getString(R.string.bbae_coupon_redpacket));
          JSONObject json=new JSONObject();
            // If a put throws, the stack trace is printed and the JSON keeps the fields added
            // before the failure.
            try {
                json.put("bizId",welfareItem.luckyMoneyBizId);
                json.put("amount",welfareItem.totalAmount);
                json.put("totalNumber",welfareItem.totalNumber);
                json.put("expiredTime",welfareItem.expireTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("hy_data", json.toString());
          bundle.putString("hy_url", DeURLConstant.JMSHost+"m/h5/hongbao-share.html");
          SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
        } else  if (dataType ==WelfareAdapter.TYPE_DEFAULT) {
          ((WelfareActivity)getActivity()).getWelfareItemDetail(((WelfareItem) adapter.getData().get(position).getT()));
        }
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 4436,
          new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
          return;
        }
        super.onScrollStateChanged(recyclerView, newState);
      }

      //判断是否滑到了最后一个item
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect,
          false, 4437, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
          return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Updated before the child-count check so it reflects this scroll even when the check
        // returns early.
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // With no attached children nothing is laid out yet, so the end-of-list check is skipped.
        if (recyclerView.getLayoutManager().getChildCount() < 1) return;
        recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1).getBottom();
        recyclerView.getBottom();
        recyclerView.getPaddingBottom();
        //判断是否是最后一页，根据数据条目判断
        if (adapter.getFooterStatus() == 37 &&
          lastVisibleItem + 1 == adapter.getItemCount()) {
          // Footer status 37 or 38, together with the last adapter position being visible,
          // requests the next page; loadPage itself refuses while the status is 40.
          loadPage(1);
        }
        if (adapter.getFooterStatus() == 38 &&
          lastVisibleItem + 1 == adapter.getItemCount()) {
          loadPage(1);
        }
      }

    });
  }


  private void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4427, new Class[0], void.class).isSupported) {
      return;
    }
    // Each refresh or resume clears the requests held in mCompositeSubscription before reloading
    // from offset 0.
    mCompositeSubscription.clear();
    loadPage(0);
  }

  // page 0 refreshes, any other value loads the next page
  private void loadPage(int page) {
    if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4428, new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    // Next-page requests stop once a short page has set footer status 40, but a refresh (page 0)
    // still goes through.
    if (page != 0 && adapter.getFooterStatus() == 40)
      return;
    // For example, a refresh gives skip 0 and the next two pages give 20 and 40; the step is the
    // literal 20, equal to take's initial value.
    skip = page == 0 ? 0 : skip + 20;
    loadWelfareList();
    // The footer is added on every load, refresh included, because a short page removes it; status
    // 39 is set only for next-page loads.
    adapter.addFooterView(footer);
    if (page != 0) adapter.setFooterStatus(39);
  }


  private void loadWelfareList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], void.class).isSupported) {
      return;
    }
    pullrefresh.setRefreshing(true);
    // Captured so the callbacks know which offset this response answers, even if skip changes
    // before it arrives.
    final int requestSkip = skip;
    mCompositeSubscription.add(AppNetManager.getIns().getWelfareList(statusTypes, skip, take).subscribeWith(new Subscriber<ArrayList<WelfareItem>>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4438, new Class[0], void.class).isSupported) {
          return;
        }
        // Only stops the spinner; data and footer state are set in onNext.
        pullrefresh.setRefreshing(false);
      }

      @Override
      public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4439,
          new Class[]{Throwable.class}, void.class).isSupported) {
          return;
        }
        handleError(e);
        // A failed next page rolls skip back so the same offset is requested again, e.g.
        // requestSkip 40 gives skip 20 and the next loadPage(1) asks for 40; status 38 lets the
        // next scroll to the end retry, while a failed refresh keeps the current rows.
        if (requestSkip != 0) {
          skip = requestSkip - 20;
          adapter.setFooterStatus(38);
        }
        updateEmptyState();
      }

      @Override
      public void onNext(ArrayList<WelfareItem> welfareItems) {
        if (PatchProxy.proxy(new Object[]{welfareItems}, this, changeQuickRedirect, false, 4440,
          new Class[]{ArrayList.class}, void.class).isSupported) {
          return;
        }
        if (welfareItems != null) {
          // A request offset of 0 means the response replaces the list; otherwise it is appended.
          if (requestSkip == 0) {
            adapter.updateList(toItemDataList(welfareItems), true);
          } else {
            adapter.addWelfareData(toItemDataList(welfareItems));
          }
          // With take 20, a full page of 20 sets 38 so scrolling on loads more, 12 items set 40
          // and remove the footer, and an empty adapter or a null body sets 37.
          if (adapter.getCount() == 0) adapter.setFooterStatus(37);
          else if (welfareItems.size() < take) {
            adapter.setFooterStatus(40);
            adapter.removeFooterView();
          } else adapter.setFooterStatus(38);
        } else adapter.setFooterStatus(37);
        // Runs after both success and failure so the placeholder matches the rows now in the
        // adapter.
        updateEmptyState();
      }

    }));
  }

  @SuppressWarnings("unchecked")
  private ArrayList<RecycleViewItemData> toItemDataList(ArrayList<WelfareItem> welfareItems) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{welfareItems}, this, changeQuickRedirect, false, 4430,
      new Class[]{ArrayList.class}, ArrayList.class);
    if (result.isSupported) {
      return (ArrayList<RecycleViewItemData>) result.result;
    }
    ArrayList<RecycleViewItemData> list = new ArrayList<>();

    // A null input yields an empty list.
    if (welfareItems != null) {
      for (WelfareItem welfareItem : welfareItems) {
        RecycleViewItemData data;
        if (welfareItem.isLuckyMoney) {
          // Lucky-money items become campaign rows; outside the all-types list they are also
          // flagged unTouch, which changes the passed items themselves.
          if(!allTypes) welfareItem.unTouch = true;
          data = new RecycleViewItemData<>(welfareItem, WelfareAdapter.TYPE_CAMPAIGN);
        } else {
          data = new RecycleViewItemData<>(welfareItem, WelfareAdapter.TYPE_DEFAULT);
        }
        list.add(data);
      }
    }
    return list;
  }

  private void handleError(Throwable e) {
    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4431, new Class[]{Throwable.class},
      void.class).isSupported) {
      return;
    }
    // Shows the message ErrorUtils derives from the throwable and stops the refresh spinner.
    showError(ErrorUtils.checkErrorType(e, mContext));
    pullrefresh.setRefreshing(false);

  }

  private void updateEmptyState() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4432, new Class[0], void.class).isSupported) {
      return;
    }
    // Counts only data rows: 1 item plus a footer gives 2 - 1 - 0 = 1, so the list shows, while a
    // footer alone gives 0 and the placeholder shows.
    if (adapter.getItemCount() - adapter.getFooterCount() - adapter.getHeaderCount() < 1) {
      recyclerView.setVisibility(View.GONE);
      nodata_layout.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      nodata_layout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4433, new Class[0], void.class).isSupported) {
      return;
    }
    super.onResume();
    // The first load happens here, after onActivityCreated has built the adapter, and each later
    // resume reloads from offset 0, dropping pages loaded further down.
    initData();
  }
}
