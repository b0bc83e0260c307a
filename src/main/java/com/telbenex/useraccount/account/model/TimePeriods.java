/*
 * Models a selectable time period with a name, a type and start and end dates as server-format
 * strings. A DateHelper is created on first use through getDateHelper and prepareOnce. For custom
 * periods it starts with the last three months ending now. For other types it parses the server
 * strings. The helper keeps pending dates, which updateCustomStartDate and updateCustomEndDate
 * edit and getCurrentDateRange displays, and confirmed dates, which confirmCustomDate copies from
 * the pending ones. Request dates come only from the confirmed dates, and only for custom periods.
 */
package com.telbenex.useraccount.account.model;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePeriods implements Serializable {
    public String name;
    public int type;
    public String startDate;
    public String endDate;
    /**
     * Created lazily, so read it through getDateHelper; reading the field directly can give null.
     */
    private DateHelper dateHelper;

    public static class DateHelper implements Serializable{
        private Date startDate;
        private Date endDate;
        private Date confirmedStartDate;
        private Date confirmedEndDate;

        public DateHelper(TimePeriods periods){
            // For a custom period the end is now and the start is three months back, so 15 May
            // gives 15 February. Calendar clamps the day to the month's length, so 31 May gives
            // the last day of February.
            if (periods.type == TimePeriods.TYPE_CUSTOM) {
                Calendar calendar = Calendar.getInstance();
                endDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -3);
                startDate = calendar.getTime();
            } else {
                startDate = parseServerDate(periods.startDate);
                endDate = parseServerDate(periods.endDate);
            }
            // Confirming here makes the confirmed dates equal the initial range, so the confirmed
            // getters are not null before the user confirms.
            confirm();
        }

        public void confirm(){
            // This copies references. The update methods assign new Date objects rather than
            // changing them, so later edits leave the confirmed values alone.
            confirmedStartDate = startDate;
            confirmedEndDate = endDate;
        }

        public Date getConfirmedEndDate() {
            return confirmedEndDate;
        }

        public Date getConfirmedStartDate() {
            return confirmedStartDate;
        }

        public String getDisplayDate(String serverDate){
            return getDisplayDate(parseServerDate(serverDate));
        }

        public String getDisplayEndDate(){
            return getDisplayDate(endDate);
        }

        public String getDisplayStartDate(){
            return getDisplayDate(startDate);
        }

        public Date getEndDate() {
            return endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date parseServerDate(String serverDate){
            return DateManager.getIns().parse(serverDate, DataFormat.mdyHmsVerticalCn);
        }

        public String getDisplayDate(Date date){
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(date);
            return DateManager.getIns().parseYMDWithCalendar(startCal);
        }
    }

    public void confirmCustomDate(){
        getDateHelper().confirm();
    }

    public Date getConfirmedEndDate() {
        return getDateHelper().getConfirmedEndDate();
    }

    public Date getConfirmedStartDate() {
        return getDateHelper().getConfirmedStartDate();
    }

    @NonNull
    public String getCurrentDateRange(){
        // The range is built from the pending dates, so unconfirmed edits already show here.
        return String.format(Locale.US,"%s - %s", getDateHelper().getDisplayStartDate(), getDateHelper().getDisplayEndDate());
    }

    public DateHelper getDateHelper() {
        prepareOnce();
        return dateHelper;
    }

    public String getRequestEndDate(){
        // Only custom periods send explicit dates, taken from the confirmed values; every other
        // type gets null.
        return type == TYPE_CUSTOM ? DataFormat.format(getConfirmedEndDate(), DataFormat.ymdHorizontalCn):null;
    }

    public String getRequestStartDate(){
        return type == TYPE_CUSTOM ? DataFormat.format(getConfirmedStartDate(), DataFormat.ymdHorizontalCn):null;
    }

    public void prepareOnce() {
        // The helper is built at most once, so later changes to type, startDate or endDate are not
        // picked up.
        if (dateHelper == null) {
            dateHelper = new DateHelper(this);
        }
    }

    public void updateCustomEndDate(Date date){
        // This changes only the pending end; requests see it after confirmCustomDate.
        getDateHelper().endDate = date;
    }

    public void updateCustomStartDate(Date date){
        getDateHelper().startDate = date;
    }

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_CUSTOM = 9;
}
