/*
 * Wires a customer-service menu to an activity. The constructor puts a phone icon on the title
 * bar, white or black by the isWhiteStyle preference, and a click on it toggles a bottom menu. The
 * menu offers up to two hotlines, online service and cancel. Picking a hotline stores it in
 * phoneNumber and shows a confirm dialog, whose positive button dials the stored number.
 * showDialog toggles the same menu from code.
 */
package com.evtedex.commonlib.utils.kefu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.CustomerService;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.ThreeBtnDailog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

/**
 * Description 客服的帮助类
 */
public class KefuUtils {
    private ThreeBtnDailog selectDailog;
    private BbaeTitleBar mTitleBar;
    private Activity mContext;
    private CustomerService customerService;
    private Dialog loadingDialog;
    private TwoTextDialog confirmDialog;
    private String phoneNumber;
    private Handler mHandler;

    public KefuUtils(Activity context, BbaeTitleBar titleBar, Handler mHandler, Dialog loadingDialog, CustomerService customerService) {
        this.mContext = context;
        this.mTitleBar = titleBar;
        this.loadingDialog = loadingDialog;
        this.mHandler = mHandler;
        this.customerService = customerService;
        // initTitleBar may run before initDialogs because its listener reads selectDailog only
        // when clicked, and by then initDialogs has created it.
        initTitleBar();
        initDialogs();
    }

    /**
     * 初始化标题栏右侧的电话按钮
     */
    private void initTitleBar(){
        // With no title bar no phone button is added, but the menu can still be opened through
        // showDialog.
        if (mTitleBar != null) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                mTitleBar.setRightImageView(R.drawable.white_telephon);
            } else {
                mTitleBar.setRightImageView(R.drawable.black_telephone);
            }
            mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectDailog.isShowing()) {
                        selectDailog.dismiss();
                    } else {
                        selectDailog.show();
                    }
                }
            });
        }
    }

    /**
     * 切换客服选择弹窗的显示状态
     */
    public void showDialog() {
        if (selectDailog.isShowing()) {
            selectDailog.dismiss();
        } else {
            selectDailog.show();
        }
    }

    /**
     * 创建Dialog
     */
    private void initDialogs() {
        confirmDialog = new TwoTextDialog(mContext);
        // Both hotlines are read once, at construction. Each falls back to an empty string if the
        // update info or that field is null, so a later change to the update info never reaches
        // these dialogs.
        final String firstHotLine = BbEnv.getIns().getUpdateInfo() != null && BbEnv.getIns().getUpdateInfo().HotLine != null ? BbEnv.getIns().getUpdateInfo().HotLine : "";
        final String secondHotLine = BbEnv.getIns().getUpdateInfo() != null && BbEnv.getIns().getUpdateInfo().HotLine2 != null ? BbEnv.getIns().getUpdateInfo().HotLine2 : "";
        confirmDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hyphens are stripped before dialing, so 400-123-4567 becomes 4001234567. If
                    // the call throws, the stack trace is printed and dismiss is skipped, which
                    // leaves the confirm dialog open.
                    IntentUtils.callTelphone(mContext, phoneNumber.replaceAll("\\-", ""));
                    confirmDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        selectDailog = new ThreeBtnDailog(mContext);
        selectDailog.setOneTextClick(firstHotLine + " " + mContext.getString(R.string
                .text_china), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDailog.dismiss();
                // phoneNumber is shared with the confirm dialog's positive button, which dials
                // whichever hotline was picked last.
                phoneNumber = firstHotLine;
                confirmDialog.setFirstText(mContext.getString(R.string.fund_bdkfdh) + " " + phoneNumber + "?");
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                } else {
                    confirmDialog.show();
                }
            }
        });
        // With no second hotline, the second button and its divider are hidden instead of showing
        // an empty number.
        if (TextUtils.isEmpty(secondHotLine)) {
            selectDailog.setSecondButtonGone();
        } else {
            selectDailog.setTwoTextClick(secondHotLine + " " + mContext.getString(R.string
                    .text_usa), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDailog.dismiss();
                    phoneNumber = secondHotLine;
                    confirmDialog.setFirstText(mContext.getString(R.string.fund_bdkfdh) + " " + phoneNumber + "?");
                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    } else {
                        confirmDialog.show();
                    }
                }
            });
        }

        selectDailog.setTwoBottomTextClick(mContext.getString(R.string.fund_zxkf), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerService.startOnlineCustomerService(mContext);
                selectDailog.dismiss();
            }
        });

        selectDailog.setThreeTextClick(mContext.getString(R.string.cancle_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDailog.dismiss();
            }
        });
        // Anchors the menu to the bottom of the screen at full width and content height.
        selectDailog.getWindow().setGravity(Gravity.BOTTOM);
        selectDailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
