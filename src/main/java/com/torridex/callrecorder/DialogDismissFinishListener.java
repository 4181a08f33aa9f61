/*
 * On a click, dismisses the pending dialog of the holder's activity, clears that field and
 * finishes the activity; pendingDialog must be non-null at that point.
 */
package com.torridex.callrecorder;

import android.view.View;

class DialogDismissFinishListener implements View.OnClickListener {
    final PermissionDeniedAction holder;

    DialogDismissFinishListener(PermissionDeniedAction holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.pendingDialog.dismiss();
        holder.activity.pendingDialog = null;
        holder.activity.finish();
    }
}
