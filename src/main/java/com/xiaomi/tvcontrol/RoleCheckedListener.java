/*
 * Passes each checkbox change, with this listener's item and the set it was built with, to
 * RoleManagementActivity.updateCheckedSet; listeners built with the same LinkedHashSet all update
 * that one set.
 */
package com.xiaomi.tvcontrol;

import android.widget.CompoundButton;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RoleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Set checkedItems;
    public final String item;

    public RoleCheckedListener(LinkedHashSet checkedItems, String item) {
        this.checkedItems = checkedItems;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RoleManagementActivity.updateCheckedSet(this.checkedItems, this.item, compoundButton, isChecked);
    }
}
