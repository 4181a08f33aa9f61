/*
 * Click handler on the detail screen that stores pending action 3 on the activity before starting
 * its voice input.
 */
package com.torridex.callrecorder;

import android.view.View;

class RecordDetailPrimaryClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    RecordDetailPrimaryClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = 3;

        activity.startVoiceInput();
    }
}
