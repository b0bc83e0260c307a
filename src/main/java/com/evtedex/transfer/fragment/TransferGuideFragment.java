/*
 * Hosts the wire-transfer deposit screen: a custom nav bar, two notice texts with bold keywords, a
 * collapsing app bar and a ViewPager2 whose pages are an info page, an optional bank-guide page
 * and a history page. One showGuideTab decision in setupViewPager sets the tab labels, the page
 * count, the page order and the offscreen limit. currentTabIndex changes on each page selection
 * and controls the tracked page title and the bottom button's text, action and enabled state. View
 * model events start the screenshot save, open a hybrid page, launch an activity or show a success
 * toast. App bar offsets are pushed into the view model so the history page can read them.
 */
package com.evtedex.transfer.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.base.viewbinding.fragment.ViewDataBindingFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.kefu.ServiceDialogUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.toast.BBAEToast;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.CallBuyActivity;
import com.evtedex.transfer.databinding.FragmentTransferGuideBinding;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.view.DownloadOptionsPopup;
import com.evtedex.transfer.viewmodel.TransferGuideViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

public class TransferGuideFragment extends ViewDataBindingFragment<FragmentTransferGuideBinding, TransferGuideViewModel> implements TrojanActivity.NeedCallOnActivityResult, TrojanActivity.OnBackPressIntercept {

    /**
     * This is a logical tab index, not the pager position: with two tabs the history page is still
     * 2, so getPageTitle and updateNotifyButton use the same values in both layouts.
     */
    private int currentTabIndex = 0; // 0=详情, 1=指南, 2=历史
    /**
     * Set when createFragment builds the info page, or found among the child fragments when the
     * pages were restored. It may be null, and the screenshot path checks for that.
     */
    private TransferGuideWireInfoFragment wireInfoFragment;

    @Override
    protected FragmentTransferGuideBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentTransferGuideBinding.inflate(inflater);
    }

    @NonNull
    @Override
    protected Class<TransferGuideViewModel> viewModelClass() {
        return TransferGuideViewModel.class;
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
        if (getBaseActivity() != null && getBaseActivity().getSupportActionBar() != null) {
            getBaseActivity().getSupportActionBar().hide();
        }
    }

    @Override
    protected void onViewModelEvent(ViewEvent event) {
        super.onViewModelEvent(event);
        // A what of 0 starts the screenshot save, and the other cases use the view model's
        // EventWhat constants; unmatched values are ignored.
        switch (event.what) {
            case 0:
                saveScreenshot();
                break;
            case TransferGuideViewModel.EventWhat.START_CALL_BUY_ACTIVITY:
                // Request code 333; onActivityResult below finishes the host activity when a
                // result code of 333 arrives.
                startActivityForResult(new Intent(mContext, CallBuyActivity.class), 333);
                break;
            case TransferGuideViewModel.EventWhat.START_SHOW_SELECT_BANK:
                Bundle bundle = new Bundle();
                // Opens the same hybrid upload URL as the info tab's bottom button, but without an
                // hy_title entry.
                bundle.putString("hy_url", BbEnv.urlConfig().host() + "m/wireTransfer.html?type=upload");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
                break;
            case TransferGuideViewModel.EventWhat.TOAST_SEND_EMAIL_SUCCESS:
                BBAEToast.makeText(requireContext(), R.string.icon_success_tip, requireContext().getString(R.string.fund_fscg), 2).show();
                break;
        }
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        DepositTrackMonitorUtil.trackWirePageView("电汇转账页面");
        binding.setViewModel(viewModel);
        setupNavBar();
        setupViewPager();
        // Each highlight call replaces its TextView's layout text only when the bold keyword is
        // found in the full string.
        highlightInstructionNotice();
        highlightWireGuideTips();
        bindAppBarOffset();
        // Sets up the button for the info tab, which is the first page in both layouts, before any
        // page change is reported.
        updateNotifyButton(0);
    }

    /**
     * 获取当前页面标题（用于埋点）
     */
    private String getPageTitle() {
        // Maps the logical index to the tracked title; any other value falls back to the info
        // title.
        switch (currentTabIndex) {
            case 0:
                return "电汇转账信息";
            case 1:
                return "银行操作指南";
            case 2:
                return "转账历史";
            default:
                return "电汇转账信息";
        }
    }

    /**
     * 查看银行专属指引
     */
    private void openBankGuide() {
        // With no selected bank it only shows a toast, so no click is tracked and no web view
        // opens.
        WireBankNote currentBank = viewModel.getCurrentBankInfo();
        if (currentBank == null) {
            ToastUtils.shortToast(R.string.fund_qxzyh, requireContext());
            return;
        }
        DepositTrackMonitorUtil.trackWireClick("银行操作指南", "查看专属指引点击", currentBank.name);
        IntentUtils.toWebView(currentBank.name, currentBank.path, requireContext());
    }

    /**
     * 截屏保存功能
     */
    private void saveScreenshot() {
        // The field is null when the pager restored its pages instead of calling createFragment,
        // so the info page is looked up among the child fragments that FragmentStateAdapter(this)
        // manages; if several match, the last one wins.
        if (wireInfoFragment == null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof TransferGuideWireInfoFragment) {
                    wireInfoFragment = (TransferGuideWireInfoFragment) child;
                }
            }
        }
        // Ends with the error toast if the info page or its view is gone, or the view has no
        // screenshot area.
        View contentView = wireInfoFragment != null && wireInfoFragment.getView() != null
                ? wireInfoFragment.getView().findViewById(R.id.lay_screenshot_area) : null;
        if (contentView == null) {
            BBAEToast.makeText(requireContext(), R.string.icon_error, requireContext().getString(R.string.editportfolio_save_fail), 2).show();
            return;
        }

        // The area is drawn to a bitmap first; a null bitmap gives the same error toast and
        // nothing is written.
        Bitmap bitmap = BitMapUtils.saveViewAsBitmap(contentView);
        if (bitmap == null) {
            BBAEToast.makeText(requireContext(), R.string.icon_error, requireContext().getString(R.string.editportfolio_save_fail), 2).show();
            return;
        }

        // The timestamp suffix gives each save its own picture name, and the subscription reports
        // success or failure by toast.
        mCompositeSubscription.add(
                BitMapUtils.saveBitmapToPicture(mContext, "BBAE_DEPOSIT_GUIDANCE_" + System.currentTimeMillis(), bitmap)
                        .subscribe(uri -> BBAEToast.makeText(requireContext(), R.string.icon_success_tip, requireContext().getString(R.string.fund_ybcdbdxc), 2).show(),
                                throwable -> BBAEToast.makeText(requireContext(), R.string.icon_error, requireContext().getString(R.string.editportfolio_save_fail), 2).show())
        );
    }

    /**
     * 绑定 appBarLayout 滚动偏移量
     */
    private void bindAppBarOffset() {
        // Each offset change is written to appBarOffset, which the history page observes and
        // copies into its NestedScrollWebView.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            viewModel.appBarOffset.setValue(verticalOffset);
        });
    }

    /**
     * 高亮显示电汇指引提示的加粗关键词
     */
    private void highlightWireGuideTips() {
        String fullText = getString(R.string.transfer_wire_guide_tips_1);
        String boldKeyword = getString(R.string.wire_name_match_warning);
        
        // A missing keyword leaves the layout text unchanged; for example, a keyword of length 6
        // found at index 10 bolds characters 10 to 15, because the span end of 16 is exclusive.
        int startIndex = fullText.indexOf(boldKeyword);
        if (startIndex >= 0) {
            SpannableString spannable = new SpannableString(fullText);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the keyword from
            // turning bold.
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + boldKeyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            binding.tvWireGuideTips1.setText(spannable);
        }
    }

    private void setupNavBar() {
        // Back clicks are tracked under the current tab's title before the host activity is
        // finished.
        binding.navbar.setOnBackClickListener(view -> {
            DepositTrackMonitorUtil.trackWireClick(getPageTitle(), "返回", null);
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.navbar.setTitle(getString(R.string.js_wireinTitle));
        // 客服
        binding.navbar.addAction(R.string.icon_web_online_service, view -> {
            new ServiceDialogUtil(requireActivity(), null).showDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, 1);

        // 下载按钮
        binding.navbar.addAction(R.string.icon_download, view -> {
            // The popup sends the user's choice to the view model along with the current tab
            // title.
            DepositTrackMonitorUtil.trackWireClick(getPageTitle(), "下载", null);
            showDownloadOptions(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, 1);
    }

    private void setupViewPager() {
        // 判断是否需要显示指南 Tab（toC 且中文环境）
        final boolean showGuideTab = BbEnv.getBbSwitch().toC && ThemeCompat.isZh();

        // getItemCount, createFragment, the offscreen limit and the page callback all read this
        // same captured flag, so the tab labels and the pages stay in the same order.
        if (showGuideTab) {
            binding.segmentedControl.setTabs(Arrays.asList(
                    getString(R.string.wire_transfer_info),
                    getString(R.string.wire_bank_guide),
                    getString(R.string.wire_transfer_history)
            ));
        } else {
            binding.segmentedControl.setTabs(Arrays.asList(
                    getString(R.string.wire_transfer_info),
                    getString(R.string.wire_transfer_history)
            ));
        }

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return showGuideTab ? 3 : 2;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each info page created here replaces wireInfoFragment, so a screenshot uses the
                // newest instance.
                if (showGuideTab) {
                    // 三个 Tab 的情况
                    switch (position) {
                        case 0:
                            wireInfoFragment = new TransferGuideWireInfoFragment();
                            return wireInfoFragment;
                        case 1:
                            return new TransferGuideBankFragment();
                        case 2:
                            return new TransferGuideHistoryFragment();
                        default:
                            wireInfoFragment = new TransferGuideWireInfoFragment();
                            return wireInfoFragment;
                    }
                } else {
                    // 两个 Tab 的情况
                    if (position == 0) {
                        wireInfoFragment = new TransferGuideWireInfoFragment();
                        return wireInfoFragment;
                    } else {
                        return new TransferGuideHistoryFragment();
                    }
                }
            }
        });

        // The limit equals the page count, so every page stays created, and the info page's view
        // is still there for a screenshot taken from another tab.
        binding.viewPager.setOffscreenPageLimit(showGuideTab ? 3 : 2);
        binding.segmentedControl.setupWithViewPager2(binding.viewPager);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Example without the guide tab: selecting position 1 sets the index to 2, so the
                // title is the history title and the button is hidden.
                int previousIndex = currentTabIndex;
                // 映射 ViewPager position 到实际的 Tab 索引
                if (showGuideTab) {
                    currentTabIndex = position;
                } else {
                    // 没有指南 Tab 时，position 0 对应电汇信息(0)，position 1 对应历史(2)
                    currentTabIndex = position == 0 ? 0 : 2;
                }
                // 埋点：Tab 切换
                if (currentTabIndex != previousIndex) {
                    // The change is tracked only when the index differs, so selecting the same
                    // page again is not logged.
                    String pageTitle = getPageTitle();
                    DepositTrackMonitorUtil.trackWireClick(pageTitle, pageTitle, null);
                }
                // The button is refreshed on every selection, even when the index has not changed.
                updateNotifyButton(currentTabIndex);
            }
        });
    }

    /**
     * 高亮显示转账说明中的加粗关键词
     */
    private void highlightInstructionNotice() {
        String fullText = getString(R.string.wire_instruction_notice);
        String boldKeyword = getString(R.string.wire_bank_notice);
        
        int startIndex = fullText.indexOf(boldKeyword);
        if (startIndex >= 0) {
            SpannableString spannable = new SpannableString(fullText);
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + boldKeyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            binding.tvWireInstructionNotice.setText(spannable);
        }
    }

    private void showDownloadOptions(View anchor) {
        DownloadOptionsPopup popup = new DownloadOptionsPopup(mContext);
        popup.setOnOptionClickListener(new DownloadOptionsPopup.OnOptionClickListener() {
            @Override
            public void onSaveImage() {
                viewModel.onSavePhoneClick(getPageTitle());
            }

            @Override
            public void onSendEmail() {
                viewModel.onSendEmailClick(getPageTitle());
            }
        });
        popup.show(anchor);
    }

    /**
     * Takes the logical index, not the pager position; any other value leaves the button as it is.
     */
    private void updateNotifyButton(int position) {
        switch (position) {
            case 0:
                // 详情 Tab
                binding.btnNotify.setVisibility(View.VISIBLE);
                binding.btnNotify.setButtonText(getString(R.string.btn_notify_bbae));
                // Each call sets a new click listener, which replaces the listener set for any
                // other tab.
                binding.btnNotify.setOnClickListener(v -> {
                    // 埋点：已转账查看入金进度
                    DepositTrackMonitorUtil.trackWireClick("电汇转账信息", "已转账查看入金进度", null);
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", getString(R.string.js_wireinTitle));
                    bundle.putString("hy_url", BbEnv.urlConfig().host() + "m/wireTransfer.html?type=upload");
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                binding.btnNotify.setEnabled(true);
                binding.btnNotify.setRootBackgroundResource(R.drawable.btn_bg_selector_round);
                break;
            case 1:
                // 银行操作指南 Tab：显示"查看专属指引"按钮
                binding.btnNotify.setVisibility(View.VISIBLE);
                binding.btnNotify.setButtonText(getString(R.string.js_lookup));
                binding.btnNotify.setOnClickListener(v -> {
                    openBankGuide();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // 根据银行选择状态设置按钮的可用状态
                if (viewModel.getCurrentBankInfo() != null) {
                    binding.btnNotify.setEnabled(true);
                    binding.btnNotify.setRootBackgroundResource(R.drawable.btn_bg_selector_round);
                } else {
                    // The button stays disabled until a bank is selected; onBankSelected enables
                    // it if a bank is picked while this tab is open.
                    binding.btnNotify.setEnabled(false);
                    binding.btnNotify.setRootBackgroundResource(R.drawable.btn_bg_selector_disabled_round);
                }
                break;
            case 2:
                // 交易历史 Tab：隐藏按钮
                binding.btnNotify.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 银行选择变化时更新按钮状态
     */
    public void onBankSelected() {
        // Only the guide tab uses the bank button; on other tabs nothing changes here, because
        // updateNotifyButton checks the bank again when that tab is selected.
        if (currentTabIndex == 1) {
            binding.btnNotify.setEnabled(true);
            binding.btnNotify.setRootBackgroundResource(R.drawable.btn_bg_selector_round);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 333 before the host activity is
        // finished.
        if (resultCode == 333) {
            finishActivity();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only tracks the press under the current tab title and returns false.
        DepositTrackMonitorUtil.trackWireClick(getPageTitle(), "返回", null);
        return false;
    }
}
