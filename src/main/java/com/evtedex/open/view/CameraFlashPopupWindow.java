/*
 * Shows a small popup with three flash-mode choices inflated from a layout. Tapping a choice sends
 * a number to the FlashCallBack and closes the popup. The constructor stores the callback before
 * setup runs, so the click handlers always have it. In setup, findViews runs before bindClicks
 * because the click streams are built on those views. Each click stream is throttled, so repeated
 * taps within one second send the mode only once.
 */
package com.evtedex.open.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtedex.open.R;
import com.evtedex.open.interfaces.FlashCallBack;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 描述：相机闪光灯popupWindow
 */
public class CameraFlashPopupWindow extends PopupWindow {

    private TextView autoFlashView;
    private TextView onFlashView;
    private TextView offFlashView;

    private View contentView;
    private FlashCallBack flashCallBack;
    private Activity activity;

    public CameraFlashPopupWindow(Activity context, FlashCallBack flashCallBack){
        super(context);
        this.activity = context;
        this.flashCallBack = flashCallBack;
        // The layout is inflated with no parent, so the window size comes from the WRAP_CONTENT
        // values set in setup.
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_flash,null);
        setContentView(contentView);
        setup();
    }

    private void findViews() {
        autoFlashView = contentView.findViewById(R.id.flash_auto);
        onFlashView = contentView.findViewById(R.id.flash_on);
        offFlashView = contentView.findViewById(R.id.flash_off) ;
    }

    // 闪光灯模式：1 自动，2 打开，3 关闭
    private void bindClicks() {
        // throttleFirst passes the first click and drops any more clicks for one second, so a
        // double tap calls setFlash(1) once. The popup then dismisses itself.
        RxView.clicks(autoFlashView).throttleFirst(1, TimeUnit.SECONDS).subscribe((Unit u )->{
            flashCallBack.setFlash(1);
            dismiss();
        });
        RxView.clicks(onFlashView).throttleFirst(1, TimeUnit.SECONDS).subscribe((Unit u )->{
            flashCallBack.setFlash(2);
            dismiss();
        });
        RxView.clicks(offFlashView).throttleFirst(1, TimeUnit.SECONDS).subscribe((Unit u )->{
            flashCallBack.setFlash(3);
            dismiss();
        });
    }

    /**
     * The views must be found before bindClicks runs, because RxView.clicks subscribes to these
     * exact view instances.
     */
    private void setup() {
        findViews();
        bindClicks();

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background leaves only the layout's own drawing visible. Together with
        // the focusable and outside-touchable settings, a touch outside the popup closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
