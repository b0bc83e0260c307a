/*
 * Feeds a ListView of news entries taken from an InformationList's data list. Each row shows the
 * title parsed from HTML, the publish time reformatted by DateUtils, and a "from" label followed
 * by the source. The list is held by reference, and notifiListDataChanged swaps it or clears it
 * before refreshing.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.market.R;

import java.util.List;

public class FindNewsListViewAdapter extends BaseAdapter {

    private Context context;

    private List newsList;

    public FindNewsListViewAdapter(Context context, InformationList informationList) {
        this.context = context;
        // With null input newsList stays null and getCount reports 0.
        if (informationList != null && informationList.data != null) {
            newsList = informationList.data;
        }
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_list_item_news_layout, null);
            holder = new NewsItemHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.find_news_title_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.find_news_time_tv);
            holder.sourceText = (TextView) convertView.findViewById(R.id.find_news_from_tv);
            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }

        Information information = (Information) newsList.get(position);

        // For a null entry the row keeps whatever a recycled view last showed.
        if (information != null) {
            // The time is formatted first; if that or the HTML parse throws, the later texts in
            // this block are not updated for the row and the error is only printed.
            try {
                String time = DateUtils.fromEnglish2df2Date2(information.publishTime);
                holder.timeText.setText(time);
                holder.titleText.setText(Html.fromHtml(information.subject));
                holder.sourceText.setText(context.getResources().getString(R.string.from) + information.source);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    public void notifiListDataChanged(InformationList informationList) {
        if (informationList != null && informationList.data != null) {
            newsList = informationList.data;
        } else if (newsList != null) {
            newsList.clear();
        }
        notifyDataSetChanged();
    }

    class NewsItemHolder {
        TextView titleText;
        TextView timeText;
        TextView sourceText;
    }
}
