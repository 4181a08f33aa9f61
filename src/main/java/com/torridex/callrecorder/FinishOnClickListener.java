package com.torridex.callrecorder;

import android.view.View;

/**
 * Closes the detail activity on any click.
 */
class FinishOnClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;

    FinishOnClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
