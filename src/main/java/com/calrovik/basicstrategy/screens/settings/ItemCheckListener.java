/*
 * Saves a checkbox change made by the user. The item is updated first, then its flag is written to
 * preferences under a key built from the item's hand type and total.
 */
package com.calrovik.basicstrategy.screens.settings;

import android.widget.CompoundButton;

import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final ItemAdapter adapter;

    ItemCheckListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignore changes made by the adapter while binding a row
        if (this.adapter.updating) {
            return;
        }

        // Updating the item keeps the next bind showing the new state when this row is recycled.
        this.adapter.items.get(this.position).setChecked(isChecked);
        int value = this.adapter.items.get(this.position).getValue();
        String key = SettingsPreferences.statKey(this.adapter.items.get(this.position).getHandType(), value);
        boolean flag = this.adapter.items.get(this.position).isChecked();
        this.adapter.prefs.putFlag(key, flag);
    }
}
