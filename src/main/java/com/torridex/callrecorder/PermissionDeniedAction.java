/*
 * Builds the main screen's permission dialog from a custom layout and wires its two buttons. The
 * dialog is kept in pendingDialog so the activity and the button listeners can reach it. The list
 * of denied permissions is not read.
 */
package com.torridex.callrecorder;

import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs when a requested permission is denied: asks the user to grant it in the settings, or
 * closes the main screen.
 */
class PermissionDeniedAction implements Action<List<String>> {
    final MainActivity activity;

    PermissionDeniedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        // Not cancelable, so only its two buttons close it; both clear pendingDialog.
        activity.pendingDialog = new AlertDialog.Builder(activity).create();
        activity.pendingDialog.setCancelable(false);
        // show comes before setContentView because an AlertDialog installs its own content when
        // first shown; a layout set earlier would be replaced.
        activity.pendingDialog.show();
        Window window = activity.pendingDialog.getWindow();
        window.setContentView(R.layout.dialog_permission);

        // The buttons can be found only after the layout above is set; each listener is given this
        // action, not the activity.
        window.findViewById(R.id.btn_permission_ok).setOnClickListener(new PermissionSettingsClickListener(this));
        window.findViewById(R.id.btn_permission_cancel).setOnClickListener(new DialogDismissFinishListener(this));
    }
}
