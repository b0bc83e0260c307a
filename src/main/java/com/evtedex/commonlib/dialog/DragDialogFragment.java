/*
 * Provides a full-screen dialog fragment whose content sits in a draggable layout inside a shared
 * frame, fading the backdrop images as it is dragged. onCreate asks the subclass to validate
 * arguments with prepareArguments and marks the fragment invalid on failure; onCreateDialog
 * flushes queued dialog callbacks; onCreateView inflates the frame, wires drag and close handling
 * and inflates any subclass layout into the container; onViewCreated runs queued view callbacks
 * and then onViewReady. The two add-listener methods run work at once if the dialog or view
 * already exists, otherwise they queue it. dismiss() only starts the drag layout's close
 * animation, and the fragment is removed when the layout reports status 21.
 */
package com.evtedex.commonlib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.utils.Mapping;
import com.evtedex.widget.NestedDragLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class DragDialogFragment extends FullScreenDialogFragment {
    protected TextView txtClose;
    ConstraintLayout dialogRoot;
    FrameLayout backgroundLayout;
    KeyboardAnchorLayout keyboardAnchorLayout;
    ImageView topBackgroundImage, logoImage;
    NestedDragLayout dragLayout;
    View safeBottomSpace;
    FrameLayout containerLayout;

    int safeTopSize;
    int safeBottomSize;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * ArraySets, so adding the same callback instance twice runs it once; each set is emptied
     * after it is flushed.
     */
    private final Set dialogReadyCallbacks;
    private final Set viewReadyCallbacks;
    boolean argsValid = true;

    /**
     * The constructor gives it a source range of 0.3 to 1 and a destination range of 1 to 0,
     * turning drag progress into alpha.
     */
    final Mapping alphaMapping = new Mapping();

    protected abstract boolean prepareArguments(@Nullable Bundle bundle);

    protected abstract void onViewReady(View contentView);

    public DragDialogFragment() {
        super();
        alphaMapping.setSrc(0.3f, 1f);
        alphaMapping.setDest(1f, 0f);
        dialogReadyCallbacks = new ArraySet();
        viewReadyCallbacks = new ArraySet();
    }

    @LayoutRes
    protected int layoutId() {
        // -1 means no subclass layout is inflated into the container.
        return -1;
    }

    @Override
    protected boolean isLightStatusBars() {
        return false;
    }

    @Override
    protected boolean isLightNavigationBars() {
        return true;
    }

    @Override
    protected void onSafeAreaInsetsChanged(@NotNull WindowInsetsCompat insets, int safeTop, int safeBottom) {
        safeTopSize = safeTop;
        safeBottomSize = safeBottom;

        ViewGroup.LayoutParams layoutParams = safeBottomSpace.getLayoutParams();
        // Never below 1 pixel: a safe bottom of 0 gives 1, and 48 stays 48. This needs the view,
        // since safeBottomSpace is set in onCreateView.
        layoutParams.height = Math.max(safeBottomSize, 1);
        safeBottomSpace.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and routed through the animated dismiss.
        dismiss();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result dismisses at once and clears argsValid, which makes onViewCreated dismiss
        // again and skip the queued callbacks and onViewReady.
        if (!prepareArguments(getArguments())) {
            argsValid = false;
            super.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        for (BI.ICallback<Dialog> callback : (Set<BI.ICallback<Dialog>>) dialogReadyCallbacks) {
            callback.call(dialog);
        }
        dialogReadyCallbacks.clear();
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_bottom_dialog, container, false);

        dialogRoot = view.findViewById(R.id.layout_dialog_root);
        backgroundLayout = view.findViewById(R.id.layout_background);
        keyboardAnchorLayout = view.findViewById(R.id.drag_input_anchor);
        topBackgroundImage = view.findViewById(R.id.img_top_background);
        logoImage = view.findViewById(R.id.img_logo);
        dragLayout = view.findViewById(R.id.layout_main);
        safeBottomSpace = view.findViewById(R.id.space_safe_bottom);
        containerLayout = view.findViewById(R.id.layout_container);
        txtClose = view.findViewById(R.id.txt_close);

        dragLayout.setOnNestedDragListener((progress, dragging) -> {
            // Below 0.3 progress the backdrop stays fully opaque; from 0.3 on, the mapping takes
            // over.
            float alpha = progress < 0.3 ? 1f : alphaMapping.mapValue(progress);
            topBackgroundImage.setAlpha(alpha);
            logoImage.setAlpha(alpha);
            backgroundLayout.setAlpha(alpha);
        });

        dragLayout.setOnStatusChangeListener(status -> {
            // 21: dragged out far enough to dismiss
            if (status == 21) {
                // Removing the fragment after its state is saved would throw, so that case falls
                // back to the state-loss variant.
                if (isAdded() && !isStateSaved()) {
                    super.dismiss();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });

        txtClose.setOnClickListener(item -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(item);
        });

        if (layoutId() != -1) {
            LayoutInflater.from(requireContext()).inflate(layoutId(), containerLayout, true);
        }

        // A dialog fragment normally builds its dialog before its view, so the anchor layout gets
        // the dialog window here.
        if (getDialog() != null) {
            keyboardAnchorLayout.setWindow(getDialog().getWindow());
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!argsValid) {
            // 要求必选参数不合法
            super.dismiss();
            return;
        }

        // 布局已经初始化完毕
        for (Runnable runnable : (Set<Runnable>) viewReadyCallbacks) {
            runnable.run();
        }
        viewReadyCallbacks.clear();
        onViewReady(view);
    }

    public void addOnDialogReadyListener(BI.ICallback<Dialog> callback) {
        if (getDialog() != null) {
            callback.call(getDialog());
            return;
        }
        dialogReadyCallbacks.add(callback);
    }

    public void addOnViewReadyListener(Runnable callback) {
        // containerLayout is set in onCreateView, so a callback added after that runs at once,
        // even before onViewCreated; earlier ones wait for onViewCreated and never run if the
        // arguments were invalid.
        if (containerLayout != null) {
            callback.run();
            return;
        }
        viewReadyCallbacks.add(callback);
    }

    public void setDragEnabled(boolean enabled) {
        addOnViewReadyListener(() -> dragLayout.setDragEnabled(enabled));
    }

    @Override
    public void dismiss() {
        // Only starts the close animation on dragLayout, so it needs the view; the fragment itself
        // is removed by the status 21 handler set in onCreateView.
        dragLayout.animator(false);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public int getSafeBottomSize() {
        return safeBottomSize;
    }

    public KeyboardAnchorLayout getDragKeyboardAnchorLayout() {
        return keyboardAnchorLayout;
    }

    @Nullable
    public <V extends View> V findViewById(@IdRes int id) {
        View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @IdRes
    protected final int fragmentContainerId() {
        return R.id.layout_container;
    }
}
