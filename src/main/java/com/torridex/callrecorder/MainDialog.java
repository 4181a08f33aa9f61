/*
 * A Dialog tied to MainActivity's ExitDialog holder and the activity itself; apart from storing
 * these, it only overrides onStop with an empty body.
 */
package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Context;

import com.torridex.callrecorder.MainActivity.ExitDialog;

class MainDialog extends Dialog {
    final ExitDialog holder;
    final MainActivity activity;

    MainDialog(ExitDialog exitDialog, Context context, MainActivity activity) {
        super(context);
        this.holder = exitDialog;
        this.activity = activity;
    }

    public void onStop() {
    }
}
