/*
 * Describes a group as returned by the basic list call and renders its name and symbol count as a
 * title. Callers can build a new custom group from an id and name, or make a renamed copy without
 * touching the original.
 */
package com.evtedex.newstyle.market.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.market.R;

import java.io.Serializable;

public class GroupModelBasic extends AbsGroupModel implements Serializable {

    public GroupModelBasic() {

    }

    /**
     * With groupName "Tech" and symbolTotal 5 the title reads "Tech 5". Only the appended " 5"
     * goes through ForegroundColorSpanString with the theme text color.
     */
    public CharSequence getTitle(Context context) {
        return new SpannableStringBuilder(groupName).append(
                new ForegroundColorSpanString(" " + symbolTotal, ContextCompat.getColor(context, R.color.bbae_new_theme_text_2)).create());
    }

    /**
     * Builds a new object that copies every field except the name and leaves this one unchanged.
     * Subclasses with extra fields must override it, as GroupModel does.
     */
    public GroupModelBasic rename(String newGroupName) {
        return new GroupModelBasic(
                groupId,
                newGroupName,
                type,
                symbolTotal,
                canSort,
                emptyToAdd,
                symbolEdit,
                check
        );
    }

    public GroupModelBasic(String groupId, String groupName, int type, int symbolTotal, boolean canSort, boolean emptyToAdd, boolean symbolEdit, boolean check) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.type = type;
        this.symbolTotal = symbolTotal;
        this.canSort = canSort;
        this.emptyToAdd = emptyToAdd;
        this.symbolEdit = symbolEdit;
        this.check = check;
    }

    /**
     * A newly created group defaults to the custom type with sorting, symbol editing and the add
     * prompt on. symbolTotal stays 0 and check stays false.
     */
    public GroupModelBasic(@NonNull String groupId, @NonNull String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;

        type = TYPE_CUSTOM;
        canSort = true;
        symbolEdit = true;
        emptyToAdd = true;
    }




}
