/*
 * Shows a list of SettingsItem rows in a spinner, both when closed and in its drop-down, through
 * one bind path that fills a label and a checkbox for each row. Each bind attaches an
 * ItemCheckListener that reads this adapter's items, its updating flag and its prefs, so the
 * listener and the adapter share that state. Row 0 is treated as a header and its checkbox is
 * hidden.
 */
package com.calrovik.basicstrategy.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

class ItemAdapter extends ArrayAdapter<SettingsItem> {
    private final Context context;
    boolean updating = false;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in.
     */
    final SettingsPreferences prefs = new SettingsPreferences(getContext());
    ArrayList<SettingsItem> items;

    ItemAdapter(Context context, List<SettingsItem> items) {
        super(context, 0, items);
        this.context = context;
        // The cast throws ClassCastException unless the caller passes an ArrayList.
        this.items = (ArrayList<SettingsItem>) items;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.settings_spinner_item, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.text);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(items.get(position).getLabel());
        // A recycled row still holds the listener from its previous position, and setChecked would
        // fire it. With updating set, that listener returns instead of saving a value that was
        // only being shown.
        this.updating = true;
        holder.checkBox.setChecked(items.get(position).isChecked());
        this.updating = false;

        // The header row has no checkbox
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the header row laid out like the other rows.
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(ItemAdapter.this, position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Has the same ArrayList requirement as the constructor. The base adapter counts its own list,
     * so it takes the new rows too.
     */
    public void setItems(List<SettingsItem> newItems) {
        this.items = (ArrayList<SettingsItem>) newItems;
        clear();
        addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Caches the two child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        private TextView text;
        private CheckBox checkBox;
    }
}
