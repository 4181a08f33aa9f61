/*
 * Click handler that asks the activity hosting a settings fragment to show its managed dialog with
 * id 0.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Opens the host MakeVoiceClearActivity's dialog 0, which asks why a recording is not clear.
 */
class NotClearDialogClickListener implements View.OnClickListener {
    final BaseSettingsFragment fragment;

    NotClearDialogClickListener(BaseSettingsFragment baseSettingsFragment) {
        this.fragment = baseSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        // showDialog is the activity's managed-dialog call, so the dialog itself comes from that
        // activity's onCreateDialog for id 0.
        this.fragment.getActivity().showDialog(0);
    }
}
