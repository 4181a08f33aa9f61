/*
 * Toggles one row's checkbox in BlackListAdapter. It reads the row position from the view's tag,
 * adds it to or removes it from the adapter's selectedPositions, swaps the image directly without
 * notifying the adapter, and then calls the adapter's SelectionListener.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import app.res.util.DateFormatter;

class BlackListCheckClickListener implements View.OnClickListener {
    final BlackListAdapter adapter;

    BlackListCheckClickListener(BlackListAdapter blackListAdapter) {
        this.adapter = blackListAdapter;
    }

    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // A position outside the current items is ignored, so a tag left over from an older,
        // longer list changes nothing.
        if (position >= 0 && position < this.adapter.items.size()) {
            int idx = DateFormatter.indexOf(this.adapter.selectedPositions, position);
            if (idx >= 0) {
                // idx is an int, so this removes by index: with selection [2, 5], a tap on row 5
                // and idx 1, the list becomes [2].
                this.adapter.selectedPositions.remove(idx);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_unchecked);
            } else {
                this.adapter.selectedPositions.add(position);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_checked);
            }
            this.adapter.selectionListener.onSelectionChanged();
        }
    }
}
