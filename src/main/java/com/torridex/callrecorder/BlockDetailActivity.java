/*
 * Shows one blocked-call log entry, looked up by the item_id_blocking_log extra, with its time and
 * caller name, and attaches a click handler to each of its buttons. loadBlockingLog fetches the
 * entry from CallDatabase before any view is wired, so the listeners, including
 * SendSmsClickListener, which reads blockingLog, find it loaded. If the id is missing or no entry
 * matches, it throws, and onCreate shows the error as a toast and closes the screen.
 */
package com.torridex.callrecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.BlockingLogItem;
import com.torridex.callrecorder.b.CallDatabase;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BlockDetailActivity extends androidx.fragment.app.FragmentActivity {
    private long itemId = -1;
    /**
     * Non-null once loadBlockingLog succeeds; the click listeners read it.
     */
    BlockingLogItem blockingLog = null;
    private CallDatabase database = null;
    private Button button = null;
    private Button backButton = null;
    private BlackListItem blackListItem = null;
    private TextView dateText = null;
    private TextView callerNameText = null;
    private TextView callerNumberText = null;
    private Button checkLogButton = null;
    private Button removeFromBlackListButton = null;
    private View callView = null;
    private View messageView = null;

    private void loadBlockingLog() throws Exception {
        this.database = CallDatabase.getInstance(this, true);
        this.itemId = getIntent().getLongExtra("item_id_blocking_log", -1);
        // -1 means the extra was not passed, which ends in the same exception as an unknown id.
        if (this.itemId != -1) {
            this.blockingLog = this.database.getBlockingLogItem(this.itemId);
            if (this.blockingLog != null) {
                this.backButton = findViewById(R.id.btn_back);
                this.backButton.setOnClickListener(new BlockDetailFinishClickListener(this));
                ((ImageView) findViewById(R.id.btn_call_blocker_icon)).setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_call_blocker));
                this.dateText = findViewById(R.id.text_block_detail_date);
                // The pattern gives a four-digit year and a 24-hour time; Locale.US keeps the
                // digits Western whatever the device language.
                this.dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this.blockingLog.getBlockTime()));
                this.callerNameText = findViewById(R.id.text_caller_name);
                this.callerNumberText = findViewById(R.id.text_caller_number);
                String contactName = this.blockingLog.getContactName();
                this.callerNameText.setText(contactName);
                // Only the name is shown; the number stays hidden, though the SMS action still
                // uses it.
                this.callerNumberText.setVisibility(View.GONE);
                this.checkLogButton = findViewById(R.id.btn_check_blocking_log);
                this.checkLogButton.setOnClickListener(new BlockDetailLogClickListener(this));
                this.removeFromBlackListButton = findViewById(R.id.btn_remove_from_black_list);
                this.removeFromBlackListButton.setOnClickListener(new BlockDetailBlackListClickListener(this));
                ((ImageView) findViewById(R.id.btn_call_icon)).setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_call));
                this.callView = findViewById(R.id.btn_block_detail_call);
                this.callView.setOnClickListener(new BlockDetailDialClickListener(this));
                ((ImageView) findViewById(R.id.btn_sms_icon)).setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_sms));
                this.messageView = findViewById(R.id.btn_block_detail_message);
                this.messageView.setOnClickListener(new SendSmsClickListener(this));
                return;
            }
            // Thrown when an id was given but the database has no entry for it.
            throw new Exception("no item was found");
        }
        throw new Exception("no item was found");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_block_detail);
        try {
            loadBlockingLog();
        } catch (Exception e) {
            // The exception text is shown before the screen closes.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
