/*
 * Forwards a click to MainActivity.handleActionClick, so this button's behaviour lives entirely in
 * that method.
 */
package com.torridex.callrecorder;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.handleActionClick();
    }
}
