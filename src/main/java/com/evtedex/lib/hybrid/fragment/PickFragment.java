/*
 * Lets a host pick one image, from the camera or from a gallery screen, and writes it to a
 * caller-supplied file path. setNewArg reads the mode and flags from a Bundle and dispatches: mode
 * 1 goes to the camera permission check, mode 2 opens the gallery directly, and any other value
 * shows a bottom dialog offering both. Once permission is granted, either at once or in
 * onRequestPermissionsResult, an activity is launched, and onActivityResult then calls
 * deliverResult. deliverResult optionally Base64-encodes and compresses the file before calling
 * onResut. Paths handed to the callback are recorded and deleted in onDestroy.
 */
package com.evtedex.lib.hybrid.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.ShowAllPictureActivity;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.ImageScalingUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.lib.hybrid.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PickFragment extends Fragment {

    /**
     * Selects the source: 1 is the camera, 2 is the gallery, and any other value shows the chooser
     * dialog.
     */
    private int pickMode;
    private boolean encodeBase64;
    private boolean compressImage;
    /**
     * Destination file for both sources: the camera writes here through EXTRA_OUTPUT, and a
     * gallery pick is copied here. When it is null, the camera does not start and a gallery pick
     * fails with a toast.
     */
    private String imagePath;
    private View mRoot;
    /**
     * Created on first use and then reused, so the listeners are built only once.
     */
    protected BottomDialog selectDailog;
    private HyPickPicCallback pickCallback;
    private Activity mContext;
    /**
     * Both codes serve as permission request codes and as activity request codes, so one value
     * routes onRequestPermissionsResult and onActivityResult to the same branch.
     */
    public static final int MY_PERMISSIONS_REQUEST_SYS_CAMERA = 113;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL = 114;
    /**
     * Paths delivered so far; onDestroy deletes the files they point to.
     */
    public List<String> pickPathHistory = new ArrayList<String>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.hy_pick_fragment, null);
        // mContext is set only here, so setNewArg must not run before the view is created, or the
        // dialog and permission checks get a null context.
        mContext = (Activity) getActivity();
        return mRoot;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setNewArg(Bundle bundle) {
        if (bundle == null)
            return;
        // getInt returns 0 for a missing key, so a bundle without "i1" falls to the default branch
        // and shows the dialog; missing booleans read as false.
        pickMode = bundle.getInt("i1");
        encodeBase64 = bundle.getBoolean("i2");
        compressImage = bundle.getBoolean("i3");
        imagePath = bundle.getString("i4");
        dispatchPick();
    }

    private void dispatchPick() {
        switch (pickMode) {
            case 1:
                checkPermission(MY_PERMISSIONS_REQUEST_SYS_CAMERA, Manifest.permission.CAMERA);
                break;
            case 2:
                openGallery();
                break;
            default:
                showPickDialog();
                break;
        }
    }


    private void showPickDialog() {
        if (selectDailog == null) {
            selectDailog = new BottomDialog(mContext);
            // The dialog cannot be dismissed by back or an outside touch, so the user must choose;
            // the cancel button is the only dialog path that reports (null, null) to the callback.
            selectDailog.setCancelable(false);
            selectDailog.setCanceledOnTouchOutside(false);
            List<ItemCallBack> items = new ArrayList<>();
            ItemCallBack item1 = new ItemCallBack(getString(R.string.take_camera), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPermission(MY_PERMISSIONS_REQUEST_SYS_CAMERA, Manifest.permission.CAMERA);
                }
            });
            items.add(item1);
            ItemCallBack item2 = new ItemCallBack(getString(R.string.take_photo), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This option checks storage permission first, whereas mode 2 opens the
                    // gallery without any check.
                    checkPermission(MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
            items.add(item2);
            selectDailog.setItemList(items);
            selectDailog.setThreeTextClick(getString(R.string.cancle_takephoto), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDailog.dismiss();
                    if (pickCallback != null)
                        pickCallback.onResut(null, null);
                }
            });
        }
        // Gravity and width are applied on every call, including when an existing dialog is
        // reused.
        Window dialogWindow = selectDailog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!selectDailog.isShowing())
            selectDailog.show();

    }

    /**
     * When the permission is already granted, this acts at once for the two known codes and does
     * nothing for any other code. Otherwise it requests the permission and
     * onRequestPermissionsResult continues.
     */
    public void checkPermission(int requestCode, String permition) {
        // 检查该权限是否已经获取
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, permition);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            requestPermissions(new String[]{permition}, requestCode);
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_SYS_CAMERA) {
                systemCamera();
            } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL) {
                openGallery();
            }
        }
    }

    public void systemCamera() {

        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
        // With no destination path this returns silently and the callback is never called.
        if (imagePath == null)
            return;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File out = new File(imagePath);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".internalfileprovider",
                    out);

        } else {
            uri = Uri.fromFile(out);
        }
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera result comes back under the same code as the camera permission request.
        startActivityForResult(imageCaptureIntent, MY_PERMISSIONS_REQUEST_SYS_CAMERA);

    }

    private void openGallery() {
        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
        Intent callGalleryIntent = new Intent(mContext, ShowAllPictureActivity.class);
        startActivityForResult(callGalleryIntent, MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SYS_CAMERA: {
                // A denial only shows a toast; the callback is not called, so the caller gets no
                // result.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    systemCamera();
                } else {
                    ToastUtils.longToast(mContext.getResources().getString(R.string.camera_permission), mContext);
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ToastUtils.longToast(mContext.getResources().getString(R.string.file_read_permission), mContext);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity returns here without notifying the callback.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            //拍照
            case MY_PERMISSIONS_REQUEST_SYS_CAMERA:
                // The camera returns no data Intent when EXTRA_OUTPUT is given; the image is
                // already at imagePath.
                if (imagePath != null) {
                    deliverResult();
                } else {
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL:
                if (data == null) {
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                } else {
                    Uri imgUrl = data.getData();
                    if (imgUrl != null) {
                        if (imagePath != null) {
                            // The picked content is copied to imagePath so both sources end in the
                            // same file before deliverResult reads it.
                            boolean result = FileUtility.copyUri(mContext, imgUrl, imagePath);
                            if (result) {
                                deliverResult();
                            } else {
                                ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                            }
                        } else {
                            ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                        }
                    } else {
                        ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                    }
                }

                break;
        }
    }

    /**
     * Builds the two callback arguments. With encodeBase64 true, the first is
     * "data:image/jpeg;base64," plus the file's Base64 text; with it false, it is imagePath
     * itself. The second is a data URL of the image compressed with 500 and 500 limits when
     * compressImage is true, and null otherwise.
     */
    private void deliverResult() {
        String encoded = encodeBase64 ? readFileAsBase64(imagePath) : null;
        // A failed read aborts with a toast instead of sending a data URL with "null" appended.
        if (encodeBase64 && encoded == null) {
            ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
            return;
        }
        String base64Code = (encodeBase64 == true) ? ("data:image/jpeg;base64," + encoded) : imagePath;
        String basebitmap = null;
        if (compressImage) {
            Bitmap compressBitmap = ImageScalingUtil.compressBitmapFromPath(imagePath, 500, 500);
            basebitmap = "data:image/jpeg;base64," + ImageScalingUtil.saveJPEGAndToBase64(compressBitmap);
        }
        if (pickCallback != null) {
            // The path is recorded only when a callback exists, so onDestroy deletes only files
            // that were actually delivered.
            pickPathHistory.add(imagePath);
            pickCallback.onResut(base64Code, basebitmap);
        }
    }

    /**
     * Reads the whole file into a buffer sized from file.length(). Any exception is printed and
     * yields null, which deliverResult treats as failure. Base64.DEFAULT wraps the output with
     * line breaks.
     */
    private String readFileAsBase64(String filePath) {
        File file = new File(filePath);
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer);
            fis.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setHyPickPicCallback(HyPickPicCallback callback) {
        this.pickCallback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list can hold the same path more than once when imagePath is reused across picks, so
        // the same file may be deleted again.
        for (String path : pickPathHistory) {
            FileUtil.deleteFile(path);
        }
    }

    /**
     * Receives either the path or data URL with an optional compressed data URL, or (null, null)
     * when the user cancels the dialog.
     */
    public interface HyPickPicCallback {
        void onResut(String filePath, String base64Code);
    }
}
