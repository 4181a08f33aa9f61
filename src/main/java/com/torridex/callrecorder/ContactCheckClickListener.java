/*
 * Handles a tap on a row checkbox in the picker. It reads the row position from the checkbox tag
 * and flips that position in the adapter's shared selectedPositions list. It then swaps the icon
 * and tells the selection listener.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import app.res.util.DateFormatter;

/**
 * Toggles one contact row's selection in the picker and updates its check icon.
 */
class ContactCheckClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;

    ContactCheckClickListener(ContactsAdapter contactsAdapter) {
        this.adapter = contactsAdapter;
    }

    public void onClick(View v) {
        // The tag is the row position set in getView.
        Integer position = (Integer) v.getTag();
        // Positions outside the item list are ignored, so a tag outside the current range changes
        // nothing.
        if (position >= 0 && position < this.adapter.items.size()) {
            // idx is the index within selectedPositions, not the row position; for [4, 2] and row
            // 2 it is 1.
            int idx = DateFormatter.indexOf(this.adapter.selectedPositions, position);
            if (idx >= 0) {
                // remove(int) removes by index, so [4, 2] becomes [4]; passing the Integer
                // position would instead remove by value.
                this.adapter.selectedPositions.remove(idx);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_unchecked);
            } else {
                this.adapter.selectedPositions.add(position);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_checked);
            }
            // Called after every single toggle.
            this.adapter.selectionListener.onSelectionChanged();
        }
    }
}
