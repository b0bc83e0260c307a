/*
 * Shows wire-transfer instructions for funding the account. It loads a list of receiving-bank
 * entries from the network and fills the payee, bank, SWIFT and postscript fields from the first
 * entry. A popup lets the user pick a bank whose path the join button opens in a web view.
 * onCreate runs initData, initView, setData, initListener and then loadBankNotes in that order,
 * because later steps read the intent flag and the views bound by earlier ones. The save and email
 * handlers share bankNoteList and currentBankNote and check hasBankNotes first. When the intent
 * flag "i1" is true the list is never requested, and the join button starts CallBuyActivity
 * instead.
 */
package com.evtedex.transfer.activity;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BasePermissionActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.manager.TobManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.model.WireSendEmail;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TransferGuideActivity extends BaseActivity {
    private CustomSwipeToRefresh pull_layout;
    private ScrollView scrollView;
    private AccountButton joinButton;
    private TextView feeText;
    private TextView accountNumberText;
    private TextView remitterNameText;
    private TextView payeeNameText;
    private TextView payeeAccountText;
    private TextView payeeAddressText;
    private TextView swiftText;
    private TextView bankAddressText;
    private TextView bankNameText;
    private TextView remitterAddressText;
    private TextView amountText;
    private TextView guidelinesText;
    private LinearLayout emailButton;
    private LinearLayout saveButton;
    private TextView selectedBankText;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bankSelectLayout;
    private View bankSelectView;
    private ImageView arrowImage;
    private TopMessageLay topMessageLay;
    /**
     * Set only by showBankNote, which is only called with the first list entry; it feeds the
     * displayed fields, the screenshot file name, the email payload and getPostscript.
     */
    private WireBankNote currentBankNote; //当前银行
    /**
     * Stays null until the user picks an entry in the popup; only the join button reads it.
     */
    private WireBankNote selectedBankNote;//选择银行
    /**
     * Built by showBankSelector after a load that returns at least one entry; clicks on the
     * selector are guarded by hasBankNotes before it is shown.
     */
    private StringSelectPopWindows bankSelectPopup;
    /**
     * Read from the "i1" intent extra; when true the screen runs in joined mode with no bank list.
     */
    private boolean isAlreadyJoined;//是否开通了
    /**
     * Starts empty and is replaced wholesale by each successful response, so it can become null if
     * the response is null.
     */
    private List<WireBankNote> bankNoteList;//银行列表
    private ArrayList<String> bankNameList;//银行列表名称
    private LinearLayout guideBankLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_guide);
        initData();
        initView();
        setData();
        initListener();
        // true shows the loading dialog; the pull-to-refresh path passes false because the swipe
        // indicator is already spinning.
        loadBankNotes(true);
    }

    private void initData() {
        // A missing extra yields false, so the default is the not-yet-joined bank-selection flow.
        isAlreadyJoined = getIntent().getBooleanExtra("i1", false);
        bankNameList = new ArrayList<>();
        bankNoteList = new ArrayList<>();
    }

    private void initView() {
        pull_layout = findViewById(R.id.pull_layout);
        scrollView = findViewById(R.id.scrollview);
        joinButton = findViewById(R.id.btn_detail);
        feeText = findViewById(R.id.txt_hkfy);
        accountNumberText = findViewById(R.id.txt_wdzjzh);
        topLayout = findViewById(R.id.lay_top);
        remitterNameText = findViewById(R.id.txt_hkxm);
        payeeNameText = findViewById(R.id.txt_skrzhmc);
        payeeAccountText = findViewById(R.id.txt_skryhzh);
        payeeAddressText = findViewById(R.id.txt_skrdz);
        swiftText = findViewById(R.id.txt_skrswift);
        bankAddressText = findViewById(R.id.txt_skyhdz);
        bankNameText = findViewById(R.id.txt_skyhmc);
        remitterAddressText = findViewById(R.id.txt_hkrdz);
        amountText = findViewById(R.id.txt_hkje);
        guidelinesText = findViewById(R.id.guidlinesdetail);
        emailButton = findViewById(R.id.btn_eamil);
        saveButton = findViewById(R.id.btn_save);

        topMessageLay = findViewById(R.id.topmessage);
        initTopMessage();

        bankSelectLayout = findViewById(R.id.lay_xzyh);
        bottomLayout = findViewById(R.id.bottom_lay);
        selectedBankText = findViewById(R.id.txt_qxzyh);
        arrowImage = findViewById(R.id.arrow);
        bankSelectView = findViewById(R.id.lin_xzyh);
        guideBankLayout = findViewById(R.id.transfer_in_ln_guide_bank);
        initTitleBar();

        // Joined mode hides the guidelines and the bank selector and swaps the button and amount
        // texts; loadBankNotes returns early in this mode, so these fields keep their layout
        // defaults.
        if (isAlreadyJoined) {
            guidelinesText.setVisibility(View.GONE);
            bankSelectLayout.setVisibility(View.GONE);
            joinButton.setButtonText(getResources().getString(R.string.alredy_join));
            amountText.setText(getResources().getString(R.string.join_desc));
        }
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.transfer_wire_title));
        CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
        // The help icon is added only before joining and only when a transfer-in URL is
        // configured.
        if (!isAlreadyJoined && !TextUtils.isEmpty(TobManager.getIns().transferInUrl)) {
            mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
            mTitleBar.getRightTextViewContent().setText(getText(R.string.icon_question_new));
            mTitleBar.getRightTextViewContent().setTextSize(23);
            mTitleBar.setRightTextViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The English URL is used only when the UI is English and that URL is
                    // non-empty; otherwise the default URL is opened.
                    openWebView(getString(R.string.fund_rjzn), ThemeCompat.isEn() && StringUtil.isNotEmpty(TobManager.getIns().transferInUrlEN) ? TobManager.getIns().transferInUrlEN : TobManager.getIns().transferInUrl);
                }
            });
        }
        // The guide-bank section is visible only when the toC switch is on and the language is
        // Simplified Chinese.
        if (BbEnv.getBbSwitch().toC && ThemeCompat.isZhCN()) {
            guideBankLayout.setVisibility(View.VISIBLE);
        } else {
            guideBankLayout.setVisibility(View.GONE);
        }
    }

    private void initTopMessage() {
        topMessageLay.setTopMessage(R.string.bbae_transfer_in,true);
    }

    private void setData() {
        // The monospaced font is applied before the early returns below, so the two number fields
        // are styled even when no user is loaded.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Menlo_Regular.ttf");
        accountNumberText.setTypeface(typeface);
        feeText.setTypeface(typeface);
        // Without user info or an account number, the account and remitter fields stay unfilled.
        if (AccountManager.getIns().getUserInfo() == null)
            return;
        if (AccountManager.getIns().getAccountNumber() == null) return;
        String wdzh = getString(R.string.fund_wdzjzh) + AccountManager.getIns().getAccountNumber();
        accountNumberText.setText(wdzh);
        remitterNameText.setText(AccountManager.getIns().getUserInfo().pinYinName);
        // At this point currentBankNote is still null because the list loads later, so this shows
        // the plain account number; showBankNote overwrites it once data arrives.
        feeText.setText(getPostscript());
    }


    private void initListener() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registers the layout with the base activity before the refresh listener is attached.
        setSwipeRefreshLayout(pull_layout);
        pull_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBankNotes(false);
            }
        });

        bankSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list this starts a reload and shows a failure toast, so each
                // guarded click also acts as a retry.
                if (!hasBankNotes())
                    return;

                // While the popup is open, the white style uses SC4 with arrow_white and the dark
                // style uses SC1 with arrow_black; the dismiss listener below restores the
                // opposite colour and the non-arrow icon.
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    bankSelectView.setBackgroundColor(getResources().getColor(R.color.SC4));
                    arrowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_white));
                } else {
                    bankSelectView.setBackgroundColor(getResources().getColor(R.color.SC1));
                    arrowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_black));
                }
                bankSelectPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
                // The listener is reassigned on every open, after the popup is already showing.
                bankSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                            bankSelectView.setBackgroundColor(getResources().getColor(R.color.SC1));
                            arrowImage.setImageResource(R.drawable.non_arrow_white);
                        } else {
                            bankSelectView.setBackgroundColor(getResources().getColor(R.color.SC4));
                            arrowImage.setImageResource(R.drawable.non_arrow_black);
                        }
                    }
                });

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasBankNotes())
                    return;
                // Saving needs write-storage permission; the capture runs only once the permission
                // flow reports success.
                requestSaveScreenshot();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasBankNotes())
                    return;
                sendWireEmail();
            }
        });

        // throttleFirst drops any further taps within one second of an accepted tap, so one quick
        // double tap starts only one activity.
        RxView.clicks(joinButton).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (isAlreadyJoined) {
                            // Request code 333; onActivityResult closes this screen when the
                            // result code it receives is also 333.
                            startActivityForResult(new Intent(mContext, CallBuyActivity.class), 333);
                        } else {
                            if (!isBankSelected())
                                return;
                            // isBankSelected has already confirmed that selectedBankNote is
                            // non-null, so its name becomes the page title and its path the URL.
                            openWebView(selectedBankNote.name, selectedBankNote.path);
                        }
                    }
                });
    }

    private void requestSaveScreenshot() {
        // 220 is the same request code handled in onRequestPermissionsResult, which also saves the
        // screenshot when the grant arrives through that route.
        checkPermissionCallBack(220, Manifest.permission.WRITE_EXTERNAL_STORAGE, new BasePermissionActivity.PermissionCallBack() {
            @Override
            public void onSuccess() {
                saveScreenshot();
            }
        });
    }

    private void saveScreenshot() {
        // The captured bitmap is made from the scroll view together with the heights of the bottom
        // bar and of the top bar plus message strip.
        int bottomHeight = bottomLayout.getHeight();
        int topHeight = topLayout.getHeight() + topMessageLay.getHeight();
        Bitmap bitmap = FileUtility.getBitmapByView(scrollView, topHeight, bottomHeight);
        // The file name comes from the current bank, e.g. an entry named "ABC" gives
        // "ABC_shoot.jpg"; only success shows a toast, and a failed save is silent.
        boolean success = FileUtility.savePicToPictures(bitmap, currentBankNote.name + "_shoot.jpg");
        if (success) {
            ToastUtils.shortToast(getString(R.string.fund_ybcdbdxc), mContext);
        }
    }

    /**
     * 是否有银行节点
     */
    private boolean hasBankNotes() {
        // Besides reporting, this triggers loadBankNotes(true) and shows the load-failure toast,
        // so callers need only return on false.
        if (bankNoteList == null || bankNoteList.size() <= 0) {
            loadBankNotes(true);
            ToastUtils.shortToast(R.string.fund_hqyhlbsb, mContext);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否选择银行
     */
    private boolean isBankSelected() {
        // The list check comes first, so an empty list reports a load failure rather than a
        // missing selection.
        if (!hasBankNotes())
            return false;
        if (selectedBankNote == null) {
            ToastUtils.shortToast(R.string.fund_qxzyh, mContext);
            return false;
        }
        return true;
    }

    private void loadBankNotes(boolean isShowLoading) {
        // Joined mode makes no request; it only stops the refresh spinner that a pull may have
        // started.
        if (isAlreadyJoined) {
            pull_layout.setRefreshing(false);
            return;
        }

        if (isShowLoading) {
            showLoading();
        }

        // The request is held in mCompositeSubscription, the subscription container that the base
        // activity provides.
        mCompositeSubscription.add(TransferNetManager.getIns().getWireBankNoteList().subscribeWith(new Subscriber<List<WireBankNote>>() {
            @Override
            public void onError(Throwable e) {
                // On error only the loading indicators are cleared; the previous list and
                // displayed fields stay as they were, and no message is shown.
                dissmissLoading();
                pull_layout.setRefreshing(false);
            }

            @Override
            public void onNext(List<WireBankNote> bankNoteList) {
                dissmissLoading();
                pull_layout.setRefreshing(false);
                // The response replaces the field outright, and only its first entry is displayed.
                TransferGuideActivity.this.bankNoteList = bankNoteList;
                if (TransferGuideActivity.this.bankNoteList != null && TransferGuideActivity.this.bankNoteList.size() > 0) {
                    showBankNote(TransferGuideActivity.this.bankNoteList.get(0));
                }
                // Rebuilds the name list and popup from the new response; an empty or null
                // response leaves the previous names and popup in place.
                collectBankNames();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 提取银行名称列表
     */
    private void collectBankNames() {
        if (bankNoteList == null || bankNoteList.size() <= 0) {
            return;
        }
        // Clearing first keeps repeated refreshes from duplicating names; names are added in list
        // order, so a popup index equals a list index.
        bankNameList.clear();
        for (WireBankNote currentBankNote : bankNoteList) {
            bankNameList.add(currentBankNote.name);
        }
        showBankSelector();
    }

    private void showBankSelector() {
        if (bankNameList == null || bankNameList.size() <= 0) {
            return;
        }

        // A new popup replaces the previous one on each successful load.
        bankSelectPopup = new StringSelectPopWindows(TransferGuideActivity.this, bankNameList, new InterfaceString() {
            @Override
            public void selected(int position, String name) {
                // Clamps the position into the range 0 to size-1, e.g. with 3 entries a position
                // of 5 becomes 2 and -1 becomes 0.
                if (position >= bankNoteList.size()) {
                    position = bankNoteList.size() - 1;
                }

                if (position <= 0) {
                    position = 0;
                }
                selectedBankNote = bankNoteList.get(position);
                // Only the selection and its label change; the displayed payee and bank details
                // remain those of currentBankNote.
                selectedBankText.setText(selectedBankNote.name);
            }
        });
    }

    private void showBankNote(WireBankNote bankNote) {
        if (bankNote == null)
            return;
        currentBankNote = bankNote;
        payeeNameText.setText(bankNote.apexName);
        payeeAccountText.setText(bankNote.apexAcct);
        payeeAddressText.setText(bankNote.apexAdd);

        swiftText.setText(bankNote.swiftCode);

        bankAddressText.setText(bankNote.bankAdd);
        bankNameText.setText(bankNote.bankName);

        // The remitter address is written only when user info and its mail address exist;
        // otherwise the field keeps its earlier text.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().mailAddress != null) {
            remitterAddressText.setText(AccountManager.getIns().getUserInfo().mailAddress.pinYinAddress);
        }

        feeText.setText(getPostscript());
    }

    /**
     * Returns "" without user info. With a non-empty template on the current bank it substitutes
     * both placeholders, e.g. "$accountNumber$/$name$" with account 123 gives "123/" followed by
     * the pinyin name; otherwise it returns the plain account number.
     */
    private String getPostscript() {
        if (AccountManager.getIns().getUserInfo() == null)
            return "";

        if (currentBankNote != null && StringUtil.isNotEmpty(currentBankNote.postscript)) {
            String number = AccountManager.getIns().getAccountNumber();
            // A null account number is turned into "" because String.replace throws on a null
            // replacement.
            String accountNumber = currentBankNote.postscript.replace("$accountNumber$", number == null ? "" : number);
            accountNumber = accountNumber.replace("$name$", AccountManager.getIns().getUserInfo().pinYinName);
            return accountNumber;
        }

        // Reached before any bank is loaded or when the entry has no template; this value may be
        // null.
        return AccountManager.getIns().getAccountNumber();
    }

    private void sendWireEmail() {
        // The payload is built from currentBankNote and the current postscript, so the handler
        // guards on hasBankNotes before calling.
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns().sendWireBankEmail(new WireSendEmail(
                AccountManager.getIns().getAccountNumber(),
                currentBankNote.name,
                currentBankNote.path,
                currentBankNote.apexAdd,
                currentBankNote.apexName,
                currentBankNote.apexAcct,
                currentBankNote.bankAdd,
                currentBankNote.bankName,
                currentBankNote.swiftCode,
                getPostscript())).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                // A toast appears only when checkErrorType returns an error object; otherwise the
                // failure is silent.
                ResponseError error = ErrorUtils.checkErrorType(e, mContext);
                if (error != null) {
                    ToastUtils.showLongToastInCenter(error.message, mContext);
                }
            }

            @Override
            public void onNext(Object o) {
                dissmissLoading();
                ToastUtils.showLongToastInCenter(getString(R.string.fund_fscg), mContext);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * Title and URL are passed to WebViewActivity under the keys "title" and "url".
     */
    private void openWebView(String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 220 from requestSaveScreenshot is handled, and only the first grant result
        // is checked.
        if (requestCode == 220) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveScreenshot();
                BLog.d("permission_six", "onRequestPermissionsResult:success");
            } else {
                ToastUtils.longToast(getString(R.string.file_write_permission), this);
                BLog.d("permission_six", "onRequestPermissionsResult:fail");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares resultCode, not requestCode, with 333; 333 is the same number used as the
        // request code when starting CallBuyActivity.
        if (resultCode == 333) {
            finish();
        }
    }
}
