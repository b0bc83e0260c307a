/*
 * Observable state for one selector: the listed options, which are hidden or disabled and why, the
 * default, the selection and its visibility. Each mutator edits the single State object and calls
 * notifyChanged so observers of the throttled mediator see the change. Hiding or disabling then
 * re-runs default selection, so a selection that became unselectable is replaced. Readonly mode
 * fixes the selection and turns the hiding, disabling and select calls into no-ops. Every method
 * reads state, which is assigned only in createValue.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.base.livedata.AbsThrottleMediatorData;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectOptionData extends AbsThrottleMediatorData<SelectOptionData.State> {

    /**
     * Hidden and disable maps are keyed by enum ordinal. An option with an absent or empty reason
     * list counts as enabled.
     */
    public static final class State {
        public boolean readonly = false;
        public List<SelectOption> options = new ArrayList<>();
        private final SparseArray<List<Integer>> disableReasonMap = new SparseArray<>();
        private final SparseBooleanArray hiddenMap = new SparseBooleanArray();
        public boolean isVisible = true;
        private SelectOption defaultOption = SelectOption.NONE;
        private SelectOption selected = SelectOption.NONE;
        public boolean isDisableSelectable = false;
        /**
         * Selection saved when goneAndSelect first hides the selector; show restores it if it is
         * still selectable.
         */
        private SelectOption lastSelected;

        public @ReasonId int disableReason(@NonNull SelectOption option) {
            List<Integer> reasons = disableReasons(option);
            if (reasons == null || reasons.isEmpty()) {
                return ReasonId.ENABLED;
            }
            // The last reason added wins, for example reasons [1, 4] report ONLY_LIMIT_ORDER (4).
            return reasons.get(reasons.size() - 1);
        }

        public boolean isEnable(@NonNull SelectOption option) {
            List<Integer> reasons = disableReasonMap.get(option.ordinal());
            return reasons == null || reasons.isEmpty();
        }

        public boolean isHidden(@NonNull SelectOption option) {
            // A missing key reads as false, so options count as shown until they are hidden.
            return hiddenMap.get(option.ordinal());
        }

        public boolean isSelected(SelectOption option) {
            return selected == option;
        }

        public List<Integer> disableReasons(@NonNull SelectOption option) {
            return disableReasonMap.get(option.ordinal());
        }

        @NonNull
        @Override
        public String toString() {
            return selected.name();
        }
    }

    private State state;

    public @ReasonId int disableReason(@NonNull SelectOption option) {
        return state.disableReason(option);
    }

    public List<Integer> disabledReasons(@NonNull SelectOption option) {
        return state.disableReasons(option);
    }

    public SelectOption getDefaultOption() {
        return state.defaultOption;
    }

    @NonNull
    public List<SelectOption> getOptions() {
        return state.options;
    }

    @Nullable
    public SelectOption getSelected() {
        return state.selected;
    }

    public void goneAndSelect(SelectOption option) {
        // This acts only if the selector is visible or the wanted option is not selected yet, so a
        // second call with the same option while hidden does nothing.
        if (state.isVisible || !isSelected(option)) {
            boolean wasVisible = state.isVisible;
            state.isVisible = false;
            // A readonly selector keeps its selection and only changes visibility.
            if (state.readonly) {
                notifyChanged();
            } else {
                // Only the first hide records the prior selection, so repeated calls while hidden
                // don't overwrite what show restores.
                if (wasVisible) {
                    state.lastSelected = getSelected();
                }
                // select notifies only when the selection actually changes; otherwise the
                // visibility change is notified here.
                if (!select(option)) {
                    notifyChanged();
                }
            }
        }
    }

    public void hiddenOption(boolean isHidden, SelectOption... options) {
        if (state.readonly) {
            return;
        }
        for (SelectOption option : options) {
            state.hiddenMap.put(option.ordinal(), isHidden);
        }
        notifyChanged();
        // Hiding may make the current selection unselectable, so a replacement is picked after
        // notifying.
        selectDefaultIfNeeded();
    }

    public void hideOption(SelectOption... options) {
        hiddenOption(true, options);
    }

    /**
     * The default is stored before the list so that selectDefault sees both. It selects only if
     * the default is listed, shown and enabled.
     */
    public void init(List<SelectOption> options, SelectOption defaultOption) {
        setDefaultOption(defaultOption);
        init(options);
        selectDefault();
    }

    public boolean isEmpty() {
        return state.options.isEmpty();
    }

    public boolean isEnabled(@NonNull SelectOption option) {
        return state.isEnable(option);
    }

    public boolean isHidden(SelectOption option) {
        return state.isHidden(option);
    }

    public boolean isLegalOption(SelectOption option) {
        return state.options.contains(option);
    }

    public boolean isReadonly() {
        return state.readonly;
    }

    public boolean isSelectable(SelectOption option) {
        // Selectable means listed and not hidden, and also enabled unless disabled options have
        // been allowed.
        return isLegalOption(option) && !isHidden(option) && (state.isDisableSelectable || isEnabled(option));
    }

    public boolean isSelected(SelectOption option) {
        return state.isSelected(option);
    }

    public boolean isUnselected() {
        return state.selected == SelectOption.NONE;
    }

    public boolean isVisible() {
        return state.isVisible;
    }

    /**
     * The selection is set without any selectability check, then frozen: select, hiding and
     * disabling are ignored from here on.
     */
    public void readonly(SelectOption option) {
        state.selected = option;
        state.readonly = true;
        notifyChanged();
    }

    public boolean select(@Nullable SelectOption option) {
        // Returns true only when the selection changed. A readonly selector, the current option or
        // an unselectable option returns false without notifying.
        if (state.readonly || state.selected == option) {
            return false;
        }
        if (isSelectable(option)) {
            state.selected = option;
            notifyChanged();
            return true;
        } else {
            return false;
        }
    }

    public void selectDefault() {
        SelectOption option = getDefaultOption();
        if (isSelectable(option)) {
            select(option);
        }
    }

    protected void selectDefaultIfNeeded() {
        // With nothing selected (NONE) there is nothing to replace, so no default is forced here.
        if (isUnselected()) {
            return;
        }
        SelectOption currentSelected = getSelected();
        // A current selection that is still selectable is kept.
        if (currentSelected == SelectOption.NONE || (currentSelected != null && isSelectable(currentSelected))) {
            return;
        }
        SelectOption defaultOption = getDefaultOption();
        if (isSelectable(defaultOption)) {
            select(defaultOption);
        } else {
            // Otherwise the first option in list order that passes isSelectable is used.
            select(CollectionUtils.findFirst(state.options, this::isSelectable));
        }
    }

    public void setDefaultOption(SelectOption defaultOption) {
        state.defaultOption = defaultOption;
    }

    public void setDisableSelectable(boolean isDisableSelectable) {
        state.isDisableSelectable = isDisableSelectable;
    }

    public void setDisabled(@ReasonId int reason, SelectOption... options) {
        setDisabled(true, reason, options);
    }

    public void setEnabled(SelectOption... options) {
        setEnabled(ReasonId.ENABLED, options);
    }

    /**
     * Restores the selection saved by goneAndSelect when still selectable, else picks the first
     * selectable option. It always notifies so the visibility change reaches observers.
     */
    public void show() {
        if (state.isVisible) {
            return;
        }
        state.isVisible = true;
        if (state.lastSelected != null && isSelectable(state.lastSelected)) {
            select(state.lastSelected);
        } else {
            for (SelectOption option : state.options) {
                if (isSelectable(option)) {
                    select(option);
                    break;
                }
            }
        }
        notifyChanged();
    }

    public void showOption(SelectOption... options) {
        hiddenOption(false, options);
    }

    @Override
    protected State createValue() {
        return state = new State();
    }

    public void setDisabled(boolean isDisabled, @ReasonId int reason, SelectOption... options) {
        if (state.readonly) {
            return;
        }
        for (SelectOption option : options) {
            // Reasons accumulate per option, and the list is created on first use.
            List<Integer> reasons = state.disableReasonMap.get(option.ordinal());
            if (reasons == null) {
                reasons = new ArrayList<>();
                state.disableReasonMap.put(option.ordinal(), reasons);
            }
            // The Integer cast removes the value rather than the element at that index. Removing
            // first avoids duplicates and makes a re-disabled reason the newest.
            reasons.remove((Integer) reason);
            if (isDisabled) {
                reasons.add(reason);
            } else if (reason == ReasonId.ENABLED) {
                reasons.clear();
            }
        }
        notifyChanged();
        // Re-picks the selection if the current option has just become unselectable.
        selectDefaultIfNeeded();
    }

    public void setEnabled(@ReasonId int reason, SelectOption... options) {
        setDisabled(false, reason, options);
    }

    public void init(List<SelectOption> options) {
        // A null list becomes an empty one. Any other list is kept by reference, so later changes
        // to it alter which options are legal.
        state.options = options == null ? new ArrayList<>() : options;
        notifyChanged();
    }
}
