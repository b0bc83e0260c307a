/*
 * Shows a portfolio's proposed holdings adjustment and lets the user accept or reject it. After
 * the host activity is created, the fragment reads the position from its arguments, wires the
 * buttons, and requests the adjustment for that position; the response fills a text summary and a
 * list of rows comparing old and new weights. Accepting or rejecting goes through a status check,
 * then a confirmation dialog, then a network call whose success asks the host activity to refresh.
 * Every method first asks PatchProxy whether a registered replacement handles the call, and
 * returns at once if it does.
 */
package com.telbenex.smart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.telbenex.smart.activity.SmartAccountActivity;
import com.telbenex.smart.activity.SmartDetailGroupActivity;
import com.telbenex.smart.model.ConfirmPortfolioUpdate;
import com.telbenex.smart.model.PortfolioAsset;
import com.telbenex.smart.model.PortfolioUpdateAsset;
import com.telbenex.smart.model.SmartNewPortfolioAsset;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.SmartNewDetailItemView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.FragmentRefresh;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 *  调整
 */
public class SmartDetailUpdateFragment extends BaseFragment implements FragmentRefresh<Object> {
    /**
     * Hook that PatchProxy reads for this class; every method passes it along with its own method
     * index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentLayout;
    /**
     * Position read from argument "i1"; loading and submitting both do nothing while it is null.
     */
    private PortfolioPosition portfolioPosition;
    /**
     * Host activity, cast without a check, so the fragment must sit inside a SmartAccountActivity.
     */
    private SmartAccountActivity accountActivity;
    /**
     * Last successful response; stays null until the first onNext, which is what lets refreshData
     * tell that no load has succeeded yet.
     */
    private PortfolioUpdateAsset portfolioUpdate;
    /**
     * Rows for the list, replaced with a fresh empty list on each successful load so rows from an
     * earlier load never carry over.
     */
    private ArrayList<SmartNewPortfolioAsset> newAssets;
    /**
     * Created on first use and then reused, with its text and positive action replaced on each
     * showing.
     */
    private TwoTextDialog confirmDialog;

    /**
     * Inflates fragment_smart_detail_new into the base class's contentView with attachToRoot
     * false, because the fragment's container attaches the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                949,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_smart_detail_new, container, false);
        return contentView;
    }

    /**
     * The order matters: loadArguments must run before loadPortfolioUpdate, which returns early
     * without a position, and initView must run before results arrive so renderItems has a layout
     * to fill.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 950, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        accountActivity = (SmartAccountActivity) getActivity();
        loadArguments();
        initView();
        bindClicks();
        loadPortfolioUpdate();
    }

    private void loadArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            portfolioPosition = (PortfolioPosition) getArguments().getSerializable("i1");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentLayout = contentView.findViewById(R.id.content_layout);
    }

    /**
     * Builds the summary line: the adjustment time goes into a template, then a tappable phrase is
     * appended that starts the same reject flow as btn_jj, followed by a closing string.
     */
    private void showUpdateDesc(@Nullable PortfolioUpdateAsset portfolioUpdateAsset) {
        if (PatchProxy.proxy(new Object[]{portfolioUpdateAsset}, this, changeQuickRedirect, false, 953, new Class[]{PortfolioUpdateAsset.class}, Void.TYPE).isSupported) {
            return;
        }
        if (portfolioUpdateAsset == null) {
            return;
        }
        TextView descTv = contentView.findViewById(R.id.text_jstc);
        // String.replace swaps every literal "$" in the template for the time formatted by
        // parseYMDAndHM, with no regex handling.
        String descStr = getString(R.string.smart_update_desc)
                .replace("$", DateManager.getIns().parseYMDAndHM(portfolioUpdateAsset.adjustTime));
        // setText replaces the text the view already holds, so a repeated load shows one copy.
        // This runs once per successful load.
        descTv.setText(descStr);
        SpannableString spanDesc = new SpannableString(getString(R.string.smart_update_desc2));
        // The span covers the whole phrase; tapping it calls onConfirmClick(false), so it passes
        // through the same status check and dialog as the reject button.
        spanDesc.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 968, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onConfirmClick(false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 969, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Colours the phrase with SC11 and removes the default link underline.
                ds.setColor(getResources().getColor(R.color.SC11));
                ds.setUnderlineText(false);
            }
        }, 0, spanDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to the text set above, so the final text reads template, tappable phrase,
        // closing string.
        descTv.append(spanDesc);
        descTv.append(getString(R.string.smart_update_desc3));
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod turns on focus, click and long click for the view, so they are
        // switched off again here; taps on the span still reach it through the movement method.
        descTv.setFocusable(false);
        descTv.setClickable(false);
        descTv.setLongClickable(false);
    }

    private void bindClicks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // double tap 200 ms apart opens the screen only once; the other two buttons behave the
        // same way.
        RxView.clicks(contentView.findViewById(R.id.lay_tcfa))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 970, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens the group detail screen with the position's biz id, name and
                        // investment type, plus the loaded adjustment under "i2", which is still
                        // null if no load has succeeded.
                        Intent intent = new Intent(mContext, SmartDetailGroupActivity.class);
                        intent.putExtra("i1", portfolioPosition.portfolioBizId);
                        intent.putExtra("i2", portfolioUpdate);
                        intent.putExtra("iTitle", portfolioPosition.portfolioName);
                        intent.putExtra("i3", portfolioPosition.investmentType);
                        startActivity(intent);
                    }
                });
        RxView.clicks(contentView.findViewById(R.id.btn_js))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 971, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //确认调整
                        onConfirmClick(true);
                    }
                });
        RxView.clicks(contentView.findViewById(R.id.btn_jj))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 972, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //拒绝调整
                        onConfirmClick(false);
                    }
                });
    }

    /**
     * Requests the adjustment for the current position; on success it stores the result, resets
     * the rows and redraws the summary and the list.
     */
    private void loadPortfolioUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (portfolioPosition == null) {
            return;
        }
        mCompositeSubscription.add(SmartNetManager.getIns()
                .getPortfolioUpdate(portfolioPosition.portfolioBizId)
                .subscribeWith(new Subscriber<PortfolioUpdateAsset>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 973, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure portfolioUpdate stays null, so a later refreshData call will
                        // try the request again.
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(PortfolioUpdateAsset portfolioUpdateAsset) {
                        if (PatchProxy.proxy(new Object[]{portfolioUpdateAsset}, this, changeQuickRedirect, false, 974, new Class[]{PortfolioUpdateAsset.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        portfolioUpdate = portfolioUpdateAsset;
                        // Must be reset before buildDetailList, which only appends to this list.
                        newAssets = new ArrayList<>();
                        showUpdateDesc(portfolioUpdate);
                        buildDetailList();
                    }
                })
        );
    }

    /**
     * Shared entry point for the accept button, the reject button and the tappable phrase; the
     * dialog appears only when checkAdjustStatus allows it.
     */
    private void onConfirmClick(boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 956, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean validRequest = checkAdjustStatus();
        if (validRequest) {
            showConfirmDialog(isAgree);
        }
    }

    private boolean checkAdjustStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 957, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // adjustStatus 2 or 4 shows smart_yjs and 3 shows smart_yjj, the same strings later used
        // as toasts after an accept or a reject succeeds; any other value lets the flow continue.
        if (portfolioPosition.adjustStatus == 2 || portfolioPosition.adjustStatus == 4) {
            showdialog(mContext.getString(R.string.smart_yjs), mContext.getString(R.string.alert_i_know));
            return false;
        } else if (portfolioPosition.adjustStatus == 3) {
            showdialog(mContext.getString(R.string.smart_yjj), mContext.getString(R.string.alert_i_know));
            return false;
        } else {
            return true;
        }
    }

    private void showConfirmDialog(boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 958, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener below captures isAgree and is replaced on every call, so the dialog always
        // submits the choice from the most recent tap.
        if (confirmDialog == null) confirmDialog = new TwoTextDialog(mContext);
        confirmDialog.setFirstText(getString(isAgree ? R.string.smart_jsdesc : R.string.smart_jjdesc));
        confirmDialog.setPositiveClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 975, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is closed before the request starts, so the loading dialog shown by
                // submitConfirm is the only one on screen.
                confirmDialog.dismiss();
                submitConfirm(isAgree);
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the decision as a ConfirmPortfolioUpdate with the biz id and an accept flag, and picks
     * the subscriber that matches the choice.
     */
    private void submitConfirm(final boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 959, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (portfolioPosition == null) {
            return;
        }
        // The loading dialog opened here is closed by the chosen subscriber in onCompleted or
        // onError.
        showLoadingDialog();
        if (isAgree) {
            //确认调整
            mCompositeSubscription.add(
                    SmartNetManager.getIns()
                            .confirmPortfolioUpdate(new ConfirmPortfolioUpdate(
                                    portfolioPosition.portfolioBizId,
                                    true))
                            .subscribeWith(createConfirmSubscriber())
            );
        } else {
            //拒绝调整
            mCompositeSubscription.add(
                    SmartNetManager.getIns()
                            .confirmPortfolioUpdate(new ConfirmPortfolioUpdate(
                                    portfolioPosition.portfolioBizId,
                                    false))
                            .subscribeWith(createRejectSubscriber())
            );
        }
    }

    /**
     * Subscriber for an accepted adjustment: it closes the loading dialog when the request
     * completes or fails, shows the error on failure, and on a response shows the smart_yjs toast
     * and asks the host activity to refresh.
     */
    private Subscriber<Object> createConfirmSubscriber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], Subscriber.class);
        if (result.isSupported) {
            return (Subscriber) result.result;
        }
        return new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 976, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 977, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                dissmissDialog();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 978, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, mContext.getString(R.string.smart_yjs));
                accountActivity.refreshAgrrUpdate();
            }
        };
    }

    /**
     * Same as createConfirmSubscriber except that a response shows the smart_yjj toast.
     */
    private Subscriber<Object> createRejectSubscriber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0], Subscriber.class);
        if (result.isSupported) {
            return (Subscriber) result.result;
        }
        return new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 979, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 980, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                dissmissDialog();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 981, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, mContext.getString(R.string.smart_yjj));
                accountActivity.refreshAgrrUpdate();
            }
        };
    }

    /**
     * Called from outside to reload; it fetches only when no load has succeeded yet and initView
     * has already set the layout, so a call before onActivityCreated or after a successful load
     * does nothing.
     */
    @Override
    public void refreshData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 962, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (portfolioUpdate == null && contentLayout != null) {
            //未进行过拉取 进行当前页面的数据拉取
            loadPortfolioUpdate();
        }
    }

    /**
     * Builds the rows only when both old and new holding lists are present and non-empty;
     * otherwise it returns and leaves the list on screen unchanged.
     */
    private void buildDetailList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (portfolioUpdate == null || portfolioUpdate.originHoldingList == null
                || portfolioUpdate.originHoldingList.size() == 0
                || portfolioUpdate.newHoldingList == null
                || portfolioUpdate.newHoldingList.size() == 0) {
            return;
        }
        portfolioUpdate.getSortPortfolioAsset();
        portfolioUpdate.getSortNewPortfolioAsset();
        // Old holdings come first in their sorted order, then holdings that appear only in the new
        // list. Example: old {A 50, B 50} and new {A 60, C 40} give A 50→60 with the up icon, B
        // 50→0 with the exit icon, then C 0→40 with the new icon.
        addMatchedAssets();
        addNewAssets();
        renderItems();
    }

    /**
     * For each old holding, searches the new list by symbol equality; the first match becomes one
     * row with both weights and a change icon, and a holding with no match becomes a row with new
     * weight 0 and the exit icon.
     */
    private void addMatchedAssets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PortfolioAsset oldAsset : portfolioUpdate.getSortPortfolioAsset()) {
            boolean isNewAsset = false;
            for (PortfolioAsset newAsset : portfolioUpdate.getSortNewPortfolioAsset()) {
                if (oldAsset.symbol.equals(newAsset.symbol)) {
                    SmartNewPortfolioAsset smartNewPortfolioAsset = new SmartNewPortfolioAsset(oldAsset.description, oldAsset.symbol, oldAsset.percent, newAsset.percent);
                    smartNewPortfolioAsset.typeImg = getChangeIcon(oldAsset.percent, newAsset.percent);
                    newAssets.add(smartNewPortfolioAsset);
                    isNewAsset = true;
                }
                // Stops at the first symbol match, so an old holding pairs with at most one new
                // holding even when a symbol repeats in the new list.
                if (isNewAsset) {
                    break;
                }
            }
            if (!isNewAsset) {
                //清仓资产
                SmartNewPortfolioAsset smartNewPortfolioAsset = new SmartNewPortfolioAsset(oldAsset.description, oldAsset.symbol, oldAsset.percent, new BigDecimal(0));
                smartNewPortfolioAsset.typeImg = R.drawable.icon_smart_exit;
                newAssets.add(smartNewPortfolioAsset);
            }
        }
    }

    /**
     * Adds one row, with old weight 0 and the new icon, for each new holding whose symbol has no
     * match in the old list; matched symbols were already handled by addMatchedAssets.
     */
    private void addNewAssets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PortfolioAsset newAsset : portfolioUpdate.getSortNewPortfolioAsset()) {
            boolean isNewAsset = false;
            for (PortfolioAsset oldAsset : portfolioUpdate.getSortPortfolioAsset()) {
                if (oldAsset.symbol.equals(newAsset.symbol)) {
                    isNewAsset = true;
                }
                if (isNewAsset) {
                    break;
                }
            }
            if (!isNewAsset) {
                //新增资产
                SmartNewPortfolioAsset smartNewPortfolioAsset = new SmartNewPortfolioAsset(newAsset.description, newAsset.symbol, new BigDecimal(0), newAsset.percent);
                smartNewPortfolioAsset.typeImg = R.drawable.icon_smart_new;
                newAssets.add(smartNewPortfolioAsset);
            }
        }
    }

    /**
     * Chooses the row icon from the two weights; compareTo ignores scale, so 0.5 against 0.50
     * counts as unchanged.
     */
    private int getChangeIcon(BigDecimal oldPercent, BigDecimal newPercent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldPercent, newPercent}, this, changeQuickRedirect, false, 966, new Class[]{BigDecimal.class, BigDecimal.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With either weight null the result is 0, which means no icon. Old 0.30 against new 0.25
        // compares as 1 and gives icon_smart_down; old 0.25 against new 0.30 gives icon_smart_up.
        int changeIco;
        if (oldPercent == null || newPercent == null) {
            changeIco = 0;
        } else if (oldPercent.compareTo(newPercent) == 0) {
            //持平
            changeIco = R.drawable.icon_smart_keep;
        } else if (oldPercent.compareTo(newPercent) == 1) {
            //下调
            changeIco = R.drawable.icon_smart_down;
        } else {
            //上调
            changeIco = R.drawable.icon_smart_up;
        }
        return changeIco;
    }

    /**
     * Clears the layout and adds one SmartNewDetailItemView for each row in newAssets, so a reload
     * replaces the rows instead of adding to them.
     */
    private void renderItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        for (SmartNewPortfolioAsset asset : newAssets) {
            // Null entries are skipped rather than drawn.
            if (asset == null) continue;
            SmartNewDetailItemView itemView = new SmartNewDetailItemView(mContext, asset);
            contentLayout.addView(itemView);
        }
    }
}
