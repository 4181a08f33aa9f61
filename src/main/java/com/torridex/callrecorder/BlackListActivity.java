/*
 * Shows the black list from CallDatabase with tickable rows, and lets the user delete the ticked
 * entries or open the add-from-contacts screen. initViews loads the entries and binds a
 * BlackListAdapter that shares selectedPositions. When it is opened with a record id or a blocking
 * log id extra, it also shows an add or remove confirmation dialog at once. RemoveContactsTask
 * deletes the ticked entries and then calls refreshList, which reloads from the database and
 * resets the selection; onActivityResult does the same when the add screen returns result code 2.
 * The destroyed flag keeps task callbacks from touching the screen after onDestroy.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.CallDatabase;

import java.util.ArrayList;
import java.util.List;

import shared.base.tools.dialog.LoadingDialog;
import shared.base.tools.task.AsyncTaskBase;
import app.res.util.DateFormatter;

public class BlackListActivity extends Activity implements BlackListAdapter.SelectionListener {
    private ListView listView;
    /**
     * Read from the item_id_record_list extra; -1 means none was passed.
     */
    long recordItemId = -1;
    /**
     * Read from the item_id_blocking_log extra; -1 means none was passed.
     */
    long blockingLogItemId = -1;
    private boolean destroyed = false;
    private Button backButton = null;
    private Button addButton = null;
    private Button deleteButton = null;
    ImageView checkAllImage = null;
    boolean allChecked = false;
    /**
     * True only while refreshList is reloading the data.
     */
    private boolean refreshing = false;
    /**
     * Shared with BlackListAdapter; each value is an index into blackListItems.
     */
    List<Integer> selectedPositions = null;
    List<BlackListItem> blackListItems;
    BlackListAdapter adapter = null;
    CallDatabase database = null;
    /**
     * Dialog of the latest RemoveContactsTask, kept for onDestroy to dismiss.
     */
    private LoadingDialog taskDialog = null;

    final void updateDeleteButtonText(int count) {
        // With two rows ticked, this shows the delete label followed by "(2)".
        this.deleteButton.setText(getString(R.string.delete_selected) + "(" + count + ")");
    }

    private void initViews() {
        this.recordItemId = getIntent().getLongExtra("item_id_record_list", -1);
        this.blockingLogItemId = getIntent().getLongExtra("item_id_blocking_log", -1);
        this.destroyed = false;
        this.refreshing = false;
        this.selectedPositions = new ArrayList<>();
        this.selectedPositions.clear();
        this.database = CallDatabase.getInstance(this, true);
        this.backButton = findViewById(R.id.btn_black_back);
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.addButton = findViewById(R.id.button_black_list_add);
        this.addButton.setOnClickListener(new OpenAddContactsClickListener(this));
        this.deleteButton = findViewById(R.id.button_black_list_delete);
        this.deleteButton.setOnClickListener(new ConfirmBlackListClickListener(this));
        this.checkAllImage = findViewById(R.id.check_black_list_checkall);
        this.checkAllImage.setOnClickListener(new SelectAllBlackListClickListener(this));
        this.listView = findViewById(R.id.list_black_contacts);
        // The adapter gets this same list object; refreshList later hands it a new one through
        // setData.
        this.blackListItems = this.database.getBlackListItems(true);
        this.adapter = new BlackListAdapter(this, this, this.blackListItems, this.selectedPositions);
        this.listView.setAdapter(this.adapter);
        updateDeleteButtonText(0);
        // Opened for a single entry: ask right away whether to add it to or remove it from the list.
        if (this.recordItemId != -1) {
            // The dialog shows itself in its constructor, so no reference to it needs to be kept.
            new AddToBlacklistDialog(this, getString(R.string.confirm_to_add_to_black_list));
        } else if (this.blockingLogItemId != -1) {
            new RemoveFromBlacklistDialog(this, getString(R.string.confirm_to_remove_from_blacklist));
        }
    }

    final void refreshList() {
        // The old list is emptied and a fresh one is fetched, so the adapter is given rows read
        // straight from the database.
        this.refreshing = true;
        this.allChecked = false;
        if (this.blackListItems != null) {
            this.blackListItems.clear();
            this.blackListItems = null;
        }
        this.blackListItems = this.database.getBlackListItems(true);
        this.adapter.setData(this.blackListItems, this.selectedPositions);
        // The selection is cleared after setData because the adapter holds this same list, and old
        // positions could point at other rows once entries are gone.
        this.selectedPositions.clear();
        // The checkbox, allChecked and the button count all return to the unticked state.
        this.checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
        updateDeleteButtonText(0);
        this.refreshing = false;
    }

    @Override
    public void onSelectionChanged() {
        updateDeleteButtonText(this.selectedPositions.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 2 is what AddFromContactsActivity sets after saving; any other result leaves
        // the list as it is.
        if (requestCode == 2 && resultCode == 2) {
            refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_black_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Set first so a running RemoveContactsTask skips its refresh; its dialog is closed below.
        this.destroyed = true;
        this.addButton = null;
        this.backButton = null;
        this.deleteButton = null;
        this.listView = null;
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }
        if (this.blackListItems != null) {
            this.blackListItems.clear();
            this.blackListItems = null;
        }
        if (this.selectedPositions != null) {
            this.selectedPositions.clear();
            this.selectedPositions = null;
        }
        // A delete task still running keeps its dialog up; it closes with the screen.
        if (this.taskDialog != null) {
            this.taskDialog.dismiss();
        }
        super.onDestroy();
    }

    class AddToBlacklistDialog {
        Dialog dialog;

        public AddToBlacklistDialog(Activity activity, String message) {
            this.dialog = new AddToBlacklistConfirmDialog(this, activity, BlackListActivity.this);
            // It has to be requested before setContentView.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because it is not cancelable, back and outside touches don't close it, so only its
            // two buttons do.
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.dialog_confirm_add_black_list);
            ((TextView) this.dialog.findViewById(R.id.text_confirm_to_add_to_blacklist)).setText(message);
            ((Button) this.dialog.findViewById(R.id.exitPossitiveBtn)).setOnClickListener(new BlackListAddClickListener(this, BlackListActivity.this, activity));
            ((Button) this.dialog.findViewById(R.id.exitNegativeBtn)).setOnClickListener(new BlackListDismissClickListener(this, BlackListActivity.this, activity));
            this.dialog.show();
        }
    }

    /**
     * Built the same way as AddToBlacklistDialog, but with the remove layout, text and listeners.
     */
    class RemoveFromBlacklistDialog {
        Dialog dialog;

        public RemoveFromBlacklistDialog(Activity activity, String message) {
            this.dialog = new BlackListDialog2(this, activity, BlackListActivity.this);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.dialog_confirm_remove_from_blacklist);
            ((TextView) this.dialog.findViewById(R.id.text_confirm_to_remove_from_blacklist)).setText(message);
            ((Button) this.dialog.findViewById(R.id.exitPossitiveBtn)).setOnClickListener(new BlackListRemoveClickListener(this, BlackListActivity.this, activity));
            ((Button) this.dialog.findViewById(R.id.exitNegativeBtn)).setOnClickListener(new BlackListCancelClickListener(this, BlackListActivity.this, activity));
            this.dialog.show();
        }
    }

    class RemoveContactsTask extends AsyncTaskBase {
        private LoadingDialog dialog = new LoadingDialog(BlackListActivity.this);
        // Copied on the main thread, since onDestroy empties the activity's lists while this runs.
        private final List<Integer> positions = new ArrayList<>(BlackListActivity.this.selectedPositions);
        /**
         * Positions index into this copy, which matches the order shown when the task was built.
         */
        private final List<BlackListItem> items = new ArrayList<>(BlackListActivity.this.blackListItems);

        @Override
        protected void runInBackground() {
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                // Each entry is deleted by the normalized form of its contact number, not by its
                // position.
                BlackListActivity.this.database.deleteBlackListItem(DateFormatter.normalizeNumber(items.get(position).getContactNumber()), false);
            }
        }

        @Override
        protected void onFinished() {
            if (!BlackListActivity.this.destroyed) {
                this.dialog.dismiss();
                // Reloading also clears the selection, so the deleted positions aren't used again.
                BlackListActivity.this.refreshList();
                super.onFinished();
            }
        }

        @Override
        protected void onStarting() {
            this.dialog.setLoadingText(BlackListActivity.this.getString(R.string.common_lang_saving));
            this.dialog.setCancelable(false);
            this.dialog.show();
            BlackListActivity.this.taskDialog = this.dialog;
            super.onStarting();
        }
    }
}
