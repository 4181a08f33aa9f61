/*
 * Finishes the AddFromContactsActivity it was built with whenever the view it is set on is
 * clicked, which closes that screen.
 */
package com.torridex.callrecorder;

import android.view.View;

class AddContactsBackListener implements View.OnClickListener {
    final AddFromContactsActivity activity;

    AddContactsBackListener(AddFromContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
