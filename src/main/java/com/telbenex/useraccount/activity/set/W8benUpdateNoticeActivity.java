/*
 * Shows the user's current W-8BEN details from the server and lets them preview the form as a PDF.
 * loadW8Info fills a list of label and value rows, using corporate fields for holder type 1 and
 * individual fields otherwise, and chooses expired or update notice wording from status "3". The
 * preview button downloads the PDF as a base64 data string, writes the decoded bytes to one cache
 * file at pdfPath, and opens the PDF screen with request code W8_OPEN_PDF_CONFIRM. RESULT_OK from
 * that screen closes this one too. The cache file is deleted both when the screen is created and
 * when it is destroyed.
 */
package com.telbenex.useraccount.activity.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.kefu.ServiceDialogUtil;
import com.evtedex.commonlib.view.OptionItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

import kotlin.io.FilesKt;

public class W8benUpdateNoticeActivity extends BaseNetActivity {
    private LinearLayout detailContainer;
    private Button previewButton;
    /**
     * Stripped from the response before decoding; replace removes every occurrence, and a string
     * that lacks the prefix passes through unchanged.
     */
    private final String pdfDataPrefix = "data:application/pdf;base64,";
    /**
     * Fixed file name under the cache directory, so each preview overwrites the last one.
     */
    private String pdfPath;
    private TextView noticeText;
    /**
     * Request code shared by the sendScheme call in loadPreview and the check in onActivityResult.
     */
    public static final int W8_OPEN_PDF_CONFIRM = 0x3E9;
    private TextView contactSupportText;

    /**
     * Needs pdfPath already set, which onCreate does before its first call; the result of delete
     * is ignored.
     */
    private void deletePdfFile() {
        File file = new File(pdfPath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void addField(String name, String value) {
        addFieldWithDivider(name, value, View.VISIBLE);
    }

    /**
     * The visible argument controls the row's bottom divider; each list's last row passes GONE so
     * no divider follows it. A null or empty value is shown as " --".
     */
    private void addFieldWithDivider(String name, String value, int visible) {
        OptionItemView itemView = new OptionItemView(this);
        itemView.setLineBottomVisible(visible);
        String realValue = TextUtils.isEmpty(value) ? " --" : value;
        itemView.setData(name, realValue);
        detailContainer.addView(itemView);
    }

    private void loadPreview() {
        // The spinner sits on the preview button itself; doFinally dismisses it after success or
        // error. The subscription is kept in mCompositeSubscription along with the activity's
        // other requests.
        BBAELoading.withButton(previewButton).show();
        mCompositeSubscription.add(
                AccountNetManager.getIns()
                        .previewW8Info()
                        .doFinally(() -> BBAELoading.withButton(previewButton).dismiss())
                        .subscribe(
                                pdf -> {
                                    // A null body only clears the spinner; no file is written and
                                    // no screen opens.
                                    if (pdf == null) {
                                        return;
                                    }

                                    // 将pdf流转为byte[]
                                    String pdfBase64Str = pdf.replace(pdfDataPrefix, "");
                                    byte[] bytes = Base64.decode(pdfBase64Str, Base64.DEFAULT);
                                    // 保存pdf文件到私有路径
                                    FilesKt.writeBytes(new File(pdfPath), bytes);

                                    // 携带pdf路径，跳转到pdf预览页面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extra_w8_pdf_file_path", pdfPath);
                                    // Opened for a result so that a confirm on the PDF screen also
                                    // closes this screen in onActivityResult.
                                    SchemeDispatcher.sendScheme(this, W8_OPEN_PDF_CONFIRM, SchemeDispatcher.W8_BEN_PDF, bundle);
                                },
                                throwable -> showError(ErrorUtils.checkErrorType(throwable, mContext))
                        )

        );
    }

    private void loadW8Info() {
        showLoading();
        easyRequest(
                AccountNetManager.getIns().getW8Info(),
                (baseModel, throwable) -> {
                    dissmissLoading();
                    // On failure the preview button and support link are hidden, so there is
                    // nothing to preview without data.
                    if (baseModel == null) {
                        previewButton.setVisibility(View.GONE);
                        contactSupportText.setVisibility(View.GONE);
                        showError(ErrorUtils.checkErrorType(throwable, mContext));
                        return;
                    }
                    // Old rows are removed first so that loading again does not duplicate them.
                    detailContainer.removeAllViews();
                    previewButton.setVisibility(View.VISIBLE);
                    contactSupportText.setVisibility(View.VISIBLE);
                    BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                    if (userInfo != null && userInfo.accountHolderType == 1) {
                        mTitleBar.setCenterTitleView(getResources().getString(R.string.js_w8beneUpdate_corp));
                        // Status "3" selects the expired notice; any other value, including null,
                        // uses the update notice.
                        if(TextUtils.equals(baseModel.status,"3")){
                            noticeText.setText(getResources().getText(R.string.W8beneExpiredNotice_text_detail));
                        }else{
                            noticeText.setText(getResources().getText(R.string.W8beneUpdateNotice_text_detail));
                        }
                        addField(getResources().getString(R.string.w8beneUpdate_corp_orgName),baseModel.name);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_incorpCountry),baseModel.country);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_residenceCountry),baseModel.residenceCountry);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_residenceCity),baseModel.residenceCity);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_residenceStreet),baseModel.residenceAddress);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_mailCountry),baseModel.mailCountry);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_mailCity),baseModel.mailCity);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_mailStreet),baseModel.mailAddress);
                        addField(getResources().getString(R.string.w8beneUpdate_corp_foreignTIN), baseModel.taxNumber);
                        // Last corporate row, drawn without a divider.
                        addFieldWithDivider(getResources().getString(R.string.w8beneUpdate_corp_authIndividualName), baseModel.individualName, View.GONE);
                    } else {
                        mTitleBar.setCenterTitleView(getResources().getString(R.string.js_w8benUpdate));
                        if(TextUtils.equals(baseModel.status,"3")){
                            noticeText.setText(getResources().getText(R.string.W8benExpiredNotice_text_detail));
                        }else{
                            noticeText.setText(getResources().getText(R.string.W8benUpdateNotice_text_detail));
                        }
                        addField(getResources().getString(R.string.W8benUpdateNotice_field_name), baseModel.name);
                        addField(getResources().getString(R.string.W8benUpdateNotice_field_countryOfCitizenship),baseModel.citizen);
                        addField(getResources().getString(R.string.W8benUpdateNotice_field_ftin), baseModel.idCard);
                        addField(getResources().getString(R.string.W8benUpdateNotice_field_dateOfBirth),baseModel.dateOfBirth);
                        addFieldWithDivider(getResources().getString(R.string.W8benUpdateNotice_field_countryOfResidence), baseModel.permanentCountry,View.GONE);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // W8benPdfActivity sets RESULT_OK only after its confirm request succeeds; a plain back
        // press gives RESULT_CANCELED and leaves this screen open.
        if (requestCode == W8_OPEN_PDF_CONFIRM && resultCode == RESULT_OK) {
            // 从pdf预览页面返回这个页面，证明w8ben已经确认过了，这个页面要finish
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path must be built before deletePdfFile, which reads it.
        pdfPath = getCacheDir().getAbsoluteFile() + File.separator + "w8ben.pdf";
        // 删除残留的pdf文件
        deletePdfFile();
        setContentView(R.layout.activity_account_w8ben);
        detailContainer = findViewById(R.id.ll_list);
        noticeText = findViewById(R.id.tv_notice_detail);
        contactSupportText = findViewById(R.id.tv_contact_support);
        // previewButton is assigned inside the call, so the field is set before loadW8Info or
        // loadPreview use it.
        click(previewButton = findViewById(R.id.btn_preview), v -> {
            loadPreview();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The live-chat icon is a font glyph drawn at 30sp in the typeface from TypeFaceManager;
        // tapping it opens the customer service dialog.
        TextView rightText = mTitleBar.getRight2Text();
        rightText.setText(getResources().getString(R.string.icon_live_chat_w8));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        rightText.setTextColor(getResources().getColor(R.color.SC10));
        rightText.setTypeface(TypeFaceManager.getIns().getTypeFace());
        rightText.setOnClickListener(v -> {
            new ServiceDialogUtil(W8benUpdateNoticeActivity.this,null).showDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightText.setVisibility(View.VISIBLE);
        // Opened from user settings (extra "i1" equal to USER_SETTING) it shows a back arrow; from
        // any other entry it shows a close icon.
        if (TextUtils.equals(getIntent().getStringExtra("i1"), SchemeDispatcher.USER_SETTING)) {
            mTitleBar.setLeftBackLogo();
        } else {
            mTitleBar.setLeftCloseLogo();
        }
        loadW8Info();
    }

    @Override
    protected void onDestroy() {
        // Removes the cached PDF so it does not outlive the screen that wrote it.
        deletePdfFile();
        super.onDestroy();
    }
}
