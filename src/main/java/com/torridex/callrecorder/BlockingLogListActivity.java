package com.torridex.callrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.torridex.callrecorder.b.BlockingLogItem;
import com.torridex.callrecorder.b.CallDatabase;

import shared.base.tools.dialog.LoadingDialog;
import shared.base.tools.task.AsyncTaskBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists blocking-log entries with multi-select delete. selectedPositions holds indexes into
 * entries, and the adapter receives the same list object, so both sides see the same selection.
 */
public class BlockingLogListActivity extends Activity implements BlockingLogAdapter.OnAdapterClearedListener {
    private boolean destroyed = false;
    private Button backButton = null;
    private Button deleteButton = null;
    private ListView listView;
    ImageView checkAllView = null;
    boolean allChecked = false;
    private boolean refreshing = false;
    List<BlockingLogItem> entries;
    List<Integer> selectedPositions = null;
    BlockingLogAdapter adapter = null;
    private CallDatabase database = null;
    private LoadingDialog taskDialog = null;

    /**
     * Resets state and builds a fresh selection list before the adapter is created with it. The
     * delete button starts with a count of 0.
     */
    private void initViews() {
        destroyed = false;
        refreshing = false;
        selectedPositions = new ArrayList<>();
        selectedPositions.clear();

        database = CallDatabase.getInstance(this, true);
        backButton = findViewById(R.id.btn_blockinglog_back);
        backButton.setOnClickListener(new FinishClickListener(this));
        deleteButton = findViewById(R.id.button_blockinglog_list_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        checkAllView = findViewById(R.id.check_blockinglog_list_checkall);
        checkAllView.setOnClickListener(new CheckAllClickListener(this));

        listView = findViewById(R.id.list_blockinglog_list);
        entries = database.getBlockingLogs();
        adapter = new BlockingLogAdapter(this, this, entries, selectedPositions);
        listView.setAdapter(adapter);

        updateDeleteButtonText(0);
    }

    /**
     * Appends the count in parentheses to the delete_selected string; a count of 3 gives that text
     * followed by "(3)".
     */
    final void updateDeleteButtonText(int selectCount) {
        String text = getString(R.string.delete_selected);
        text = text + "(" + selectCount + ")";
        deleteButton.setText(text);
    }

    /**
     * Deletes the selected rows off the UI thread, then reloads the list. Positions are read from
     * copies of entries and the selection as they were when the task was made.
     */
    class DeleteTask extends AsyncTaskBase {
        private LoadingDialog progressDialog = new LoadingDialog(BlockingLogListActivity.this);
        // Copied on the main thread, since onDestroy empties the activity's lists while this runs.
        private final List<Integer> positions = new ArrayList<>(selectedPositions);
        private final List<BlockingLogItem> items = new ArrayList<>(entries);

        @Override
        protected void runInBackground() {
            long id;
            // Each position is turned into its row id before deleting, so rows are removed by id,
            // not by list index.
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                BlockingLogItem blockingLogItem = items.get(position);
                id = blockingLogItem.getRowId();
                database.deleteBlockingLog(id);
            }
        }

        @Override
        protected void onFinished() {
            // After onDestroy the views and lists are nulled and the dialog is closed, so no UI
            // work is done once the activity is gone.
            if (destroyed) {
                return;
            }
            progressDialog.dismiss();
            reloadList();
            super.onFinished();
        }

        @Override
        protected void onStarting() {
            // The dialog cannot be cancelled, so the user cannot interact with the list while the
            // deletion runs.
            progressDialog.setLoadingText(getString(R.string.common_lang_saving));
            progressDialog.setCancelable(false);
            progressDialog.show();
            taskDialog = progressDialog;
            super.onStarting();
        }
    }

    /**
     * Loads the rows again from the database and resets every selection indicator. The adapter
     * gets the new rows and the shared selection list before that list is emptied.
     */
    private void reloadList() {
        refreshing = true;
        allChecked = false;
        if (entries != null) {
            entries.clear();
            entries = null;
        }

        entries = database.getBlockingLogs();
        adapter.setData(entries, selectedPositions);

        selectedPositions.clear();
        checkAllView.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
        updateDeleteButtonText(0);

        refreshing = false;
    }

    /**
     * Called after an item's check state changes; the button shows the current selection size.
     */
    @Override
    public void onSelectionChanged() {
        updateDeleteButtonText(selectedPositions.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking_log_list);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Set first so a DeleteTask still running sees it in onFinished and skips the UI.
        destroyed = true;
        backButton = null;
        deleteButton = null;
        listView = null;

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (entries != null) {
            entries.clear();
            entries = null;
        }

        if (selectedPositions != null) {
            selectedPositions.clear();
            selectedPositions = null;
        }

        // A delete task still running keeps its dialog up; it closes with the screen.
        if (taskDialog != null) {
            taskDialog.dismiss();
        }
        super.onDestroy();
    }
}
