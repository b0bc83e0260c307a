/*
 * Lists the consumption records of one WelfareDetail, received as the serializable "i1" argument,
 * as WelfareRecordItemView rows in a LinearLayout. A closing text reads as end-of-list or no-data
 * depending on whether any records exist. onActivityCreated finds the views, reads the argument
 * and then builds the rows, and updata swaps in a new detail and rebuilds them. Each method first
 * offers the call to PatchProxy and skips its body when isSupported is true.
 */
package com.evtedex.anno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.anno.view.WelfareRecordItemView;
import com.evtedex.commonlib.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WelfareRecordFragment extends BaseFragment {
  public static ChangeQuickRedirect changeQuickRedirect;

  private LinearLayout linearLayout;
  private TextView listEndText;
  private WelfareDetail detail;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
      false, 4442, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    super.onCreateView(inflater,container,savedInstanceState);
    contentView = inflater.inflate(R.layout.fragment_welfarerecord, container, false);

    return contentView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4443, new Class[]{Bundle.class},
      void.class).isSupported) {
      return;
    }
    super.onActivityCreated(savedInstanceState);
    // initView must come before initData, because the rows and the closing text go into the views
    // it finds.
    initView();
    loadArguments();
    initExtras();
    initData();
  }
  private void initView(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4444, new Class[0], void.class).isSupported) {
      return;
    }
    linearLayout = contentView.findViewById(R.id.line_list);
    listEndText = contentView.findViewById(R.id.listEnd);
  }
  private void loadArguments() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4445, new Class[0], void.class).isSupported) {
      return;
    }
    if (getArguments() != null) {
      detail = (WelfareDetail) getArguments().getSerializable("i1");
    }
  }
  private void initData(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4446, new Class[0], void.class).isSupported) {
      return;
    }
    // Requires detail and its consumeLogList to be non-null, so the fragment needs the "i1"
    // argument.
    if(detail.consumeLogList.size()>0) {
      listEndText.setText(mContext.getResources().getString(R.string.welfare_record_end));
    }else{
      listEndText.setText(mContext.getResources().getString(R.string.welfare_record_nodata));
    }
    // Appends one view per record in list order without clearing the layout first; updata does the
    // clearing.
    for(int i=0;i<detail.consumeLogList.size();i++){
      WelfareRecordItemView itemView = new WelfareRecordItemView(mContext, detail.consumeLogList.get(i));
      linearLayout.addView(itemView);
    }
  }
  public void updata(WelfareDetail detail){
    if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 4447,
      new Class[]{WelfareDetail.class}, void.class).isSupported) {
      return;
    }
    this.detail = detail;
    // Clearing first stops old rows from staying beside the new ones; this call needs
    // onActivityCreated to have set linearLayout.
    linearLayout.removeAllViews();
    initData();
  }
  private void initExtras() {
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4448, new Class[0], void.class).isSupported) {
      return;
    }
    super.onDestroy();
  }
}
