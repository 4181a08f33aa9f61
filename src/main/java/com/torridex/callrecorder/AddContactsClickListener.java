/*
 * Handles the contact picker's add button. When rows are selected, it starts the activity's
 * SaveContactsTask.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Add button of the contact picker: saves the selected contacts to the chosen list.
 */
class AddContactsClickListener implements View.OnClickListener {
    final AddFromContactsActivity activity;

    AddContactsClickListener(AddFromContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no contact is selected, so the save task only runs with a selection.
        if (activity.selectedPositions.size() > 0) {
            // SaveContactsTask is an inner class, so it is created through this activity and reads
            // its state.
            activity.new SaveContactsTask().start();
        }
    }
}
