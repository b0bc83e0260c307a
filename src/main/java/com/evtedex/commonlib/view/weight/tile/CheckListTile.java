/*
 * Puts a checkbox at the right end of a ListTile. The constructor swaps the trailing "more" slot
 * for a checkbox layout once the base constructor has finished, then keeps a reference to the
 * checkbox. Later calls forward the checked state, enabled state and visibility to that checkbox.
 */
package com.evtedex.commonlib.view.weight.tile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;

public class CheckListTile extends ListTile {
    private final CheckBox checkBox;

    public CheckListTile(@NonNull Context context) {
        this(context, null);
    }

    public CheckListTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after ListTile has applied the XML attributes, so it replaces any layout_more
        // chosen there. It also makes the more box visible.
        setMoreLayout(R.layout.layout_check_list_tile_more);
        // The lookup must follow the inflation above, or the checkbox id would not be in the
        // hierarchy yet.
        checkBox = findViewById(R.id.checkbox_selected);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    public void showCheckBox(boolean show) {
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
