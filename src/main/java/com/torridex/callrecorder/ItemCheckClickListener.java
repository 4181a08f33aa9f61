package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import app.res.util.DateFormatter;

/**
 * Toggles one row's selection and updates its check icon.
 */
class ItemCheckClickListener implements View.OnClickListener {

    final BlockingLogAdapter adapter;

    ItemCheckClickListener(BlockingLogAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void onClick(View view) {
        // the tag holds the item position
        Integer position = (Integer) view.getTag();
        // The tag holds the row position. Stale positions outside the current items are ignored.
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }

        // index is an int, so remove drops the entry at that index, not the matching value.
        int index = DateFormatter.indexOf(adapter.selectedPositions, position);
        if (index >= 0) {
            adapter.selectedPositions.remove(index);
            ((ImageView) view).setImageResource(R.drawable.ic_checkbox_unchecked);
        } else {
            adapter.selectedPositions.add(position);
            ((ImageView) view).setImageResource(R.drawable.ic_checkbox_checked);
        }

        // Lets the activity refresh the delete button count.
        adapter.listener.onSelectionChanged();
    }
}
