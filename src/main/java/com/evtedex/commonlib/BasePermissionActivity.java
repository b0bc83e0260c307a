package com.evtedex.commonlib;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.log.BLog;

/**
 * 可申请权限的activity
 */
public class BasePermissionActivity extends BaseSwipeBackActivity {

    /**
     * 权限回调,申请成功则执行执行回调事件
     */
    public interface PermissionCallBack {
        /**
         * Called only when the permission is already granted at check time, not after the user
         * grants it from the system dialog.
         */
        void onSuccess();
    }


    /**
     * If not yet granted, requests the permission, and the outcome arrives in
     * onRequestPermissionsResult with requestCode. permissionCallBack may be null.
     */
    public void checkPermissionCallBack(final int requestCode, final String permission,
                                        final PermissionCallBack permissionCallBack) {
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                BLog.d("permission_six", "shouldShowRequestPermissionRationale:true");
                // Callback onRequestPermissionsResult interpret the result if permission is granted or not.
                // 回调 onRequestPermissionsResult 解释结果（授予或未授予权限）
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            } else {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:false");
                // Permission has not been granted yet. Request it directly.
                // 权限尚未授予。直接请求权限。
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            // Permission has been granted. Run the callback.
            // 权限已授予。执行回调
            if (permissionCallBack != null)
                permissionCallBack.onSuccess();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
