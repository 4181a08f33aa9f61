/*
 * Toggles one row's checked state in IgnoreContactAdapter. It reads the row position from the
 * check box tag, adds that position to or removes it from the adapter's selected list, swaps the
 * check box image and notifies the adapter's listener.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import app.res.util.DateFormatter;

class IgnoreCheckClickListener implements View.OnClickListener {
    final IgnoreContactAdapter adapter;

    IgnoreCheckClickListener(IgnoreContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // Tags outside the current contact list, such as ones left from older data, are ignored.
        if (position >= 0 && position < this.adapter.contacts.size()) {
            // The index inside selected is looked up first because remove(int) on a List<Integer>
            // removes by index, not by value; a negative result is handled as not selected.
            int indexInSelected = DateFormatter.indexOf(this.adapter.selected, position);
            if (indexInSelected >= 0) {
                this.adapter.selected.remove(indexInSelected);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_unchecked);
            } else {
                this.adapter.selected.add(position);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_checked);
            }
            this.adapter.listener.onSelectionChanged();
        }
    }
}
