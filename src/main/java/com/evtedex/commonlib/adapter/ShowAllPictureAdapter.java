/*
 * Supplies an AdapterView with one row per LocalPhoto, showing the photo's directory name, that
 * directory's image count in parentheses, and a thumbnail that Glide loads from the photo's local
 * path. Each public adapter method first asks PatchProxy.proxy for a result. When that result
 * reports isSupported, the method returns it instead of running its own body. getView reuses
 * recycled rows through a ViewHolder kept in each view's tag. The photos list given to the
 * constructor is held by reference and read on every call.
 */
package com.evtedex.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.LocalPhoto;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 显示所有照片
 */
public class ShowAllPictureAdapter extends BaseAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes are read on the next getCount or getView
     * call. A null list makes getCount throw.
     */
    private ArrayList<LocalPhoto> photos;
    private Context mContext;

    public ShowAllPictureAdapter(Context context, ArrayList<LocalPhoto> photos) {
        inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.mContext=context;
    }


    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4972, new Class[0], int.class);
        if (result.isSupported) {
        	return (Integer) result.result;
        }
		return photos.size();
    }

    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4973, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
        	return result.result;
        }
		return photos.get(i);
    }


    public long getItemId(int i) {
        // The position itself serves as the id, so an item's id changes whenever the list order
        // changes.
        return i;
    }


    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 4974, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
        	return (View) result.result;
        }
		ViewHolder viewHolder;
        // A non-null view is a recycled row built by the else branch below, so its tag already
        // holds a ViewHolder.
        if (view != null) {
            // 如果 view 不是 null，就说明这是一个完全存活的 item。
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so viewGroup's layout parameters are not applied to the
            // row root. The three child lookups run only once per new row and are cached in the
            // holder.
            view = inflater.inflate(R.layout.px_show_all_picture_item, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imgThun);
            viewHolder.dirName = (TextView) view.findViewById(R.id.txtDisplayName);
            viewHolder.dirImageCount = (TextView) view.findViewById(R.id.txtDisplaynum);
            view.setTag(viewHolder);
        }

        LocalPhoto p = photos.get(i);
        // 设置名称
        String dirName = p.dir;
        int dirImageNum = p.dirImageNum;
        viewHolder.dirName.setText(dirName);
        viewHolder.dirImageCount.setText("(" + dirImageNum + ")");
        // 设置缩略图
        Glide.with(mContext)
                .load("file://" + p.path)
                .apply(BbEnv.getOptionsSDImg())
                .into(viewHolder.thumbnail);

        return view;
    }


    /**
     * Static, so it keeps no reference to the adapter; it caches the three child views of one row.
     */
    private static class ViewHolder {
        ImageView thumbnail;
        TextView dirName;
        TextView dirImageCount;
    }
}
