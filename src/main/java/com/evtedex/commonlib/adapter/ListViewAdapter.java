/*
 * Binds a list of SelectModel items to single-choice rows, each with a name, an optional
 * description and a radio button. The adapter keeps the current and previous selected positions.
 * Tapping an enabled row calls setSelectPosition, which shifts current into previous, redraws
 * every row through notifyDataSetChanged and passes the chosen model and position to the
 * registered SelectCallBack. rollbackCheck restores the previous position without calling the
 * callback. Text colours depend on whether the row is enabled and on a theme flag read from
 * SPUtility.
 */
package com.evtedex.commonlib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.SelectCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @description : ListViewAdapter
 */
public class ListViewAdapter extends BaseAdapter {
    /**
     * Raw list: getView and setSelectPosition cast its elements to SelectModel, so any other
     * element type throws ClassCastException.
     */
    private List mList;
    /**
     * 当前选中的位置
     */
    private int currentPosition = 0;
    /**
     * 上一次选中的位置
     */
    private int previousPosition = 0;
    private Context mContext;
    /**
     * 选择的回调
     */
    private SelectCallBack mSelectCallBack;

    public ListViewAdapter(Context context, List<SelectModel> strings) {
        mList = strings;
        mContext = context;
    }

    /**
     * 根据是否可用和当前主题修改文字颜色
     *
     * @param tvHelpTitle       标题view
     * @param tvHelpDescription 描述view
     * @param checkIsChecked    是否可用
     */
    private void changeTextColor(TextView tvHelpTitle, TextView tvHelpDescription, boolean checkIsChecked) {
        // The theme flag is read on every bind, so a theme change shows on the next redraw.
        // Enabled rows use SC4/SC5 or SC1/SC2 depending on the theme; disabled rows use the other
        // pair.
        boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        if (isWhiteStyle) {
            tvHelpTitle.setTextColor(mContext.getResources().getColor(checkIsChecked ? R.color.SC4 : R.color.SC6));
            tvHelpDescription.setTextColor(mContext.getResources().getColor(checkIsChecked ? R.color.SC5 : R.color.help_text_color_white));
        } else {
            tvHelpTitle.setTextColor(mContext.getResources().getColor(checkIsChecked ? R.color.SC1 : R.color.SC3));
            tvHelpDescription.setTextColor(mContext.getResources().getColor(checkIsChecked ? R.color.SC2 : R.color.help_text_color_black));
        }
    }

    /**
     * Behaves exactly like setSelectPosition, including the callback.
     */
    public void changeSelect(int position) {
        setSelectPosition(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 当前选择的position
     */
    public int getCurrent() {
        return currentPosition;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A null element skips all binding below, so a recycled row keeps the content of whatever
        // row it showed before.
        SelectModel assistDeviceModel = (SelectModel) mList.get(position);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        ViewHolder viewHodler = null;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.assist_device_binding_list_item, null);
            viewHodler = new ViewHolder();
            viewHodler.content = convertView.findViewById(R.id.check);
            viewHodler.rbLight = convertView.findViewById(R.id.rb_light);
            //标题
            viewHodler.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            //描述
            viewHodler.tvIntroduction = convertView.findViewById(R.id.tv_introduction);
            convertView.setTag(viewHodler);
        } else {
            // The tag is the ViewHolder stored when the row was inflated, so reused views must
            // have come from this adapter.
            viewHodler = (ViewHolder) convertView.getTag();
        }

        if (assistDeviceModel != null) {
            //设置描述
            if (!TextUtils.isEmpty(assistDeviceModel.desc)) {
                viewHodler.tvIntroduction.setText(assistDeviceModel.desc);
                viewHodler.tvIntroduction.setVisibility(View.VISIBLE);
            } else {
                viewHodler.tvIntroduction.setVisibility(View.GONE);
            }

            viewHodler.tvDeviceName.setText(assistDeviceModel.name);

            // Because currentPosition starts at 0, the first row shows as checked before any tap.
            // Since every selection change redraws all rows, the old row unchecks itself.
            viewHodler.rbLight.setChecked(position == currentPosition);
            // The listener is replaced on every bind so that a recycled view captures its new
            // position. Disabled rows still get it, but setEnabled(false) below stops them from
            // firing clicks.
            viewHodler.content.setOnClickListener(v -> {
                setSelectPosition(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //设置文字颜色
            changeTextColor(viewHodler.tvDeviceName, viewHodler.tvIntroduction, assistDeviceModel.isEnable);

            //判断是否可选
            if (assistDeviceModel.isEnable) {
                //如果可点击
                viewHodler.rbLight.setVisibility(View.VISIBLE);
                viewHodler.content.setEnabled(true);
            } else {
                //不可点击
                viewHodler.rbLight.setVisibility(View.GONE);
                viewHodler.content.setEnabled(false);
            }
        }
        return convertView;

    }

    /**
     * 回滚选项到上一步
     */
    public void rollbackCheck() {
        // Only one step of history is kept. For example, selecting 2 after 0 gives previous 0 and
        // current 2. A rollback then gives current 0, and a second rollback changes nothing.
        currentPosition = previousPosition;
        notifyDataSetChanged();
    }

    /**
     * 回传点击的回调
     */
    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.mSelectCallBack = selectCallBack;
    }

    /**
     * 修改选中
     */
    public void setSelectPosition(int position) {
        // Previous is overwritten even when the same row is chosen again. For example, choosing 1
        // twice leaves previous at 1, so a rollback stays on 1.
        previousPosition = currentPosition;
        currentPosition = position;
        notifyDataSetChanged();
        if (null != mSelectCallBack) {
            // If the position is out of range, this get throws after currentPosition has already
            // been changed and a redraw requested.
            mSelectCallBack.selectedItem((SelectModel) mList.get(position), position);
        }
    }

    class ViewHolder {
        /**
         * 标题
         */
        private TextView tvDeviceName;
        /**
         * 描述
         */
        private TextView tvIntroduction;
        /**
         * 选中按钮
         */
        private RadioButton rbLight;
        /**
         * 选项布局
         */
        private RelativeLayout content;
    }
}
