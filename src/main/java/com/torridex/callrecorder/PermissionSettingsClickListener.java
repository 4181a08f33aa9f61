/*
 * Dismisses and clears the holder activity's pending dialog, then uses AndPermission to open the
 * app's permission settings screen with request code 6. pendingDialog must be non-null when the
 * click arrives.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

class PermissionSettingsClickListener implements View.OnClickListener {
    final PermissionDeniedAction holder;

    PermissionSettingsClickListener(PermissionDeniedAction holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.pendingDialog.dismiss();
        holder.activity.pendingDialog = null;
        AndPermission.with(holder.activity).runtime().setting().start(6);
    }
}
