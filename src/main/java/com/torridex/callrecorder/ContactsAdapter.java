/*
 * Feeds the contact picker's list. getView binds each RecordInfo to a recycled row and sets its
 * checkbox from selectedPositions, a list of row positions shared with the caller.
 * ContactCheckClickListener, attached once to each new row's checkbox, reads items,
 * selectedPositions and selectionListener directly from the fields to toggle one row. selectAll
 * rewrites the whole selection and redraws. clear drops every reference once the screen is done.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Device contacts with a checkbox per row, for the contact picker. The selectedPositions list
 * passed in is kept and changed in place, and the listener hears of each toggle.
 *
 * DeviceUtils.getContacts fills each RecordInfo with the number as its name, the display name as
 * its phone number and the contact's sort key as its file path.
 */
public class ContactsAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Also read by ContactCheckClickListener, which checks taps against its size.
     */
    List<RecordInfo> items = null;
    /**
     * Holds row positions, not contact ids, in tap order. It is the same list object as the
     * caller's, so each change is visible to both.
     */
    List<Integer> selectedPositions = null;
    /**
     * Told of single toggles only; selectAll does not call it.
     */
    SelectionListener selectionListener = null;

    /**
     * Kept on each row view with setTag, so findViewById runs once per inflated row instead of on
     * every bind.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public ImageView checkBox;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public ContactsAdapter(SelectionListener listener, Context context, List<RecordInfo> items, List<Integer> selectedPositions) {
        this.selectionListener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Every reference is nulled; the adapter must not be used again.
     */
    public void clear() {
        // getCount and getView read these fields, so this must wait until the list no longer uses
        // the adapter.
        this.selectedPositions = null;
        this.items = null;
        this.inflater = null;
        this.context = null;
        this.selectionListener = null;
    }

    public void selectAll(boolean check) {
        // Nothing happens when either list is missing or there are no items.
        if (this.items != null && this.selectedPositions != null && this.items.size() != 0) {
            // Clearing first means check=false leaves no selection, while check=true rebuilds it
            // without duplicates; with 3 items it becomes [0, 1, 2].
            this.selectedPositions.clear();
            if (check) {
                for (int pos = 0; pos < this.items.size(); pos++) {
                    this.selectedPositions.add(pos);
                }
            }
            // Redraws the visible rows so each checkbox is set again from the new list.
            super.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first row whose sort key starts with the given letter (case ignored), or -1 when
     * none does.
     */
    public int findPositionForChar(Character letter) {
        // Both sides are upper-cased, so with sort keys "anna", "Bob", "bert" the letter 'b' gives
        // 1, the first match.
        char ch = Character.toUpperCase(letter);
        for (int pos = 0; pos < this.items.size(); pos++) {
            String sortKey = this.items.get(pos).getFilePath();
            // Rows with an empty sort key are skipped rather than read at index 0.
            if (!TextUtils.isEmpty(sortKey) && Character.toUpperCase(sortKey.charAt(0)) == ch) {
                return pos;
            }
        }
        return -1;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever items shift.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the list's layout params are not applied to the row root.
            convertView = this.inflater.inflate(R.layout.contact_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.contact_check_box);
            // Attached only when the row is first inflated; the listener finds its row through the
            // tag set on each bind.
            holder.checkBox.setOnClickListener(new ContactCheckClickListener(this));
            holder.nameView = convertView.findViewById(R.id.contact_name);
            holder.numberView = convertView.findViewById(R.id.contact_number);
            // Later binds of this recycled view get the holder back from this tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, or a recycled checkbox would report its old row.
        holder.checkBox.setTag(position);
        RecordInfo contact = this.items.get(position);
        // getName holds the number and getPhoneNumber the display name (see the class comment).
        holder.numberView.setText(contact.getName());
        // Contacts with no display name show the number in both text views.
        if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
            holder.nameView.setText(contact.getPhoneNumber());
        } else {
            holder.nameView.setText(contact.getName());
        }
        // contains boxes the position and compares by value.
        if (this.selectedPositions.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
        return convertView;
    }
}
