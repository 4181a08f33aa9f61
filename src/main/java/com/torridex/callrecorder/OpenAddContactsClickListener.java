/*
 * Starts the contact picker from the blacklist screen and waits for its result, so the blacklist
 * can be reloaded when the picker returns.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

/**
 * Click handler for the blacklist's add button; it opens the contact picker in blacklist mode.
 */
class OpenAddContactsClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    OpenAddContactsClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent, so only AddFromContactsActivity receives it and reads the type
        // extra.
        Intent intent = new Intent(activity, AddFromContactsActivity.class);
        // type 1: add to the blacklist
        intent.putExtra("add_contacts_type", 1);
        // Request code 2 is what BlackListActivity.onActivityResult reloads the list for.
        activity.startActivityForResult(intent, 2);
    }
}
