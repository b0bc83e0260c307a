/*
 * ListView adapter for news items, inflating dynamicfragment_item and caching each row's views in
 * an InformationViewHolder kept as the row's tag. Each row shows the subject, the content (hidden
 * when empty), the publish time, the source, and colored tag chips when showTag is on. The holder
 * converts its tag padding, radius and margin from dp once, so recycled rows reuse them.
 */
package com.evtedex.market.adapter;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.market.R;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<Information> items;
    private boolean showTag;

    public InformationAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public InformationAdapter(Context context, ArrayList<Information> items) {
        // The new list is replaced on the next line, so the caller's list becomes the backing
        // store and later adds and clears change it too.
        this.context = context;
        this.items = new ArrayList<>();
        this.items = items;
    }

    public void addItems(ArrayList<Information> lstNews) {

        if (lstNews != null) {
            // Null input is ignored; non-null input is appended and the list redrawn.
            this.items.addAll(lstNews);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        // Does not redraw the list; the caller must call notifyDataSetChanged.
        this.items.clear();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    public ArrayList<Information> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InformationViewHolder informationViewHolder;

        Information information = (Information) getItem(position);
        if (convertView == null) {

            // Inflated without a parent, and the holder is stored as the tag so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dynamicfragment_item, null);
            informationViewHolder = new InformationViewHolder(convertView);
            convertView.setTag(informationViewHolder);
        } else {
            informationViewHolder = (InformationViewHolder) convertView.getTag();
        }

        informationViewHolder.subjectView.setText(information.subject);

        informationViewHolder.titleView.setText(information.content);
        ViewUtil.setVisible(StringUtil.isNotEmpty(information.content),informationViewHolder.titleView);
        String publishTime=information.publishTime;
        // Only times containing "AM" or "PM" are converted; if conversion gives null, the raw text
        // is kept, and any other time is shown as is.
        if (publishTime!=null&&(publishTime.contains("AM")||publishTime.contains("PM"))){
            publishTime=DateUtils.fromEnglish2df2Date2(information.publishTime);
        if (publishTime==null){
            publishTime=information.publishTime;
        }
        }
        informationViewHolder.publishTimeView.setText(publishTime);
        informationViewHolder.sourceView.setText(information.source);

        // With showTag false, the tag container keeps whatever the recycled row held.
        if (showTag) informationViewHolder.bindTags(information.tagList);

        return convertView;
    }

    /**
     * Null input is ignored, so the current items stay; otherwise the contents are replaced in
     * place and the list redrawn.
     */
    public void setItems(ArrayList<Information> lstNews) {

        if (lstNews != null) {

            items.clear();
            items.addAll(lstNews);
            notifyDataSetChanged();
        }
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    /**
     * Holds the row's views plus tag dimensions converted from dp once per holder.
     */
    static class InformationViewHolder {
        Context context;
        TextView titleView;
        TextView publishTimeView;
        TextView sourceView;
        TextView subjectView;
        LinearLayout tagContainer;
        int tagPaddingH;
        int tagPaddingV;
        int tagRadius;
        int tagMarginEnd;

        public InformationViewHolder(View view) {
            context = view.getContext();
            titleView = view.findViewById(R.id.information_titile);
            publishTimeView = view.findViewById(R.id.information_publish_time);
            sourceView = view.findViewById(R.id.information_source);
            subjectView = view.findViewById(R.id.txt_title);
            tagContainer = view.findViewById(R.id.container_tag);
            tagPaddingH = DeviceUtil.dip2px(2.5f, context);
            tagPaddingV = DeviceUtil.dip2px(1.5f, context);
            tagRadius = DeviceUtil.dip2px(1f, context);
            tagMarginEnd = DeviceUtil.dip2px(5f, context);
        }

        private View createTagView(Information.Tag tag) {
            BBAETextView baeTextView = new BBAETextView(context);
            // Each chip gets a rounded background filled with the tag's own color; text color and
            // 13sp size are the same for all tags.
            baeTextView.setBackground(ViewUtil.getRadiusDrawable(tagRadius, tag.getColor()));
            baeTextView.setText(tag.name);
            baeTextView.setTextColor(ContextCompat.getColor(context, R.color.SC1));
            baeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            baeTextView.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
            return baeTextView;
        }

        public void bindTags(List<Information.Tag> tags) {
            // Old chips are removed first so recycled rows don't pile up tags; a null list leaves
            // the container empty.
            tagContainer.removeAllViews();
            if (tags != null) {
                for (Information.Tag tag : tags) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each chip is wrap_content with a fixed end margin, which spaces chips along
                    // the row.
                    params.setMarginEnd(tagMarginEnd);
                    tagContainer.addView(createTagView(tag), params);
                }

            }

        }
    }
}
