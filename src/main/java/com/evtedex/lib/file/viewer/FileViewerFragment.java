/*
 * Shows one image or PDF in a full-screen dialog. newInstance stores the title, URI and MIME type
 * as arguments. onCreate reads them and builds a preview engine for an image or PDF type,
 * dismissing when the arguments or the type are missing or unsupported. onCreateView places the
 * engine's view in the container. onViewCreated then sets the title, wires the back button to
 * dismiss and only after that calls display. Bar icons use the light style unless night mode is
 * forced on.
 */
package com.evtedex.lib.file.viewer;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowInsetsCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.DialogFragmentFileViewerBinding;
import com.evtedex.commonlib.dialog.FullScreenDialogFragment;
import com.evtedex.commonlib.view.preview.AbsPreviewEngine;
import com.evtedex.commonlib.view.preview.OneOfSource;
import com.evtedex.commonlib.view.preview.PdfEngine;
import com.evtedex.commonlib.view.preview.ScaleImageEngine;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 一个全屏的对话框，用于显示附件/图片/Pdf等文件信息。
 */
public class FileViewerFragment extends FullScreenDialogFragment {

    /**
     * Set in onCreateView; null until then.
     */
    private DialogFragmentFileViewerBinding binding;

    /**
     * Chosen in onCreate; stays null when onCreate dismisses, and every later use checks for null.
     */
    private AbsPreviewEngine previewEngine;

    /**
     * Callers use newInstance, which always sets the arguments; the system recreates the fragment
     * through this constructor.
     */
    public FileViewerFragment() {
    }

    /**
     * These keys must match the ones read in onCreate and onViewCreated.
     */
    public static FileViewerFragment newInstance(String title, String uri, String mimeType) {
        Bundle arguments = new Bundle();
        arguments.putString("arg_file_viewer_title", title);
        arguments.putString("arg_file_viewer_uri", uri);
        arguments.putString("arg_file_viewer_mime_type", mimeType);
        FileViewerFragment fragment = new FileViewerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean isLightNavigationBars() {
        // Only MODE_NIGHT_YES counts as dark; follow-system and other modes give light bars even
        // when the device is dark.
        return (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    protected boolean isLightStatusBars() {
        return (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments it dismisses and returns, leaving previewEngine null so onCreateView
        // shows the bare layout.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        String uri = getArguments().getString("arg_file_viewer_uri");
        String mimeType = getArguments().getString("arg_file_viewer_mime_type");
        if (mimeType == null) {
            dismiss();
            return;
        }
        OneOfSource source = OneOfSource.fromUri(Uri.parse(uri));
        // Matched by prefix: "image/png" uses the scaling image engine, "application/pdf" uses the
        // PDF engine, and "text/plain" dismisses.
        if (mimeType.startsWith("image")) {
            ScaleImageEngine scaleImageEngine = new ScaleImageEngine();
            scaleImageEngine.setSource(source);
            previewEngine = scaleImageEngine;
        } else if (mimeType.startsWith("application/pdf")) {
            PdfEngine pdfEngine = new PdfEngine();
            pdfEngine.setSource(source);
            previewEngine = pdfEngine;
        } else {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // getWindow can return null, so the animation style is set only when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogFragmentStyle_Bottom);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFragmentFileViewerBinding.inflate(inflater, container, false);

        if (previewEngine != null) {
            // Clears whatever the layout placed in the container before adding the engine's view.
            binding.viewerContainer.removeAllViews();
            binding.viewerContainer.addView(previewEngine.getView(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat compat, int left, int right) {
        // binding is null until onCreateView runs, so earlier inset callbacks are skipped.
        if (binding != null) {
            binding.navigationBar.setPadding(0, left, 0, 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // The title is null when that argument was not set.
            binding.navigationBar.setTitle(getArguments().getString("arg_file_viewer_title"));
        }
        // The back button dismisses the dialog, then reports the click to the tracking helper.
        binding.navigationBar.setLeftButtonOnClickListener(button -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });

        // display preview content.
        if (previewEngine != null) {
            // Runs after onCreateView has added the engine's view to the container.
            previewEngine.display();
        }
    }
}
