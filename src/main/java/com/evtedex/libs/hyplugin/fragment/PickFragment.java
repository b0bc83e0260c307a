/*
 * Runs one image-pick request, from the system camera or a single gallery pick, and hands the
 * result to a HyPickPicCallback. The result is either the file path or a base64 JPEG data URI,
 * with an optional scaled preview. Arguments stored under keys "i1" to "i4" come from showPicker
 * or ArgumentsBuilder and are copied into fields by readArguments. dispatchPickType then runs the
 * camera permission check, opens the file picker, or shows a bottom dialog offering both. The
 * camera result returns through onActivityResult under the same code used for the permission
 * request. Each delivered path is recorded and its file deleted when the fragment is destroyed,
 * and every failure is reported as a callback with two nulls.
 */
package com.evtedex.libs.hyplugin.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.ImageScalingUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.FilePickerCallback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PickFragment extends Fragment {

    /**
     * Pick modes stored under "i1"; dispatchPickType sends any other value, including the default
     * 0 from a missing key, to the chooser dialog.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_CHOOSER = 3;

    /**
     * Keys for custom dialog labels; readArguments falls back to string resources when a key is
     * absent.
     */
    public static final String EXTRA_CAMERA_TITLE ="extra_camera_title";
    public static final String EXTRA_ALBUM_TITLE ="extra_album_title";

    /**
     * Used both as the runtime permission request code and as the camera activity request code, so
     * onRequestPermissionsResult and onActivityResult both switch on this one value.
     */
    public static final int MY_PERMISSIONS_REQUEST_SYS_CAMERA = 113;

    /**
     * Set in onCreateView and used for toasts, the dialog and the FileProvider URI, so it stays
     * null until the view has been created.
     */
    private Activity activity;
    private HyPickPicCallback callback;
    /**
     * Target file for both flows: the camera writes here, gallery content is copied here, and it
     * is the value returned when base64 is off.
     */
    private String picturePath;
    /**
     * Paths of successful deliveries; onDestroy deletes each file listed here.
     */
    public List<String> pickPathHistory = new ArrayList<>();
    private int pickType;
    private boolean needBase64;
    private boolean needPreview;
    private String cameraTitle;

    private String albumTitle;

    private View rootView;
    protected BottomDialog selectDailog;
    /**
     * Extra dialog rows, appended after the camera and album rows only when the dialog is first
     * built.
     */
    private final List extraChoices = new ArrayList<ItemCallBack>();

    /**
     * Reads the whole file into an array sized by File.length and encodes it with Base64.DEFAULT,
     * which inserts line breaks. Any exception, such as a missing file, yields null, and
     * deliverResult treats that as failure.
     */
    private String encodeFileToBase64(String path) {

        String base64File = null;

        File sourceFile = new File(path);
        try {
            FileInputStream fileInputStream = new FileInputStream(sourceFile);
            byte[] buffer = new byte[(int) sourceFile.length()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            base64File = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64File;
    }

    /**
     * Reuses the fragment already registered under "PickFragment_TAG", so repeated requests share
     * one instance, its cached dialog and its path history. A new instance is returned unattached.
     */
    public static PickFragment newInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("PickFragment_TAG");
        PickFragment instance;
        if (fragment instanceof PickFragment) {
            instance = (PickFragment) fragment;
        } else {
            instance = new PickFragment();
        }
        return instance;
    }

    /**
     * Failure is signalled as onResut(null, null); with no callback set, nothing is reported.
     */
    private void notifyFailure() {
        if (callback != null) {
            callback.onResut(null, null);
        }
    }

    /**
     * Builds a bundle with a fresh path of the form DIR_IMAGE + "<millis>_hy.jpg". commitNow
     * attaches the fragment synchronously, so onCreate has already read the arguments by the time
     * setNewArg reads them again and dispatches.
     */
    @Deprecated
    public static PickFragment showPicker(FragmentActivity activity, int pickType, boolean
            needBase64, boolean needPreview) {
        PickFragment instance = newInstance(activity.getSupportFragmentManager());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("i4", FileDataConstant.DIR_IMAGE + System.currentTimeMillis() + "_hy" +
                ".jpg");
        bundle.putInt("i1", pickType);
        bundle.putBoolean("i2", needBase64);
        bundle.putBoolean("i3", needPreview);
        instance.setArguments(bundle);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (instance.isAdded()) {
            ft.show(instance);
        } else {
            ft.add(instance, "PickFragment_TAG");
        }
        ft.commitNow();
        instance.setNewArg(bundle);
        return instance;
    }

    /**
     * Does nothing on a null bundle, so earlier values stay. Missing booleans read as false.
     * getString needs an attached fragment, which every caller here ensures.
     */
    private void readArguments(Bundle arg) {
        if (arg == null) return;
        pickType = arg.getInt("i1");
        needBase64 = arg.getBoolean("i2");
        needPreview = arg.getBoolean("i3");
        picturePath = arg.getString("i4");
        cameraTitle = arg.getString(EXTRA_CAMERA_TITLE,getString(R.string.take_camera));
        albumTitle = arg.getString(EXTRA_ALBUM_TITLE,getString(R.string.take_photo));
    }

    /**
     * With needBase64 true, the value sent is "data:image/jpeg;base64," plus the file's encoding;
     * with it false, the value is picturePath itself. The preview is the image scaled from a 500
     * by 500 bound and encoded the same way. The path is recorded for deletion only when a
     * callback receives it.
     */
    private void deliverResult() {
        String mBase64StrHead = "data:image/jpeg;base64,";
        String encoded = needBase64 ? encodeFileToBase64(picturePath) : null;
        if (needBase64 && encoded == null) {
            notifyFailure();
            return;
        }
        String base64Sting = needBase64 ? mBase64StrHead +
                encoded : picturePath;
        String base64StingPreview = needPreview ? mBase64StrHead + ImageScalingUtil
                .saveJPEGAndToBase64(ImageScalingUtil.compressBitmapFromPath(picturePath, 500,
                        500)) : null;
        if (callback != null) {
            pickPathHistory.add(picturePath);
            callback.onResut(base64Sting, base64StingPreview);
        }
    }

    /**
     * Opens a gallery picker limited to one item, hosted in the child fragment manager, and copies
     * the chosen content to picturePath before delivering.
     */
    private void showFilePicker() {
        FilePickerFragment filePickerFragment = new FilePickerFragment();
        Bundle arguments = new Bundle();
        FilePicker.Config config = new FilePicker.Config();
        config.pick = "gallery";
        config.multiple = false;
        config.max = 1;
        arguments.putSerializable("FilePickerParams", config);
        filePickerFragment.setArguments(arguments);
        filePickerFragment.setCallback(new FilePickerCallback() {
            @Override
            public void onResult(List<FilePicker.Result> result) {
                // Empty or null results, a null first entry, or no target path all report failure
                // with a warning toast.
                if (result == null || result.isEmpty()) {
                    notifyFailure();
                    ToastUtils.showShort(activity, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                    return;
                }
                FilePicker.Result r = result.get(0);
                if (r == null) {
                    notifyFailure();
                    ToastUtils.showShort(activity, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                    return;
                }
                Uri uri = Uri.parse(r.data);
                if (uri == null || picturePath == null) {
                    notifyFailure();
                    ToastUtils.showShort(activity, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                    return;
                }
                // Copying to picturePath means deliverResult always reads the same local file,
                // whatever the source URI was.
                boolean copyResult = FileUtility.copyUri(activity, uri, picturePath);
                if (copyResult) {
                    deliverResult();
                } else {
                    notifyFailure();
                    ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                }
            }

            // Cancelling the picker sends nothing to the callback, so the caller gets no result at
            // all in this case.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable e) {
                notifyFailure();
            }
        });

        filePickerFragment.show(getChildFragmentManager(), "FilePicker");
    }

    /**
     * The dialog is built once and cached, so titles and extra choices are read only on the first
     * call. It cannot be cancelled by back or an outside touch; only the cancel row (which reports
     * failure) or an item closes it.
     */
    private void showPickDialog() {
        if (selectDailog == null) {
            selectDailog = new BottomDialog(activity);
            selectDailog.setCancelable(false);
            selectDailog.setCanceledOnTouchOutside(false);
            List<ItemCallBack> itemList = new ArrayList<>();
            itemList.add(new ItemCallBack(cameraTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row does not dismiss the dialog itself; systemCamera or a permission
                    // denial does.
                    checkPermission(MY_PERMISSIONS_REQUEST_SYS_CAMERA, Manifest.permission
                            .CAMERA);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }));
            itemList.add(new ItemCallBack(albumTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDailog.dismiss();
                    showFilePicker();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }));
            itemList.addAll(extraChoices);
            selectDailog.setItemList(itemList);

            selectDailog.setThreeTextClick(getString(R.string.cancle_takephoto), new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDailog.dismiss();

                            if (callback != null) {
                                callback.onResut(null, null);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

        }
        // Window gravity and width are applied on every call, and show is skipped if the dialog is
        // already visible.
        if (selectDailog != null) {
            Window win = selectDailog.getWindow();
            if (win != null) {
                win.setGravity(Gravity.BOTTOM);
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
            }
            if (!selectDailog.isShowing()) {
                selectDailog.show();
            }
        }
    }

    /**
     * The camera path goes through the permission check first.
     */
    private void dispatchPickType() {
        switch (pickType) {
            case TYPE_CAMERA:
                checkPermission(MY_PERMISSIONS_REQUEST_SYS_CAMERA, Manifest.permission.CAMERA);
                break;
            case TYPE_PICTURE:
                // Closes a dialog left over from an earlier chooser request before opening the
                // picker.
                if (selectDailog != null && selectDailog.isShowing()) {
                    selectDailog.dismiss();
                }
                showFilePicker();
                break;
            case TYPE_CHOOSER:
            default:
                showPickDialog();
        }
    }

    /**
     * Wraps the given row so its own click runs first and the dialog closes afterwards. Rows must
     * be added before the dialog is first shown to appear in it.
     */
    public PickFragment addExtraChoose(ItemCallBack callBack) {
        PickFragment fragment = this;
        //为了事件回调执行完了,再关闭弹窗,所以这里包一层
        extraChoices.add(new ItemCallBack(callBack.itemName, view -> {
            callBack.mOnclick.onClick(view);
            fragment.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        return fragment;
    }

    /**
     * When already granted, only the camera code launches anything; otherwise the request
     * continues in onRequestPermissionsResult.
     */
    public void checkPermission(int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_SYS_CAMERA) {
                systemCamera();
            }
        }
    }

    public void dismiss() {
        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Any result other than RESULT_OK, including a user cancel, reports failure. The camera writes
     * to EXTRA_OUTPUT, so the returned intent is ignored and the file at picturePath is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            notifyFailure();
            return;
        }
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SYS_CAMERA:
                if (picturePath != null) {
                    deliverResult();
                } else {
                    notifyFailure();
                    ToastUtils.showShort(activity, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks up arguments set before the fragment was added; show and setNewArg read them again
        // after commitNow.
        readArguments(getArguments());

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hy_pick_fragment, null);
        // Captured here, so code that needs the activity must run after the view is created.
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delivered files are removed here, so callers must use the returned path or data before
        // this fragment is destroyed.
        for (String hPath : pickPathHistory) {
            FileUtil.deleteFile(hPath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Forwards visibility changes to the analytics tracker, as the other lifecycle overrides
        // below do for pause, resume, view creation and visibility hints.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SYS_CAMERA: {
                // An empty grantResults array, which Android returns when the request is
                // interrupted, is handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    systemCamera();
                } else {
                    notifyFailure();
                    if (selectDailog != null && selectDailog.isShowing()) {
                        selectDailog.dismiss();
                    }
                    ToastUtils.longToast(activity.getResources().getString(R.string.camera_permission), activity);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Only stores the bundle; it takes effect in onCreate or in the next show call.
     */
    public PickFragment setArgs(final Bundle args) {
        setArguments(args);
        return this;
    }

    /**
     * Re-reads arguments and dispatches at once, so the fragment must already be attached.
     */
    @Deprecated
    public void setNewArg(Bundle arg) {
        if (arg == null) return;
        readArguments(arg);

        dispatchPickType();
    }

    public PickFragment setHyPickPicCallback(HyPickPicCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * commitNow attaches the fragment synchronously, so getString and requireContext work before
     * reading arguments and dispatching. Re-reading getArguments lets a reused instance pick up a
     * bundle set through setArgs.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, "PickFragment_TAG");
        }
        ft.commitNow();
        readArguments(getArguments());
        dispatchPickType();
    }

    /**
     * The FileProvider authority is the package name plus ".internalfileprovider". Starting the
     * camera from the fragment routes its result to this fragment's onActivityResult under code
     * 113.
     */
    protected void systemCamera() {
        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
        if (picturePath == null) {
            notifyFailure();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(picturePath);

        Uri contentUri = FileProvider.getUriForFile(activity,
            activity.getPackageName() + ".internalfileprovider",
            file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                contentUri);
        startActivityForResult(intent, MY_PERMISSIONS_REQUEST_SYS_CAMERA);
    }

    /**
     * Gets either a path or data URI with an optional preview, or two nulls on failure.
     */
    public interface HyPickPicCallback {
        public void onResut(String base64Sting, String base64StingPreview);
    }

    /**
     * Each builder starts with its own timestamped target path; build returns the same Bundle
     * instance the setters wrote to.
     */
    public static class ArgumentsBuilder {
        private final Bundle bundle = new Bundle();

        public ArgumentsBuilder() {
            bundle.putString("i4", FileDataConstant.DIR_IMAGE + System.currentTimeMillis() + "_hy" +
                    ".jpg");
        }

        public ArgumentsBuilder camera() {
            return setPickType(TYPE_CAMERA);
        }

        public ArgumentsBuilder choose() {
            return setPickType(TYPE_CHOOSER);
        }

        public ArgumentsBuilder picture() {
            return setPickType(TYPE_PICTURE);
        }

        public Bundle build() {
            return bundle;
        }

        public ArgumentsBuilder setAlbumTitle(String albumTitle) {
            bundle.putString(EXTRA_ALBUM_TITLE, albumTitle);
            return this;
        }

        public ArgumentsBuilder setCameraTitle(String cameraTitle) {
            bundle.putString(EXTRA_CAMERA_TITLE, cameraTitle);
            return this;
        }


        public ArgumentsBuilder setNeedBase64(boolean needBase64) {
            bundle.putBoolean("i2", needBase64);
            return this;
        }

        /**
         * Stored under "i3", which turns on the 500 by 500 preview in deliverResult.
         */
        public ArgumentsBuilder setNeedPreview(boolean needBase64PreView) {
            bundle.putBoolean("i3", needBase64PreView);
            return this;
        }

        /**
         * Overrides the timestamped default; this path is where the camera writes or the gallery
         * copy lands, and the file is later deleted in onDestroy.
         */
        public ArgumentsBuilder setPickImagePath(String pickImagePath) {
            bundle.putString("i4", pickImagePath);
            return this;
        }

        public ArgumentsBuilder setPickType(int pickType) {
            bundle.putInt("i1", pickType);
            return this;
        }
    }
}
