/*
 * Supplies a grid of thumbnails for a list of LocalPhoto items and lets at most one item be
 * selected at a time by tapping it. The selection is kept in selectedPosition, where -1 means
 * none, and getP returns it to the caller. Because row views are recycled, the adapter also
 * remembers which on-screen check image shows the selected state, so a later tap can reset that
 * image directly. getView repaints every bound row's check image from selectedPosition. Each
 * public adapter method returns a supported PatchProxy result in place of its own body.
 */
package com.evtedex.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.LocalPhoto;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 显示同一文件夹下所有的照片
 */
public class ShowDetailPicturesAdapter extends BaseAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private ArrayList<LocalPhoto> photos;
    private Context mContext;
    /**
     * -1 means nothing is selected; any other value is an index into photos.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * The check image of the row now showing the selected item, or null when nothing is selected
     * or that row has been rebound to another item. It lets a tap repaint the previous selection
     * without a full refresh.
     */
    private ImageView selectedCheckBox;

    public ShowDetailPicturesAdapter(Context context, ArrayList<LocalPhoto> photos) {
        this.photos = photos;
        this.mContext=context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], int.class);
        if (result.isSupported) {
        	return (Integer) result.result;
        }
		return photos.size();
    }


    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4976, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
        	return result.result;
        }
		return photos.get(i);
    }


    public long getItemId(int i) {
        return i;
    }


    public View getView(final int position, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 4977, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
        	return (View) result.result;
        }
        final ViewHolder holder;
        if (view != null) {
            // 如果 view 不是 null，就说明这是一个完全存活的 item。
            holder = (ViewHolder) view.getTag();
        } else {
            // New rows only: inflated with a null parent, with their thumbnail and check views
            // cached in a ViewHolder stored as the view tag.
            view = inflater.inflate(R.layout.px_image_grid_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.imgThun);
            holder.checkBox = (ImageView) view.findViewById(R.id.check);
            view.setTag(holder);
        }
        // Goes through getItem, so a supported PatchProxy result for getItem also decides which
        // photo is shown here.
        LocalPhoto pp = (LocalPhoto) getItem(position);
        // 设置缩略图
        Glide.with(mContext)
                .load("file://" + pp.path)
                .apply(BbEnv.getOptionsSDImg())
                .into(holder.thumbnail);

        // A new listener is set on every bind and captures this call's position and holder, so a
        // recycled view always acts on the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramAnonymousView) {
                if (PatchProxy.proxy(new Object[]{paramAnonymousView}, this, changeQuickRedirect, false, 4978, new Class[]{View.class}, void.class).isSupported) {
                	return;
                }
				// Tapping the selected item again clears the selection. Tapping any other item
				// marks it with choose1 and paints the previous selection back to choose2. For
				// example, with item 3 selected, a tap on item 5 sets selectedPosition to 5 and
				// resets item 3's image if that row is still bound to item 3.
				if (selectedPosition == position) {
                    selectedPosition = -1;
                    holder.checkBox.setBackgroundResource(R.drawable.choose2);
                    selectedCheckBox = null;
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.choose1);
                    if (selectedCheckBox != null) {
                        selectedCheckBox.setBackgroundResource(R.drawable.choose2);
                    }
                    selectedCheckBox = holder.checkBox;
                    selectedPosition = position;
                }
            }
        });
        // 根据选中位置来设置checkbox的选中状况
        if (selectedPosition == position) {
            holder.checkBox.setBackgroundResource(R.drawable.choose1);
            // Re-registering here points selectedCheckBox at the selected item's current view
            // after scrolling brings that item back on screen.
            selectedCheckBox = holder.checkBox;
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.choose2);
            // This recycled view held the selected item's check image but now shows another item.
            // The stale reference is dropped so a later tap does not repaint this row.
            if (selectedCheckBox == holder.checkBox) {
                selectedCheckBox = null;
            }
        }
        return view;
    }

    /**
     * Returns the selected index, or -1 when nothing is selected.
     */
    public int getP() {
        return selectedPosition;
    }

    private static class ViewHolder {
        ImageView thumbnail;
        ImageView checkBox;
    }
}
