/*
 * Lets the user tick phone contacts and save them to the ignore list or the black list, with the
 * target chosen by the add_contacts_type intent extra. onCreate runs initViews, which wires the
 * views and starts LoadContactsTask; when that finishes, a ContactsAdapter is bound that shares
 * selectedPositions with the activity and calls onSelectionChanged to update the count on the add
 * button. The quick search bar calls jumpToLetter to scroll the list. SaveContactsTask writes the
 * ticked contacts, sets result code 2 and closes the screen. onDestroy sets destroyed so that task
 * callbacks arriving later skip their UI work.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.BlockedCallRecord;
import com.torridex.callrecorder.b.CallDatabase;

import java.util.ArrayList;
import java.util.List;

import shared.base.tools.dialog.LoadingDialog;
import shared.base.tools.task.AsyncTaskBase;
import app.res.util.DateFormatter;

public class AddFromContactsActivity extends Activity implements ContactsAdapter.SelectionListener {
    private RelativeLayout listLayout;
    private View quickSearchView;
    private Button addButton;
    private ListView contactListView;
    TextView charTextView;
    /**
     * Target list for saving: 2 for the ignore list, 1 for the black list; -1 makes
     * SaveContactsTask write nothing.
     */
    private int addType = -1;
    /**
     * Filled once by loadContacts; the values in selectedPositions are indexes into this list.
     */
    List<RecordInfo> contacts;
    /**
     * Checked in both tasks' onFinished so they leave the views alone after onDestroy.
     */
    private boolean destroyed = false;
    private Button backButton = null;
    ImageView checkAllImage = null;
    boolean allChecked = false;
    private Handler handler = new Handler();
    /**
     * Shared with ContactsAdapter, which edits it as rows are ticked; its size is the count shown
     * on the add button.
     */
    List<Integer> selectedPositions = null;
    ContactsAdapter adapter = null;
    private QuickSearchBar quickSearchBar = null;
    private CallDatabase database = null;
    /**
     * Dialog of the most recently started task, kept so onDestroy can dismiss it.
     */
    private LoadingDialog taskDialog = null;
    private View.OnClickListener addClickListener = new AddContactsClickListener(this);
    private QuickSearchBar.OnLetterSelectedListener letterListener = new QuickSearchListener(this);
    /**
     * Posted by jumpToLetter with a 200 ms delay, and removed on each new pick and in onDestroy.
     */
    private Runnable hideCharRunnable = new HideProgressRunnable(this);

    // Shows the chosen letter briefly and scrolls the list to the first matching contact.
    void jumpToLetter(Character ch) {
        Character letter = Character.toUpperCase(ch);
        // The pending hide is cancelled first, so quick letter picks keep the letter visible until
        // 200 ms after the last pick.
        this.handler.removeCallbacks(this.hideCharRunnable);
        this.charTextView.setText(letter.toString());
        this.charTextView.setVisibility(View.VISIBLE);
        this.handler.postDelayed(this.hideCharRunnable, 200);
        // A '#' pick stays at position 0, the top of the list; a pick of 'm' shows 'M' and asks
        // the adapter for the first row under M.
        int position = 0;
        if (letter != '#') {
            position = this.adapter.findPositionForChar(letter);
        }
        // A negative result means no row matched, so the list stays where it is.
        if (position >= 0) {
            this.contactListView.setSelection(position);
        }
    }

    private void loadContacts() {
        // Contacts are read only once; later calls keep the cached list.
        if (this.contacts == null) {
            this.contacts = DeviceUtils.getContacts(this);
        }
    }

    private void initViews() throws Exception {
        // A missing extra (-1) throws, and onCreate then finishes the screen.
        int type = getIntent().getIntExtra("add_contacts_type", -1);
        if (type != -1) {
            // Any other value, such as 5, becomes -1: the screen opens, but saving writes nothing.
            if (!(type == 2 || type == 1)) {
                type = -1;
            }
            this.addType = type;
            this.destroyed = false;
            this.selectedPositions = new ArrayList<>();
            this.selectedPositions.clear();
            this.database = CallDatabase.getInstance(this, true);
            this.backButton = findViewById(R.id.btn_addcontact_back);
            this.backButton.setOnClickListener(new AddContactsBackListener(this));
            this.checkAllImage = findViewById(R.id.check_addcontacts_checkall);
            this.checkAllImage.setOnClickListener(new SelectAllClickListener(this));
            this.listLayout = findViewById(R.id.layout_addcontact_list);
            this.addButton = findViewById(R.id.btn_addcontact_add);
            this.contactListView = findViewById(R.id.list_addcontact);
            this.charTextView = findViewById(R.id.text_addcontact_char);
            this.quickSearchBar = findViewById(R.id.bar_addcontact_quicksearch);
            // Same view as quickSearchBar, kept as a plain View for showing and hiding it.
            this.quickSearchView = findViewById(R.id.bar_addcontact_quicksearch);
            this.quickSearchBar.setOnLetterSelectedListener(this.letterListener);
            updateAddButtonText(0);
            this.addButton.setOnClickListener(this.addClickListener);
            // The list and quick search bar keep their layout visibility until the task's
            // onFinished sets them to GONE or VISIBLE.
            new LoadContactsTask().start();
            return;
        }
        throw new Exception("Not correct type");
    }

    @Override
    public void onSelectionChanged() {
        updateAddButtonText(this.selectedPositions.size());
    }

    /**
     * The label comes from R.string.addcontact_add followed by the count in parentheses; a count
     * of 3 gives the label plus "(3)".
     */
    void updateAddButtonText(int count) {
        this.addButton.setText(getString(R.string.addcontact_add) + "(" + count + ")");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addfromcontacts);
        try {
            initViews();
        } catch (Exception unused) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // This is set before the fields are cleared, so task callbacks that arrive later see it
        // and return.
        this.destroyed = true;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideCharRunnable);
            this.handler = null;
        }
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }
        if (this.contacts != null) {
            this.contacts.clear();
            this.contacts = null;
        }
        if (this.selectedPositions != null) {
            this.selectedPositions.clear();
            this.selectedPositions = null;
        }
        this.listLayout = null;
        this.quickSearchView = null;
        this.addButton = null;
        this.contactListView = null;
        this.charTextView = null;
        this.handler = null;
        this.backButton = null;
        // A task still running keeps its dialog up; it closes with the screen.
        if (this.taskDialog != null) {
            this.taskDialog.dismiss();
        }
        super.onDestroy();
    }

    class SaveContactsTask extends AsyncTaskBase {
        private LoadingDialog dialog = new LoadingDialog(AddFromContactsActivity.this);
        // Copied on the main thread, since onDestroy empties the activity's lists while this runs.
        private final List<Integer> positions = new ArrayList<>(AddFromContactsActivity.this.selectedPositions);
        private final List<RecordInfo> items = new ArrayList<>(AddFromContactsActivity.this.contacts);

        @Override
        protected void runInBackground() {
            // Each position indexes into the copied contacts, which keep the order the adapter
            // showed.
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                RecordInfo contactInfo = items.get(position);
                // The normalized key is stored in the record and also used for the duplicate
                // check, so a contact already on the target list is skipped and saving the same
                // selection twice adds nothing new.
                String key = DateFormatter.normalizeNumber(contactInfo.getName());
                if (AddFromContactsActivity.this.addType == 2) {
                    BlockedCallRecord blockedCallRecord = new BlockedCallRecord(DateFormatter.newId(), contactInfo.getName(), contactInfo.getPhoneNumber(), "", key, 0);
                    if (!AddFromContactsActivity.this.database.isIgnored(key)) {
                        AddFromContactsActivity.this.database.addOneIgnoreListItem(blockedCallRecord);
                    }
                } else if (AddFromContactsActivity.this.addType == 1) {
                    BlackListItem blackListItem = new BlackListItem(DateFormatter.newId(), contactInfo.getName(), contactInfo.getPhoneNumber(), "", key, 0);
                    if (!AddFromContactsActivity.this.database.isBlacklisted(key)) {
                        AddFromContactsActivity.this.database.addOneBlackListItem(blackListItem);
                    }
                }
            }
        }

        @Override
        protected void onFinished() {
            // After onDestroy nothing here runs; the dialog has already been closed through
            // taskDialog.
            if (!AddFromContactsActivity.this.destroyed) {
                this.dialog.dismiss();
                // Result code 2 is what BlackListActivity.onActivityResult checks, together with
                // request code 2, before it reloads its list.
                AddFromContactsActivity.this.setResult(2);
                AddFromContactsActivity.this.finish();
                super.onFinished();
            }
        }

        @Override
        protected void onStarting() {
            this.dialog.setLoadingText(AddFromContactsActivity.this.getString(R.string.common_lang_saving));
            this.dialog.setCancelable(false);
            this.dialog.show();
            AddFromContactsActivity.this.taskDialog = this.dialog;
            super.onStarting();
        }
    }

    private class LoadContactsTask extends AsyncTaskBase {
        private LoadingDialog dialog;

        @Override
        protected void runInBackground() {
            AddFromContactsActivity.this.loadContacts();
        }

        @Override
        protected void onFinished() {
            if (!AddFromContactsActivity.this.destroyed) {
                this.dialog.dismiss();
                // With no contacts (null or empty), the list and quick search bar are hidden and
                // no adapter is bound.
                if (AddFromContactsActivity.this.contacts == null || AddFromContactsActivity.this.contacts.size() <= 0) {
                    AddFromContactsActivity.this.listLayout.setVisibility(View.GONE);
                    AddFromContactsActivity.this.quickSearchView.setVisibility(View.GONE);
                } else {
                    // The activity is passed both as context and as SelectionListener, and the
                    // adapter gets the same selectedPositions list object.
                    AddFromContactsActivity.this.adapter = new ContactsAdapter(AddFromContactsActivity.this, AddFromContactsActivity.this, AddFromContactsActivity.this.contacts, AddFromContactsActivity.this.selectedPositions);
                    AddFromContactsActivity.this.listLayout.setVisibility(View.VISIBLE);
                    AddFromContactsActivity.this.quickSearchView.setVisibility(View.VISIBLE);
                    AddFromContactsActivity.this.contactListView.setAdapter(AddFromContactsActivity.this.adapter);
                }
                super.onFinished();
            }
        }

        @Override
        protected void onStarting() {
            this.dialog = new LoadingDialog(AddFromContactsActivity.this);
            this.dialog.setLoadingText(AddFromContactsActivity.this.getString(R.string.common_lang_loading));
            this.dialog.setCancelable(false);
            this.dialog.show();
            AddFromContactsActivity.this.taskDialog = this.dialog;
            super.onStarting();
        }
    }
}
