/*
 * Shows a prepared screenshot in a ShareShotView sized to 80% of the window width. The image comes
 * from a file path or, for share type 3, from a bitmap held in ObjectSaveManager, and the
 * arguments can also add a code view and a bottom style. onCreateView builds the view, then
 * onActivityCreated fills it, so getShotBitMap reads the view that both have set up.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.share.view.ShareShotView;
import com.evtedex.commonlib.utils.DeviceUtil;

public class ShareShotFragment extends BaseFragment implements OnShotBitMapListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ShareShotView shotView = new ShareShotView(getActivity());
        contentView = shotView;
        // Truncates to int; on a 1080-pixel-wide window the shot is 864 pixels wide.
        int width = (int) (DeviceUtil.getWindowsWidth(mContext) * 0.8);
        shotView.setShotWidth(width);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentView is already the ShareShotView that initView casts
        // to.
        initView();
    }

    private void initView() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String path = bundle.getString("INTENT_PIC_PATH");
                // A non-empty path wins; the share type is read only when no path is given, and
                // getInt yields 0 when the key is absent.
                if (!TextUtils.isEmpty(path)) {
                    // decodeFile gives null for an unreadable file, which showBitmap then ignores.
                    Bitmap shotBitmap = BitmapFactory.decodeFile(path);
                    showBitmap(shotBitmap);
                } else {
                    int shareType = bundle.getInt("INTENT_SHARE_TYPE");
                    if (shareType == 3) {
                        showBitmap(ObjectSaveManager.shareReportTrend);
                    }
                }

                String codeViewUrl = bundle.getString("i4");
                if (!TextUtils.isEmpty(codeViewUrl)) {
                    ((ShareShotView) contentView).setCodeView(codeViewUrl);
                }

                Bundle bottomStyle = bundle.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
                ((ShareShotView) contentView).setBottomViewStyle(bottomStyle);
            }
        } catch (Exception e) {

        }
    }

    private void showBitmap(Bitmap shotBitmap) {
        if (shotBitmap != null) {
            ((ShareShotView) contentView).setShotImagePath(shotBitmap);
        }
    }

    @Override
    public Bitmap getShotBitMap() {
        return ((ShareShotView) contentView).getBitMap();
    }
}
