/*
 * Base fragment that reports its lifecycle and visibility changes to the Sensors Data analytics
 * helper. It sends activity launches through SchemeDispatcher and falls back to the normal launch
 * only when the dispatcher does not take them, and it offers a one-permission request helper.
 * Page-source tracking names are not held here; they are read from the host activity whenever it
 * implements ITrackPageSource.
 */
package com.evtedex.commonlib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.interfaces.ITrackPageSource;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseLibFragment extends Fragment implements ITrackPageSource {
    /**
     * 权限回调,申请成功则执行执行回调事件
     */
    public interface PermissionCallBack {
        void onSuccess();
    }

    /**
     * Runs the callback at once only when the permission is already granted. Otherwise it requests
     * the permission through the fragment and returns without keeping the callback, so the outcome
     * arrives in this fragment's onRequestPermissionsResult under requestCode. The parameter is
     * the activity's PermissionCallBack type, not the interface nested above, so callers must pass
     * that type.
     */
    public void checkPermissionCallBack(final int requestCode, final String permission, final BasePermissionActivity.PermissionCallBack permissionCallBack) {
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {

                // Both branches send the same request; the rationale check only changes which line
                // is logged.
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:true");
                // Callback onRequestPermissionsResult interpret the result if permission is granted or not.
                // 回调 onRequestPermissionsResult 解释结果（授予或未授予权限）
                requestPermissions(new String[]{permission}, requestCode);

            } else {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:false");
                // Permission has not been granted yet. Request it directly.
                // 权限尚未授予。直接请求权限。
                requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            // Permission has been granted. Run the callback.
            // 权限已授予。执行回调
            if (permissionCallBack != null)
                permissionCallBack.onSuccess();

        }
    }


    /**
     * Each tracked lifecycle override calls super first and then hands the same arguments to
     * FragmentTrackHelper, so the helper runs after the framework has handled the change.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Builds a routing key from the component class name, else the action, else an empty string;
     * for example, an intent aimed only at an action uses that action as the key. If
     * SchemeDispatcher reports the intent as intercepted, it is not launched here; otherwise the
     * normal launch runs. A request code of -1 marks a launch without a result.
     */
    @Override
    public void startActivity(Intent intent) {
        String key = "";
        if (intent.getComponent() != null) {
            key = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            key = intent.getAction();
        }
        if (!SchemeDispatcher.interceptScheme(getActivity(), key, intent.getExtras(),
                intent.getFlags(), -1, null, intent.getData())) {
            super.startActivity(intent);
        }
    }

    /**
     * Same routing as startActivity, except the caller's requestCode goes both to SchemeDispatcher
     * and to the fallback launch.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String key = "";
        if (intent.getComponent() != null) {
            key = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            key = intent.getAction();
        }
        if (!SchemeDispatcher.interceptScheme(getActivity(), key, intent.getExtras(),
                intent.getFlags(), requestCode, null, intent.getData())) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. A host that
     * does not implement ITrackPageSource yields an empty string rather than null.
     */
    @Nullable
    @Override
    public String trackFromPageName() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof ITrackPageSource) {
            return ((ITrackPageSource) activity).trackFromPageName();
        }
        return "";
    }

    @Nullable
    @Override
    public String trackPageSourceName() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof ITrackPageSource) {
            return ((ITrackPageSource) activity).trackPageSourceName();
        }
        return "";
    }
}
