/*
 * Runs one file or image pick for a FilePickerCallback and then closes itself. onCreate reads a
 * FilePicker.Config from the arguments and, by its pick value, launches a document picker, the
 * system camera, a custom camera screen for ID cards, or a gallery picker, each through an
 * ActivityResultLauncher registered at that moment. Picked Uris or image infos flow through RxJava
 * transformer chains into one result list, observed on the UI scheduler while a loading dialog
 * shows. Success, failure and cancellation end in deliverResult, reportError or cancelPicking,
 * which notify the callback if set and dismiss the fragment.
 */
package com.evtedex.libs.hyplugin.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.i_2;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.dialog.FullScreenDialogFragment;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.dialog.LoadingDialog;
import com.evtedex.lib.JPEGImage;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.picker.gallery.ui.GalleryPickerActivity;
import com.evtedex.lib.picker.transformer.ImageInfoPickerResultTransformer;
import com.evtedex.lib.picker.transformer.ImageInfoResizeTransformer;
import com.evtedex.lib.picker.transformer.UriFilePickResultTransformer;
import com.evtedex.lib.picker.transformer.UriImageInfoTransformer;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.FilePickerCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Headless Fragment：无 UI，只负责 dispatch & 回调
 */
public class FilePickerFragment extends FullScreenDialogFragment
        implements JPEGImage {
    /**
     * Read in onCreate from the "FilePickerParams" argument; pick selects the source, mask the
     * camera variant, max single or multiple selection, maxSize the resize limit and getMimeTypes
     * the document filter.
     */
    private FilePicker.Config config;
    /**
     * Must be set through setCallback before onCreate runs; if it is still null there, the
     * fragment dismisses at once and no outcome is reported.
     */
    private FilePickerCallback callback;
    /**
     * Created in onCreate only after a valid config is found, so it stays null on every early
     * exit; it holds each pipeline so onDestroy can cancel them.
     */
    private CompositeDisposable disposables;

    /**
     * Created lazily by the first showLoading and reused by later pipelines.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no callback nobody would receive the outcome, so the fragment simply closes.
        if (callback == null) dismiss();
        else {
            // Missing arguments, a missing key and a null value all end as a cancellation rather
            // than an error.
            if (getArguments() == null) {
                cancelPicking();
                return;
            }

            if (!getArguments().containsKey("FilePickerParams")) {
                cancelPicking();
                return;
            }

            config = (FilePicker.Config) getArguments().getSerializable("FilePickerParams");
            if (config == null) {
                cancelPicking();
                return;
            }

            // Created before dispatch because every launcher callback below adds its pipeline
            // here.
            disposables = new CompositeDisposable();
            // 调度
            if (Objects.equals(config.pick, "files")) {
                pickDocuments();
            } else if (Objects.equals(config.pick, "capture")) {
                // Only the masks "id_card_back" and "id_card_front" select the custom camera, with
                // types 2 and 1; any other mask uses the system camera.
                switch (config.mask) {
                    case "id_card_back":
                        // Back ID
                        launchCustomCamera(2);
                        break;
                    case "id_card_front":
                        // Front ID
                        launchCustomCamera(1);
                        break;
                    default:
                        launchCameraCapture();
                        break;
                }
            } else if (Objects.equals(config.pick, "gallery")) {
                // On API 33 and above the system photo picker, limited to images, is used; below
                // it GalleryPickerActivity handles selection and returns image infos directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build();
                    // The multiple-selection contract accepts only a limit above one, which this
                    // check guarantees; max 3 lets the user pick up to three images, while max 1
                    // or 0 falls to the single picker.
                    if (config.max > 1) {
                        // -----------------------------
                        // 图片选择 + ActivityResult
                        // -----------------------------
                        ActivityResultLauncher<PickVisualMediaRequest> pretirmaLauncher =
                                registerForActivityResult(
                                        new ActivityResultContracts.PickMultipleVisualMedia(config.max),
                                        this::handleUris
                                );
                        pretirmaLauncher.launch(request);
                    } else {
                        // -----------------------------
                        // 图片选择 + ActivityResult
                        // -----------------------------
                        ActivityResultLauncher<PickVisualMediaRequest> pretirmaLauncher =
                                registerForActivityResult(
                                        new ActivityResultContracts.PickVisualMedia(),
                                        this::handleSingleUri
                                );
                        pretirmaLauncher.launch(request);
                    }
                } else {
                    // -----------------------------
                    // 图片选择 + ActivityResult
                    // -----------------------------
                    ActivityResultLauncher<FilePicker.Config> pickLauncher =
                            registerForActivityResult(
                                    new GalleryPickerActivity.ActivityResultContract(),
                                    this::processImageInfos
                            );

                    // The whole config goes to the gallery activity, and its result list skips
                    // handleUris to be resized and converted in processImageInfos.
                    pickLauncher.launch(config);
                }
            } else {
                // An unknown or null pick value is treated as a cancellation.
                cancelPicking();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Zero dim and a transparent background leave the dialog invisible, so only the launched
        // picker or camera and the loading dialog are seen.
        if (window != null) {
            window.setDimAmount(0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending pipelines so their subscribers cannot notify or dismiss after
        // destruction; the field is null when onCreate exited early.
        if (disposables != null) disposables.dispose();
    }

    /**
     * Must be called before the fragment is created, since onCreate checks the callback first.
     */
    public void setCallback(FilePickerCallback callback) {
        this.callback = callback;
    }

    void launchCameraCapture() {
        try {
            // The photo goes into a new empty temp file named IMGB_ with a .jpg suffix in the
            // app's external Pictures folder; if it cannot be created, the error is reported and
            // no camera starts.
            File imageFile = File.createTempFile(
                    "IMGB_",
                    ".jpg",
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            );
            // The camera app writes the picture into the Uri built here from the temp file, and
            // the same Uri is read back on success.
            Uri imageUri = FileUtil.generateFileUri(requireContext(),imageFile);

            // Camera 图片捕获
            ActivityResultLauncher<Uri> takePhotoLauncher =
                    registerForActivityResult(
                            new ActivityResultContracts.TakePicture(),
                            success -> {
                                // TakePicture returns only a success flag, so the image is read
                                // from the Uri given at launch; false becomes a cancellation.
                                if (success) processImageUri(imageUri);
                                else cancelPicking();
                            }
                    );
            // The launcher is registered before the permission check so it exists whether the
            // camera starts now or after a grant.
            withCameraPermission(() -> {
                takePhotoLauncher.launch(imageUri);
            });
        } catch (IOException e) {
            reportError(e);
        }
    }


    /**
     * type is handed to the custom camera screen as extra "i2"; onCreate passes 1 for
     * "id_card_front" and 2 for "id_card_back".
     */
    void launchCustomCamera(int type) {
        try {
            File imageFile = File.createTempFile(
                    "IMGB_",
                    ".jpg",
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            );

            // 自定义照相机界面
            ActivityResultLauncher<File> captureLauncher =
                    registerForActivityResult(
                            new ActivityResultContract<File, Uri>() {
                                public Intent buildCameraIntent(Context context, File file) {
                                    // The target activity comes from SchemeDispatcher; extra "i1"
                                    // carries the absolute path of the temp file the screen should
                                    // write to.
                                    Intent intent = new Intent(context, SchemeDispatcher.getSchemeClass(SchemeDispatcher.CUSTOM_CAMERA));
                                    intent.putExtra("i1", file.getAbsolutePath());// 返回路径
                                    intent.putExtra("i2", type);
                                    return intent;
                                }
                                @Override
                                public Intent createIntent(Context context, File file) {
                                    return buildCameraIntent(context, file);
                                }

                                @Override
                                public Uri parseResult(int resultCode, Intent intent) {
                                    // The returned intent is ignored: on RESULT_OK the image is
                                    // taken to be in the temp file, so the Uri is built from that
                                    // file; any other code yields null, which the callback below
                                    // treats as cancellation.
                                    return resultCode == Activity.RESULT_OK
                                            ? Uri.fromFile(imageFile)
                                            : null;
                                }
                            },
                            uri -> {
                                if (uri == null) cancelPicking();
                                else processImageUri(uri);
                            }
                    );

            withCameraPermission(() -> {
                captureLauncher.launch(imageFile);
            });
        } catch (IOException e) {
            reportError(e);
        }
    }

    /**
     * 选择文件
     */
    void pickDocuments() {
        // With max above one the user may select several documents, otherwise one; both paths
        // filter by config.getMimeTypes and convert through UriFilePickResultTransformer without
        // resizing.
        ActivityResultLauncher<String[]> pickDocsLauncher;
        if (config.max > 1) {
            // 多文件
            pickDocsLauncher = registerForActivityResult(
                    new ActivityResultContracts.OpenMultipleDocuments(),
                    (List<Uri> uris) -> {
                        // An empty selection is reported as a cancellation, not as an empty
                        // result.
                        if (uris.isEmpty()) {
                            cancelPicking();
                            return;
                        }
                        showLoading();
                        // toList gathers each converted file into one list so deliverResult runs
                        // once; observeOn moves delivery to the UI scheduler, and doFinally hides
                        // the loading dialog on success and on failure.
                        disposables.add(
                                Observable.fromIterable(uris)
                                        .compose(new UriFilePickResultTransformer(requireContext()))
                                        .toList()
                                        .observeOn(SchedulerProvider.getInstance().ui())
                                        .doFinally(this::dismissLoading)
                                        .subscribe(this::deliverResult, this::reportError)
                        );
                    }
            );
        } else {
            // 单文件
            pickDocsLauncher = registerForActivityResult(
                    new ActivityResultContracts.OpenDocument(),
                    uri -> {
                        // A null Uri means the document picker closed without a choice.
                        if (uri == null) {
                            cancelPicking();
                            return;
                        }
                        showLoading();
                        disposables.add(
                                Observable.just(uri)
                                        .compose(new UriFilePickResultTransformer(requireContext()))
                                        .toList()
                                        .observeOn(SchedulerProvider.getInstance().ui())
                                        .doFinally(this::dismissLoading)
                                        .subscribe(this::deliverResult, this::reportError)
                        );
                    }
            );
        }

        pickDocsLauncher.launch(config.getMimeTypes());
    }

    /**
     * Runs onGranted at once when CAMERA is already granted; otherwise requests it, and on denial
     * shows a toast and cancels, so onGranted never runs.
     */
    private void withCameraPermission(Runnable onGranted) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }

        ActivityResultLauncher<String> launcher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        granted -> {
                            if (granted) {
                                onGranted.run();
                            } else {
                                ToastUtils.longToast(getString(R.string.camera_permission), requireContext());
                                cancelPicking();
                            }
                        }
                );
        launcher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Turns picked Uris into image infos and passes the whole list to processImageInfos for
     * resizing and conversion; an empty list there ends as a cancellation.
     */
    private void handleUris(List<Uri> uriList) {
        showLoading();
        disposables.add(
                Observable.fromIterable(uriList)
                        .compose(new UriImageInfoTransformer(requireContext()))
                        .toList()
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .doFinally(this::dismissLoading)
                        .subscribe(this::processImageInfos, this::reportError)
        );
    }

    private void handleSingleUri(Uri uri) {
        // A null Uri means the single photo picker closed without a choice.
        if (uri == null) {
            cancelPicking();
            return;
        }
        handleUris(i_2.a(uri));
    }

    /**
     * Used for both camera paths: one Uri goes through the info, resize (limit config.maxSize) and
     * result transformers, giving a one-element list to deliverResult.
     */
    private void processImageUri(Uri uri) {
        showLoading();
        disposables.add(
                Observable.just(uri)
                        .compose(new UriImageInfoTransformer(requireContext()))
                        .compose(new ImageInfoResizeTransformer(requireContext(), config.maxSize))
                        .compose(new ImageInfoPickerResultTransformer(requireContext(),config))
                        .toList()
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .doFinally(this::dismissLoading)
                        .subscribe(this::deliverResult, this::reportError)
        );
    }

    /**
     * Receives image infos from GalleryPickerActivity or from handleUris; because the parameter is
     * a raw List, the subscriber casts its result and error explicitly.
     */
    private void processImageInfos(List list) {
        // An empty list cancels instead of delivering an empty result.
        if (list.isEmpty()) {
            cancelPicking();
            return;
        }
        showLoading();
        disposables.add(
                Observable.fromIterable(list)
                        .compose(new ImageInfoResizeTransformer(requireContext(), config.maxSize))
                        .compose(new ImageInfoPickerResultTransformer(requireContext(),config))
                        .toList()
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .doFinally(this::dismissLoading)
                        .subscribe(resultList -> deliverResult((List) resultList),
                                throwable -> reportError((Throwable) throwable))
        );
    }

    /**
     * Each of the three endings tells the callback, when one is set, and then dismisses the
     * fragment; a null callback still leads to dismissal.
     */
    private void deliverResult(List resultList) {
        if (callback != null) callback.onResult(resultList);
        dismiss();
    }

    private void reportError(Throwable throwable) {
        if (callback != null) callback.onError(throwable);
        dismiss();
    }

    private void cancelPicking() {
        if (callback != null) callback.onCancel();
        dismiss();
    }

    /**
     * The dialog is built with the fragment's context on first use; later calls show the same
     * instance again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.show();
    }

    /**
     * Called from each pipeline's doFinally; does nothing when the dialog was never created.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
