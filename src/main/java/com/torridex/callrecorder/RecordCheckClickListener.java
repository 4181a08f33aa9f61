/*
 * Toggles one record row's check box in RecordListAdapter. It takes the row position from the view
 * tag, adds that position to or removes it from checkedPositions, updates the image and tells the
 * adapter's listener that the selection changed.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import app.res.util.DateFormatter;

class RecordCheckClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;

    RecordCheckClickListener(RecordListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // Positions outside the current records list, such as a tag left from older data, are
        // ignored.
        if (position >= 0 && position < this.adapter.records.size()) {
            // Looks up where the position sits in checkedPositions because remove(int) removes by
            // index; a negative result is handled as not checked.
            int indexInSelected = DateFormatter.indexOf(this.adapter.checkedPositions, position);
            if (indexInSelected >= 0) {
                this.adapter.checkedPositions.remove(indexInSelected);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_unchecked);
            } else {
                this.adapter.checkedPositions.add(position);
                ((ImageView) v).setImageResource(R.drawable.ic_checkbox_checked);
            }
            this.adapter.listener.onSelectionChanged();
        }
    }
}
