/*
 * Shows a captured image together with a code image in a ShareShotView, and returns the composed
 * bitmap for sharing. The view is built in code rather than inflated, and initView fills it from
 * the arguments once the activity exists. An image path takes priority. Without one, an
 * "INTENT_SHARE_TYPE" of 3 takes the image held in ObjectSaveManager.shareReportTrend. The "i4"
 * string is then turned into the code image.
 */
package com.evtedex.anno.fragment.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.anno.interfaces.OnShotBitMapListener;
import com.evtedex.anno.view.share.ShareShotView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;

public class ShareShotFragment extends BaseFragment implements OnShotBitMapListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The casts below depend on contentView being this ShareShotView.
        contentView = new ShareShotView(getActivity());
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String path = bundle.getString("INTENT_PIC_PATH");
                // A non-empty path is decoded even if "INTENT_SHARE_TYPE" is also set; the type is
                // read only when the path is empty or missing.
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    setShotImagePath(bitmap);
                } else {
                    // getInt returns 0 when the key is absent, so bundles built by
                    // ShareStockActivity, which never set this key, show no image unless they
                    // carry a path.
                    int shareType = bundle.getInt("INTENT_SHARE_TYPE");
                    if (shareType == 3) {
                        // 直接从Manager中获取
                        Bitmap bitmap = ObjectSaveManager.shareReportTrend;
                        if (bitmap != null) {
                            setShotImagePath(bitmap);
                        }
                    }
                }

                String codeP = bundle.getString("i4");
                if (!TextUtils.isEmpty(codeP)) {
                    // The code image is 80 dp square, converted to pixels for the activity's
                    // density.
                    setCodeView(BitMapUtils.generateBitmap(codeP, DeviceUtil.dip2px(80, getActivity()), DeviceUtil.dip2px(80, getActivity())));
                }
            }
        } catch (Exception e) {

        }
    }

    private void setCodeView(Bitmap bitmap) {
        if (bitmap != null) {
            ((ShareShotView)contentView).setCodeView(bitmap);
        }
    }

    private void setShotImagePath(Bitmap bitmap) {
        // A null bitmap, for example from a file that decodeFile cannot read, is skipped, so the
        // view keeps its current image.
        if(bitmap != null){
            ((ShareShotView)contentView).setShotImagePath(bitmap);
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        // Returns whatever the view's getBitMap builds from its current contents at the time of
        // the call.
        return ((ShareShotView) contentView).getBitMap();
    }
}
