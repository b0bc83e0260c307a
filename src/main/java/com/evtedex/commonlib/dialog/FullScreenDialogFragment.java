package com.evtedex.commonlib.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evtedex.commonlib.BaseLibDialogFragment;
import com.evtedex.commonlib.view.ThemeCompat;

/**
 * Dialog that covers the whole screen and draws behind the system bars. Subclasses get the bar
 * sizes in onSafeAreaInsetsChanged, choose light or dark bar icons, and may take the back press
 * in onBackPressed.
 */
public class FullScreenDialogFragment extends BaseLibDialogFragment {

    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!onBackPressed() && isCancelable()) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ComponentDialog dialog = new ComponentDialog(requireContext(), getTheme());
        dialog.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(isLightStatusBars());
        controller.setAppearanceLightNavigationBars(isLightNavigationBars());
        // Registered once the view exists, so subclasses can size their views from the insets.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            onSafeAreaInsetsChanged(insets, bars.top, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(decorView);
    }

    /**
     * Called with the window insets and the heights of the status bar (top) and navigation bar
     * (bottom) whenever they change.
     */
    protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat insets, int top, int bottom) {
    }

    protected boolean isLightStatusBars() {
        return ThemeCompat.isWhite();
    }

    protected boolean isLightNavigationBars() {
        return ThemeCompat.isWhite();
    }

    /**
     * Return true when the back press is handled; otherwise a cancelable dialog is cancelled.
     */
    public boolean onBackPressed() {
        return false;
    }
}
