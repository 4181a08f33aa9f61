/*
 * Opens the contact picker from the ignore list screen, tagging the request so chosen contacts are
 * meant for the ignore list.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class IgnoreListAddClickListener implements View.OnClickListener {
    IgnoreListAddClickListener(IgnoreListActivity activity) {
        this.activity = activity;
    }

    final IgnoreListActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddFromContactsActivity.class);
        // type 2: add to the ignore list
        intent.putExtra("add_contacts_type", 2);
        // Request code 2 is the value the ignore list activity's onActivityResult receives when
        // the picker returns.
        activity.startActivityForResult(intent, 2);
    }
}
