/*
 * A ListTile whose trailing slot holds a SwitchButton. The constructor inflates the switch layout
 * after the base constructor and binds the switch. Callers can get the switch, set its checked
 * state, or configure it through a callback.
 */
package com.evtedex.commonlib.view.weight.tile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.suke.widget.SwitchButton;

public class SwitchButtonListTile extends ListTile {
    private final SwitchButton switchButton;

    public SwitchButtonListTile(@NonNull Context context) {
        this(context, null);
    }

    public SwitchButtonListTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonListTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after ListTile applied its attributes, so it overrides any layout_more from
        // XML and makes the box visible.
        setMoreLayout(R.layout.list_tile_switch_button);
        switchButton = findViewById(R.id.switch_button);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public void setChecked(boolean check) {
        switchButton.setChecked(check);
    }

    /**
     * The callback runs immediately, once, with the bound switch.
     */
    public void withSwitchButton(@NonNull BI.ICallback<SwitchButton> callback) {
        callback.call(switchButton);
    }
}
