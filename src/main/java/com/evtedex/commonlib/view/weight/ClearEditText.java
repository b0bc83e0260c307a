/*
 * An edit text that shows a right-hand clear icon while it holds text and empties itself when that
 * icon's strip is tapped. It draws its bottom line as the bottom compound drawable, which switches
 * between a normal and an error drawable. Each text change updates the icon, can regroup digits
 * into space-separated blocks, and schedules a hide of any error. setError does not pop up at
 * once: a main-thread handler runs a task 100 ms later. That task shows the message in an attached
 * ErrorViewInterface and switches to the error line, or uses the platform popup when no error view
 * is attached. Focus changes toggle the icon, reset the error state for ErrorView instances, and
 * are forwarded to registered listeners.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * When non-null, its top and bottom are reused for every drawable that setBottomLineBounds
     * sizes, while left and right are overwritten per drawable; when null, drawables get their
     * intrinsic size.
     */
    private Rect bottomLineBounds;
    private Drawable closeDrawable;
    private Drawable clearIconDrawable;
    private Drawable bottomLineNormal;
    private Drawable bottomLineError;
    private int textColor;
    private int errorTextColor;
    private boolean showClear;
    /**
     * Raw list of ClearFocusChangeListener items; onFocusChange casts each element back.
     */
    private List            focusChangedListeners;
    /**
     * When true, formatText regroups the digits on every text change; showMobileType makes the
     * first group three digits instead of four.
     */
    public  boolean showType      = false;
    public  boolean showMobileType = false;
    /**
     * Set just before formatText calls setText, so the onTextChanged that setText fires
     * synchronously sees it, clears it and returns instead of formatting again.
     */
    private boolean formatting     = false;
    private String  formattedText  = "";
    /**
     * True from the moment showErrorTask shows a message until a hide or a loss of focus; it
     * decides whether the normal line must be restored.
     */
    private boolean errorShown;
    private ErrorViewInterface errorView;
    /**
     * Once set by hideBottomLine, the setCompoundDrawables override drops every bottom drawable;
     * nothing in this class sets it back to false.
     */
    private boolean bottomLineHidden = false;


    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Reserves errorHeight pixels of bottom padding (left, top and right padding become 0) and
     * puts the line rect on the last 1 dp of that strip; e.g. 60 px at density 3 gives lineHeight
     * 3 and a rect from 57 to 60.
     */
    private void applyBottomPadding(int errorHeight){
        //底部height padding   设置不遮挡下层
        setPadding(0,0,0,errorHeight);
        int lineHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setBottomLineBoundsRect(new Rect(0,  errorHeight - lineHeight, 0, errorHeight));
    }

    /**
     * Drawables are loaded and sized before showBottomLine attaches them, because
     * setCompoundDrawables uses the bounds already set; setBackground(null) removes the default
     * background so only the compound bottom line is drawn.
     */
    private void initialize(Context context) {
        errorShown = false;
        showClear = true;
        if (isInEditMode()) {
            showClear = false;
        }
        focusChangedListeners = new ArrayList();
        // A right drawable given in XML is reused as the clear icon; the themed icon is loaded
        // only when none was given.
        clearIconDrawable = getCompoundDrawables()[2];
        if (clearIconDrawable == null) {
            clearIconDrawable = ContextCompat.getDrawable(getContext(), ThemeCompat.dayNightResource(R.drawable.editclear_whitestyle, R.drawable.search_clear));
        }
        // bottomLineBounds is still null here, so each drawable gets its intrinsic width and
        // height.
        setBottomLineBounds(clearIconDrawable);
        if (bottomLineNormal == null) {
            bottomLineNormal = ContextCompat.getDrawable(getContext(), ThemeCompat.dayNightResource(R.drawable.edittext_bg_whitestyle, R.drawable.edittext_bg));
        }

        if (bottomLineError == null) {
            bottomLineError = ContextCompat.getDrawable(getContext(), R.drawable.line4);
        }
        setBottomLineBounds(bottomLineNormal);
        setBottomLineBounds(bottomLineError);
        if (closeDrawable == null) {
            closeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.close_red);
        }
        if(closeDrawable != null) {
            setBottomLineBounds(closeDrawable);
        }
        textColor = ContextCompat.getColor(getContext(), ThemeCompat.dayNightResource(R.color.SC4, R.color.SC1));
        // Unlike textColor, the error color does not follow the day/night choice.
        errorTextColor = getResources().getColor(R.color.SC8);
        showBottomLine(true);
        setBackground(null);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        this.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Checking slot 2 first means the icon is only swapped when the text crosses
                // between empty and non-empty, not on every keystroke.
                if (showClear) {
                    if (s.length() <= 0) {
                        if (getCompoundDrawables()[2] != null) {
                            setClearIconVisible(false);
                        }
                    } else { // here set the visibility, very important!!!!
                        if (getCompoundDrawables()[2] == null) {
                            setClearIconVisible(true);
                        }
                    }
                }
                // Also runs for the formatter's own setText, and every change, typed or not,
                // schedules an error hide.
                formatText(s);
                hideErrorMessage();
            }

        });
    }

    /**
     * Strips spaces, then rebuilds the text as blocks of four digits, after an optional first
     * block of three, and puts the cursor at the end. With showMobileType, "13812345678" (11
     * digits) gives "138 ", then "1234 " at index 3, and 7+4<11 fails, so "5678" is appended: "138
     * 1234 5678". The strict < keeps a full last block from getting a trailing space.
     */
    private void formatText(CharSequence mobileNo) {
        if (showType) {
            if (formatting) {
                formatting = false;
                return;
            }
            int currentIndex = 0;
            formatting = true;
            formattedText = "";

            String digits = mobileNo.toString().replace(" ", "");
            // The three-digit head is split off only when more than three digits exist, so "138"
            // on its own stays unspaced.
            if (showMobileType && 3 < digits.length()) {
                formattedText += digits.substring(currentIndex, 3);
                formattedText += " ";
                currentIndex += 3;
            }
            while (currentIndex + 4 < digits.length()) {
                formattedText += digits.substring(currentIndex, currentIndex + 4);
                formattedText += " ";
                currentIndex += 4;
            }
            formattedText += digits.substring(currentIndex, digits.length());
            setText(formattedText);
            setSelection(formattedText.length());
        }
    }

    /**
     * The shared rect's left and right are overwritten for each drawable before it is applied, so
     * the rect's last width is that of the last drawable sized.
     */
    private void setBottomLineBounds(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        L.td("ClearEditText", bottomLineBounds);
        if(bottomLineBounds != null) {
            bottomLineBounds.left = 0;
            bottomLineBounds.right = drawable.getIntrinsicWidth();
            drawable.setBounds(bottomLineBounds);
        }else{
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public void addFocusChangedListener(ClearFocusChangeListener listener) {
        focusChangedListeners.add(listener);
    }

    /**
     * Does nothing unless the error view is an actual View. A height of 0 means it is not laid out
     * yet, so the measurement is posted to run after layout; if the height is still 0 then, the
     * padding stays as it was.
     */
    public void adjustBottomLineBounds() {
        if (!(errorView instanceof View)) {
            return;
        }
        View errorView = (View) this.errorView;
        if (errorView.getHeight() > 0) {
            applyBottomPadding(errorView.getHeight());
        } else {
            errorView.post(() -> {
                //底部height padding   设置不遮挡下层
                int errorHeight = errorView.getHeight();
                if (errorHeight > 0) {
                    applyBottomPadding(errorHeight);
                }
            });
        }
    }

    public ErrorViewInterface getErrorView(){
        return errorView;
    }

    /**
     * The flag is set first so that the override strips the bottom slot on this call and on every
     * later call.
     */
    public void hideBottomLine(){
        bottomLineHidden = true;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], getCompoundDrawables()[2], null);
    }

    /**
     * Cancels any pending show or hide and schedules a hide in 100 ms, so among rapid setError and
     * hide calls only the last one takes effect.
     */
    public void hideErrorMessage(){
        uiHandler.removeCallbacks(showErrorTask);
        uiHandler.removeCallbacks(hideErrorTask);
        uiHandler.postDelayed(hideErrorTask,100);
    }

    public boolean isShowClear() {
        return showClear;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The trimmed length is used, so text made only of spaces does not show the icon on focus.
        if (hasFocus && (this.getText().toString().trim().length() > 0)) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }

        // Losing focus while an error is shown restores the normal line and text color but leaves
        // the error view's message on screen.
        if (errorView != null && errorView instanceof ErrorView && !hasFocus && errorShown) {
            errorShown = false;
            showBottomLine(true);
        }

        // Listeners run in the order they were added, after the icon and error state have been
        // updated.
        if (focusChangedListeners != null && focusChangedListeners.size() > 0) {
            for (Iterator iterator = focusChangedListeners.iterator(); iterator.hasNext(); ) {
                ClearFocusChangeListener focusChangeListener = (ClearFocusChangeListener) iterator.next();
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit strip lies between the content's right edge and the right padding, where
                // the right drawable sits; only x is tested. setText("") then fires onTextChanged,
                // which hides the icon, and the event still reaches super.
                if ((event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()))) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void removeFocusChangedListener(ClearFocusChangeListener listener) {
        if (focusChangedListeners.contains(listener)) {
            focusChangedListeners.remove(listener);
        }
    }
    /**
     * closeDrawable is not resized here and keeps the bounds it got in initialize.
     */
    public void setBottomLineBoundsRect(Rect rect) {
        this.bottomLineBounds = rect;
        setBottomLineBounds(bottomLineNormal);
        setBottomLineBounds(bottomLineError);
        setBottomLineBounds(clearIconDrawable);
    }

    /**
     * Only stores and sizes the drawable; it is attached on the next showBottomLine(true).
     */
    public void setBottomLineNormal(Drawable drawable) {
        bottomLineNormal = drawable;
        setBottomLineBounds(bottomLineNormal);
    }

    /**
     * The icon is set only when showClear is also true; the bottom slot passes through the
     * override, so a hidden line stays hidden.
     */
    public void setClearIconVisible(boolean paramBoolean) {
        Drawable drawable = null;
        if (showClear && paramBoolean) {
            drawable = clearIconDrawable;
        }else{
            drawable = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottomLineHidden ? null : bottom);
    }

    public void setDefaultMessage(CharSequence errorMsg){
        if (errorView != null) {
            errorView.setDefaultMessage(errorMsg.toString());
            showBottomLine(true);
        }
    }

    @Override
    public void setError(CharSequence errorMsg) {
        this.errorMessage = errorMsg;
        uiHandler.removeCallbacks(showErrorTask);
        uiHandler.removeCallbacks(hideErrorTask);
        uiHandler.postDelayed(showErrorTask,100);
    }

    public void setErrorView(ErrorViewInterface errorView){
        setErrorView(errorView, false);
    }

    public void setErrorView(ErrorViewInterface errorView, boolean adjustBottomLineBounds){
        this.errorView = errorView;
        if(adjustBottomLineBounds){
            adjustBottomLineBounds();
        }
    }

    public void setIsShowClear(boolean showClear) {
        this.showClear = showClear;
    }

    public void setmTextColor(int mTextColor) {
        this.textColor = mTextColor;
    }

    /**
     * 切换 正常 / 错误 状态的底部横线
     *
     * @param normal  是否正常显示
     */
    public void showBottomLine(boolean normal) {
        // Normal state shows the clear icon only when there is text, error state shows the close
        // drawable, and with showClear off the right slot is empty.
        Drawable rightDrawable = null;
        if (showClear) {
            if(normal){
                if(getText().length() > 0){
                    rightDrawable = clearIconDrawable;
                }else{
                    rightDrawable = null;
                }
            }else{
                rightDrawable = closeDrawable;
            }
        }
        if (normal) {
            setTextColor(textColor);
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, bottomLineNormal);
        } else {
            // Only the concrete ErrorView class gets the error text color; other implementations
            // still get the error line.
            if(errorView != null && errorView instanceof ErrorView){
                setTextColor(errorTextColor);
            }
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, bottomLineError);
        }
    }

    /**
     * Bound to the main looper, so the error tasks run on the UI thread whatever thread calls
     * setError.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private CharSequence errorMessage;
    /**
     * Clears the view only when it is visible and restores the line only when an error was shown,
     * so the hide scheduled on every keystroke does not replay the animation.
     */
    private Runnable hideErrorTask = () -> {
        if(errorView != null && errorView.isShow()){
            errorView.clearErrorMessage();
        }
        if(errorShown) {
            errorShown = false;
            showBottomLine(true);
        }
    };

    private Runnable showErrorTask = () -> {
        if(errorView != null && errorMessage == null){
            hideErrorTask.run();
        }else if(errorView != null){
            errorShown = true;
            errorView.setErrorMessage(errorMessage.toString());
            showBottomLine(false);
        }else{
            // Calls the platform setError directly, since this class's override would only
            // schedule this task again.
            ClearEditText.super.setError(errorMessage);
        }
    };

    public interface ClearFocusChangeListener{
        void onFocusChange(View view, boolean hasFocus);
    }
}
