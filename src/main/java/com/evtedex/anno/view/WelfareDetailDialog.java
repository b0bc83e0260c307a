/*
 * Dialog that shows one welfare's detail: its item row on top and, below, two child fragments, a
 * record list and an explanation, switched by two tab labels. newInstance puts the WelfareDetail
 * into the arguments. onCreateView reads it back and builds views, fragments and click listeners
 * in that order, and onStart sizes the window. For detail.type 2 the record tab is hidden and has
 * no handler, so only the explanation shows. Both child fragments are added once to the same
 * container and are afterwards only hidden or shown.
 */
package com.evtedex.anno.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.anno.R;
import com.evtedex.anno.fragment.WelfareExplainFragment;
import com.evtedex.anno.fragment.WelfareRecordFragment;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @Description: 福利详情Dialog
 */
public class WelfareDetailDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the arguments in onCreateView; it must be set before initView, initFragment and
     * initListener, which all read detail.type.
     */
    private WelfareDetail detail;
    /**
     * Root from onCreateView; initView and initListener look up children in it.
     */
    private View view;

    private TextView recordText;
    private TextView explainText;
    /**
     * Both fragments are looked up by class-name tag in initFragment, so fragments restored after
     * recreation are reused rather than added again.
     */
    private WelfareRecordFragment recordFragment;
    private WelfareExplainFragment explainFragment;
    private AbsWelfareItemView itemView;

    public static WelfareDetailDialog newInstance(WelfareDetail detail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{detail}, null, changeQuickRedirect, true, 4525,
                new Class[]{WelfareDetail.class}, WelfareDetailDialog.class);
        if (result.isSupported) {
            return (WelfareDetailDialog) result.result;
        }
        WelfareDetailDialog fragment = new WelfareDetailDialog();
        Bundle bundle = new Bundle();
        // Passing the detail through the arguments under "i1" lets it survive fragment recreation;
        // onCreateView reads the same key.
        bundle.putSerializable("i1", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4526, new Class[0], void.class).isSupported) {
            return;
        }
        // A fresh WelfareItemView each call; setData takes the WelfareDetail as its WelfareItem.
        itemView = new WelfareItemView(getActivity());
        itemView.setData(detail);
        itemView.setBackgroundResource(R.drawable.welfare_item_bg2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4527,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4528, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        // 90% of the sizes DeviceUtil reports, truncated to int: 1080 × 2340 gives 972 × 2106.
        window.setLayout((int) (DeviceUtil.getWindowsWidth(getContext()) * 0.9), (int) (DeviceUtil.getWindowsHeight(getContext()) * 0.9));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 4529, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        view = inflater.inflate(R.layout.dialog_welfaredetail, container, false);
        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        detail = (WelfareDetail) getArguments().getSerializable("i1");
        // Order matters: initFragment calls selectTab, which colours recordText and explainText,
        // and initView is what finds them.
        initView();
        initFragment();
        initListener();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        // A transparent window background lets the layout's own background and shape show.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return view;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530, new Class[0], void.class).isSupported) {
            return;
        }
        recordText = view.findViewById(R.id.text_record);
        explainText = view.findViewById(R.id.text_explain);
        LinearLayout layout = view.findViewById(R.id.line_tittle);
        initItemView();
        // The item row spans the title layout's width at its natural height.
        layout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView close = view.findViewById(R.id.img_close);
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (isWhiteStyle) {
            close.setImageResource(R.drawable.icon_close_black);
        }else {
            close.setImageResource(R.drawable.icon_close_black);
        }
        // Type 2 hides the record label; selectTab and initListener also skip their tab work for
        // that type.
        if (detail.type == 2) {
            recordText.setVisibility(View.GONE);
        }
    }

    /**
     * isLeft true highlights the record label in SC10 and dims explain to SC4; false does the
     * reverse. Only colours change here; switchFragment changes which fragment shows.
     */
    private void selectTab(boolean isLeft) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4531, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (detail.type == 2)
            return;
        if (isLeft) {
            recordText.setTextColor(getActivity().getResources().getColor(R.color.SC10));
            explainText.setTextColor(getActivity().getResources().getColor(R.color.SC4));
        } else {
            recordText.setTextColor(getActivity().getResources().getColor(R.color.SC4));
            explainText.setTextColor(getActivity().getResources().getColor(R.color.SC10));
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], void.class).isSupported) {
            return;
        }
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap runs dismiss once.
        RxView.clicks(view.findViewById(R.id.img_close)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4537,
                        new Class[]{Unit.class}, void.class).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        // The close handler is already set; type 2 returns here, so the tab labels get no click
        // handlers.
        if (detail.type == 2) return;

        RxView.clicks(recordText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4538,
                        new Class[]{Unit.class}, void.class).isSupported) {
                    return;
                }
                selectTab(true);
                switchFragment(recordFragment, explainFragment);
            }
        });
        RxView.clicks(explainText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Unit unit) throws Exception {
                if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4539,
                        new Class[]{Unit.class}, void.class).isSupported) {
                    return;
                }
                selectTab(false);
                switchFragment(explainFragment, recordFragment);
            }
        });
    }

    private void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], void.class).isSupported) {
            return;
        }
        // findFragmentByTag returns a fragment the child manager already holds, such as one
        // restored after recreation, so it is not added twice.
        explainFragment = (WelfareExplainFragment) getChildFragmentManager().findFragmentByTag(WelfareExplainFragment.class.getName());
        if (explainFragment == null) {
            explainFragment = new WelfareExplainFragment();
            // Each fragment gets its own bundle from getBundle, carrying the same detail.
            explainFragment.setArguments(getBundle());
            addFragment(R.id.frame_welfare, explainFragment);
        }

        recordFragment = (WelfareRecordFragment) getChildFragmentManager().findFragmentByTag(WelfareRecordFragment.class.getName());
        if (recordFragment == null) {
            recordFragment = new WelfareRecordFragment();
            recordFragment.setArguments(getBundle());
            addFragment(R.id.frame_welfare, recordFragment);
        }
        // Opens on the explanation when the type is 2 or consumeLogList is null or empty;
        // otherwise on the record, e.g. type 1 with three log entries opens the record tab.
        if (detail.type == 2 || detail.consumeLogList == null || detail.consumeLogList.size() <= 0) {
            selectTab(false);
            switchFragment(explainFragment, recordFragment);
        }else {
            selectTab(true);
            switchFragment(recordFragment, explainFragment);
        }
    }

    private void switchFragment(Fragment showF, Fragment hideF) {
        if (PatchProxy.proxy(new Object[]{showF, hideF}, this, changeQuickRedirect, false, 4534,
                new Class[]{Fragment.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Nothing is committed unless both fragments exist; commitAllowingStateLoss commits even
        // after state is saved, and such a change can be lost on restore.
        if (hideF != null && showF != null) {
            transaction.hide(hideF)
                    .show(showF)
                    .commitAllowingStateLoss();
        }
    }

    private void addFragment(int containerId, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(containerId), fragment}, this, changeQuickRedirect, false,
                4535, new Class[]{int.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The class-name tag is what initFragment looks up, so the two must stay the same.
        transaction.add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    private Bundle getBundle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536,
                new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // A new bundle per call, so the two fragments never share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", detail);
        return bundle;
    }
}
