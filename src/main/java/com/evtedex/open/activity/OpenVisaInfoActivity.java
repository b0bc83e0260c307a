/*
 * Collects a visa type and a visa expiry date for account opening, stores them in the shared
 * filled-in form record and then opens the address search step. The business dictionary is checked
 * first. Only when that check completes are the record for the current open type fetched, the type
 * list built and any saved values shown; on error the screen closes. Both pickers are built lazily
 * on first tap. The date picker writes into the calendar field, which saveInput later formats.
 * Next proceeds only when both selectors pass their check.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.openaccount.InterfaceString;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.openaccount.USDatePickerDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.address.LiveAddressSearchActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenDateUtils;
import com.evtedex.open.utils.OpenManager;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OpenVisaInfoActivity extends OpenBaseActivity {
    private SelectView visaTimeSelect;
    private SelectView visaTypeSelect;
    private AccountButton nextButton;
    private RelativeLayout rootLayout;

    /**
     * Choices for the type picker, filled by loadVisaTypes either from the update info's
     * comma-separated list or from a bundled string array.
     */
    private ArrayList<String> visaTypes;

    private StringSelectPopWindows visaTypePopWindow;
    private USDatePickerDialog datePickerDialog;
    /**
     * Holds the chosen or restored expiry date; saveInput formats it into the record.
     */
    private Calendar calendar;

    /**
     * Shared form record for the current open type, assigned only inside the dictionary check's
     * completion callback.
     */
    private OpenAccountAllFilled mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_visa_info);

        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.title_idcard));
    }

    private void initView() {
        visaTimeSelect = findViewById(R.id.open_visa_info_time_select);
        visaTypeSelect = findViewById(R.id.open_visa_info_type_select);
        nextButton = findViewById(R.id.open_visa_info_next_bt);
        rootLayout = findViewById(R.id.open_visa_info_root_rl);
    }

    private void initData() {
        // The manager reports loading, completion or error through this callback, and
        // checkDictionary starts the check.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {

            @Override
            public void loading() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                mData = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
                loadVisaTypes();
                if (mData != null && !TextUtils.isEmpty(mData.visaType))
                    visaTypeSelect.setSelectedText(mData.visaType);
                if (mData != null && !TextUtils.isEmpty(mData.visaExpiredDate)) {
                    // The saved expiry string is parsed with the same df_statement format that
                    // initDatePicker uses. Seeding the calendar field here means saving again
                    // without reopening the picker keeps the old date.
                    Date d = DateUtils.parse(mData.visaExpiredDate, DateUtils.df_statement);
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);

                    calendar = c;
                    visaTimeSelect.setSelectedText(DateManager.getIns().
                            parseYMDWithCalendar(calendar));
                }

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
                // A failed dictionary check shows the error and then ends the screen.
                finish();
            }
        }, mApiWrapper, mCompositeSubscription).checkDictionary();
    }

    private void loadVisaTypes() {
        visaTypes = new ArrayList<String>();

        // The server list wins when present. The split does no trimming: "A,B" gives two entries,
        // and "A,,B" keeps an empty middle entry.
        if (BbEnv.getIns().getUpdateInfo() != null
                && !TextUtils.isEmpty(BbEnv.getIns().getUpdateInfo().visaType)) {
            String[] temp = BbEnv.getIns().getUpdateInfo().visaType.split(",");
            for (String data : temp)
                visaTypes.add(data);
        } else {
            String[] temp = getResources().getStringArray(R.array.open_visa_type_list);
            for (String data : temp)
                visaTypes.add(data);
        }
    }

    private void initListener() {
        visaTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is created once, seeded from the record's saved expiry if there is
                // one, and the same instance is reused on later taps.
                if (datePickerDialog == null) {
                    initDatePicker(mData != null ? mData.visaExpiredDate : null);
                }
                datePickerDialog.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        });

        visaTypeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (visaTypePopWindow == null)
                        initVisaTypePopWindow();
                    visaTypePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

                    // Marks the saved type in the list. indexOf returns -1 when the saved text is
                    // not among the current choices, and any exception in this handler is only
                    // logged.
                    if (!TextUtils.isEmpty(mData.visaType))
                        visaTypePopWindow.setSelect(visaTypes.indexOf(mData.visaType));
                } catch (Exception e) {
                    LoggerOrhanobut.e("open account sex select error");
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext(v);
            }
        });
    }

    public void doNext(View view) {
        // Short-circuits: saveInput runs only after both selectors pass, and the next screen opens
        // only if saving returns true, which it always does.
        if (checkInput() && saveInput()) {
            startNext();
        }
    }

    private void startNext() {
        startActivity(new Intent(this, LiveAddressSearchActivity.class));
    }

    public boolean checkInput() {
        return (ViewCheckUtils.checkSelectInput(visaTimeSelect, this)) && (ViewCheckUtils
                .checkSelectInput(visaTypeSelect, this));
    }

    public boolean saveInput() {
        // Writes the selected type text and the calendar date into the shared record, then
        // persists the record through OpenManager.
        mData.visaType = visaTypeSelect.getSelectedText().toString();
        mData.visaExpiredDate = DateUtils.getFormatFormCalendar(calendar);

        OpenManager.getIns().saveAllFilled();

        return true;
    }

    private void initVisaTypePopWindow() {
        visaTypePopWindow = new StringSelectPopWindows(this, visaTypes, new InterfaceString() {
            @Override
            public void selected(int position, String str) {
                visaTypeSelect.setSelectedText(str);
            }
        });
    }

    private void initDatePicker(String expiredDate) {
        Date date;
        if (!TextUtils.isEmpty(expiredDate))
            date = DateUtils.parse(expiredDate, DateUtils.df_statement);
        else
            date = null;
        // With no saved date, the picker opens on the current date.
        final Calendar cl = Calendar.getInstance();
        if (date != null)
            cl.setTime(date);

        // The initial year, month and day come from cl, and the last argument is a millisecond
        // value derived from a fixed date string.
        datePickerDialog = new USDatePickerDialog(this, new USDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The same Calendar instance is reused with only year, month and day replaced. The
                // month stays zero-based, as DatePicker reports it.
                cl.set(year, monthOfYear, dayOfMonth);
                calendar = cl;
                visaTimeSelect.setSelectedText(DateManager.getIns().
                        parseYMDWithCalendar(calendar));
            }
        }, cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), OpenDateUtils.getStringTimeMillis("2100-01-01"));
    }
}
