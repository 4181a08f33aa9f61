/*
 * Opens BlackListActivity for the blocking-log entry shown in BlockDetailActivity, passing its row
 * id under the extra key item_id_blocking_log, which the receiving screen must read by that same
 * key.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class BlockDetailBlackListClickListener implements View.OnClickListener {
    final BlockDetailActivity activity;

    BlockDetailBlackListClickListener(BlockDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BlackListActivity.class);
        intent.putExtra("item_id_blocking_log", this.activity.blockingLog.getRowId());
        this.activity.startActivity(intent);
    }
}
