/*
 * A search box layout inflated from view_search, with a clear button that is shown only while the
 * trimmed input is non-empty. Every text change reports the trimmed keyword to the registered
 * SearchViewCallback. Clicking the clear button empties the field, which in turn hides the button
 * and reports an empty keyword. Clicks are also passed to the Sensors Data auto-track helper.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchEditText extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
    private EditText editText;
    private TextView searchIcon;
    private Button clearButton;
    protected SearchViewCallback searchViewCallback;

    public SearchEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        editText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.bt_clear);
        searchIcon = findViewById(R.id.search_page_icon_search);
        searchIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        clearButton.setVisibility(View.GONE);
        editText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        // The hint comes from the searchText styleable attribute when attributes are present. The
        // TypedArray is recycled after it is read.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.searchview);
            editText.setHint(typedArray.getString(R.styleable.searchview_searchText));
            typedArray.recycle();
        }
    }


    public void setHintText(String str) {
        editText.setHint(str);
    }

    public void setViewClick(SearchViewCallback searchViewCallback) {
        this.searchViewCallback = searchViewCallback;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the field directly and trims it, so whitespace-only input counts as empty and "  ab "
     * is reported as "ab". The callback fires on every change, including when the result is empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        final String keyword = editText.getText().toString().trim();
        if (keyword.isEmpty()) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        if (searchViewCallback != null) {
            searchViewCallback.onSearch(keyword);
        }
    }

    /**
     * Setting the text to "" triggers afterTextChanged, which hides this button and sends an empty
     * keyword to the callback.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        editText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SearchViewCallback {
        void onSearch(String keyword);
    }
}
