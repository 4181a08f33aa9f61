/*
 * Screen listing the ignored numbers read from CallDatabase, where the user checks entries and
 * removes them. initViews loads the records and gives them, together with the selectedPositions
 * list, to IgnoreContactAdapter, whose selection callbacks update the delete button count.
 * SaveIgnoreListTask deletes the checked numbers off the main thread and then calls
 * reloadContacts, which rereads the store and clears the selection. A matching result from another
 * screen also triggers a reload.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import shared.base.tools.task.AsyncTaskBase;
import shared.base.tools.dialog.LoadingDialog;
import app.res.util.DateFormatter;
import com.torridex.callrecorder.b.BlockedCallRecord;
import com.torridex.callrecorder.b.CallDatabase;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListActivity extends Activity implements IgnoreContactAdapter.OnSelectionChangedListener {

    /**
     * Set in onDestroy so that a finishing SaveIgnoreListTask can skip its work on released views
     * and lists.
     */
    private boolean destroyed = false;
    private Button backButton = null;
    private Button addButton = null;
    private Button deleteButton = null;
    private ListView listView;
    ImageView checkAllImage = null;
    boolean allChecked = false;

    private boolean reloading = false;

    List<BlockedCallRecord> ignoredContacts;
    /**
     * Holds positions into ignoredContacts. The same list object is handed to the adapter, so both
     * read one shared selection.
     */
    List<Integer> selectedPositions = null;

    IgnoreContactAdapter adapter = null;
    private CallDatabase ignoreStore = null;
    private LoadingDialog taskDialog = null;

    /**
     * Shows the selection count in the button label; for example, 3 selected gives the delete text
     * followed by "(3)".
     */
    final void updateDeleteButtonText(int count) {
        String btnName = getString(R.string.delete_selected);
        deleteButton.setText(btnName + "(" + count + ")");
    }

    private void initViews() {

        destroyed = false;
        reloading = false;

        selectedPositions = new ArrayList<Integer>();
        selectedPositions.clear();

        ignoreStore = CallDatabase.getInstance(this, true);

        backButton = findViewById(R.id.btn_ignore_back);
        backButton.setOnClickListener(new IgnoreListCloseClickListener(this));

        addButton = findViewById(R.id.button_ignore_list_add);
        addButton.setOnClickListener(new IgnoreListAddClickListener(this));

        deleteButton = findViewById(R.id.button_ignore_list_delete);
        deleteButton.setOnClickListener(new IgnoreListClearClickListener(this));


        checkAllImage = findViewById(R.id.check_ignore_list_checkall);
        checkAllImage.setOnClickListener(new IgnoreListSelectAllListener(this));


        listView = findViewById(R.id.list_ignore_contacts);

        ignoredContacts = ignoreStore.getIgnoreListItems(true);
        adapter = new IgnoreContactAdapter(IgnoreListActivity.this, this, ignoredContacts, selectedPositions);
        listView.setAdapter(adapter);

        updateDeleteButtonText(0);
    }

    /**
     * Rereads the store and hands the new list to the adapter. It then clears the selection and
     * resets the check-all image and the delete count to the unselected state.
     */
    private void reloadContacts() {

        reloading = true;
        allChecked = false;

        if (ignoredContacts != null) {
            ignoredContacts.clear();
            ignoredContacts = null;
        }

        ignoredContacts = ignoreStore.getIgnoreListItems(true);
        adapter.setData(ignoredContacts, selectedPositions);

        // Cleared after setData. selectedPositions is the same object that was passed to the
        // adapter, so the adapter also sees an empty selection.
        selectedPositions.clear();

        checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
        updateDeleteButtonText(0);

        reloading = false;
    }

    @Override
    public void onSelectionChanged() {
        // Called by the adapter when the selection changes, and the label follows the size of the
        // shared list.
        updateDeleteButtonText(selectedPositions.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the add screen reports a change
        if (requestCode == 2 && resultCode == 2) {
            reloadContacts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        initViews();
    }

    @Override
    protected void onDestroy() {

        destroyed = true;

        addButton = null;
        backButton = null;
        deleteButton = null;

        listView = null;

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (ignoredContacts != null) {
            ignoredContacts.clear();
            ignoredContacts = null;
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

    /**
     * Deletes the checked entries in the background behind a non-cancelable progress dialog, then
     * reloads the list on the main thread. It must be built on the main thread while the lists are
     * still set, because its fields copy them.
     */
    class SaveIgnoreListTask extends AsyncTaskBase {

        private LoadingDialog progressDialog = new LoadingDialog(IgnoreListActivity.this);
        // Copied on the main thread, since onDestroy empties the activity's lists while this runs.
        private final List<Integer> positions = new ArrayList<>(selectedPositions);
        private final List<BlockedCallRecord> contacts = new ArrayList<>(ignoredContacts);

        // Removes every selected entry from the ignore list
        @Override
        protected void runInBackground() {
            // Each position indexes the snapshot taken at construction; for example, positions [0,
            // 2] remove the first and third listed numbers.
            for (int i = 0; i < positions.size(); i++) {
                int pos = positions.get(i);
                String normalizedNumber = DateFormatter.normalizeNumber(contacts.get(pos).getNumber());
                ignoreStore.deleteIgnoreListItem(normalizedNumber, false);
            }
        }

        @Override
        protected void onFinished() {

            // After onDestroy the lists and adapter are null and the dialog is closed, so return
            // before touching them.
            if (destroyed) {
                return;
            }

            progressDialog.dismiss();
            reloadContacts();

            super.onFinished();
        }

        @Override
        protected void onStarting() {
            progressDialog.setLoadingText(getString(R.string.common_lang_saving));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Stored on the activity so that onDestroy can dismiss it if the screen closes while
            // the task is running.
            taskDialog = progressDialog;
            super.onStarting();
        }
    }


}
