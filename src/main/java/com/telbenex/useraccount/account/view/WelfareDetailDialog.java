/*
 * Shows a centred, title-less dialog for one WelfareDetail that is passed in through the arguments
 * under the key "i1". The dialog has a WelfareItemView header, a close button, and two child
 * fragments (record and explain) that sit in the same container. Tab clicks hide one fragment and
 * show the other. onCreateView reads the detail and then runs initView, initFragments and
 * initListener in that order, because the later steps use the tab views and the detail that the
 * earlier steps set. When type is 2, the record tab is gone, tab colours and tab clicks are
 * skipped, and only the explain fragment is shown. onStart sizes the window to 90% of the screen.
 */
package com.telbenex.useraccount.account.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.WelfareExplainFragment;
import com.telbenex.useraccount.account.fragment.WelfareRecordFragment;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 福利详情，dialog
 */
public class WelfareDetailDialog extends DialogFragment {
    private View rootView;
    private WelfareRecordFragment recordFragment;
    private WelfareExplainFragment explainFragment;
    private TextView recordTab;
    private TextView explainTab;
    private WelfareDetail welfareDetail;
    private WelfareItemView itemView;

    public static WelfareDetailDialog newInstance(WelfareDetail welfareDetail) {
        WelfareDetailDialog dialog = new WelfareDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", welfareDetail);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Builds a new Bundle on each call, so each child fragment gets its own arguments holding the
     * same detail under the same key that newInstance uses.
     */
    private Bundle createArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("i1", welfareDetail);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_welfaredetail, container, false);
        // Without arguments there is no detail to show, so the dialog dismisses itself and returns
        // the bare layout before any init step touches welfareDetail.
        if (getArguments() == null) {
            dismiss();
            return rootView;
        }
        WelfareDetail dialogModel = (WelfareDetail) getArguments().getSerializable("i1");
        welfareDetail = dialogModel;

        // 初始化view
        initView();

        // 初始化fragments
        initFragments();

        // 初始化监听事件
        initListener();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the title bar, and the transparent background lets only the layout's own
            // shape show around the content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setGravity(Gravity.CENTER);
            }
        }
        return rootView;
    }

    private void initListener() {
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // quick repeated taps dismiss or switch tabs only once.
        RxView.clicks(rootView.findViewById(R.id.img_close))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        dismiss();
                    }
                });

        // Type 2 has no visible record tab, so only the close button gets a listener.
        if (welfareDetail.type == 2) {
            return;
        }

        RxView.clicks(recordTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                updateTabColors(true);
                switchFragment(recordFragment, explainFragment);

            }
        });
        RxView.clicks(explainTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                updateTabColors(false);
                switchFragment(explainFragment, recordFragment);
            }
        });
    }

    private void initView() {
        recordTab = rootView.findViewById(R.id.text_record);
        explainTab = rootView.findViewById(R.id.text_explain);

        // The header item view is built first and then added to the line_tittle container at full
        // width and wrap-content height.
        LinearLayout itemContainer = rootView.findViewById(R.id.line_tittle);
        initItemView();


        itemContainer.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgClose = rootView.findViewById(R.id.img_close);
        imgClose.setImageResource(ThemeCompat.resources(R.drawable.icon_close_black, R.drawable.icon_close_black));


        // Hides the record tab with GONE, so it takes no space and the explain tab is left on its
        // own.
        if (welfareDetail.type == 2) {
            recordTab.setVisibility(View.GONE);
        }
    }

    private void initFragments() {
        // A fragment with the same tag that the child manager already holds is reused rather than
        // added again. The tag is the class name, which matches what addFragment uses.
        explainFragment = (WelfareExplainFragment) getChildFragmentManager().findFragmentByTag(WelfareExplainFragment.class.getName());
        if (explainFragment == null) {
            explainFragment = new WelfareExplainFragment();
            explainFragment.setArguments(createArguments());
            addFragment(R.id.frame_welfare, explainFragment);
        }

        recordFragment = (WelfareRecordFragment) getChildFragmentManager().findFragmentByTag(WelfareRecordFragment.class.getName());
        if (recordFragment == null) {
            recordFragment = new WelfareRecordFragment();
            recordFragment.setArguments(createArguments());
            addFragment(R.id.frame_welfare, recordFragment);
        }

        // Picks the first tab. With type 1 and a consumeLogList of 3 entries, the record tab is
        // highlighted and its fragment shown. With type 2, a null list or an empty list, the
        // explain tab is chosen.
        if (welfareDetail.type == 2 || welfareDetail.consumeLogList== null || welfareDetail.consumeLogList.size()<=0) {
            updateTabColors(false);
            switchFragment(explainFragment, recordFragment);
        } else {
            updateTabColors(true);
            switchFragment(recordFragment, explainFragment);
        }
    }

    private void addFragment(int containerId, Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Both fragments are added to the same container, and hide/show decides which one is seen.
        // commitAllowingStateLoss lets the commit run even after the state has been saved.
        transaction.add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }


    /**
     * 初始，构造item的view对象
     */
    private void initItemView() {
        itemView = new WelfareItemView(requireContext());
        itemView.setData(welfareDetail);
        itemView.setBottomRightRadius(0);
    }

    /**
     * true colours the record tab SC10 and the explain tab SC4, and false swaps them. For type 2
     * nothing changes, since the record tab is hidden.
     */
    private void updateTabColors(boolean expandRecordTab) {
        if (welfareDetail.type == 2) {
            return;
        }
        if (expandRecordTab) {
            recordTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC10));
            explainTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC4));
        } else {
            recordTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC4));
            explainTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.SC10));
        }
    }

    private void switchFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // If either fragment is null, the method returns without committing the transaction it has
        // begun.
        if (hideFragment == null || showFragment == null) {
            return;
        }
        // Hiding and showing in a single transaction means both fragments never appear at once.
        transaction.hide(hideFragment).show(showFragment).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Runs in onStart because the window exists by then. For example, a 1080x1920
                // screen gives 972x1728, and the int cast drops any fraction.
                window.setLayout((int)(DeviceUtil.getWindowsWidth(requireContext())*0.9), (int)(DeviceUtil.getWindowsHeight(requireContext())*0.9));
            }
        }
    }
}
