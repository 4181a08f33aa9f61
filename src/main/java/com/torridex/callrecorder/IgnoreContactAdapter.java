/*
 * Shows ignore-list contacts as rows with a name, a number and a check box, and tracks checked
 * rows as positions in a selected list shared with the caller. getView binds each row and tags its
 * check box with the row position. IgnoreCheckClickListener uses that tag to toggle the position
 * and call back through listener. selectAll and setData rebuild or replace the lists and then
 * refresh the list view. release drops every reference, after which getCount and getView would
 * fail on the null lists.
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

import com.torridex.callrecorder.b.BlockedCallRecord;

import java.util.List;

public class IgnoreContactAdapter extends BaseAdapter {
    private class ViewHolder {
        public ImageView checkBox;
        public TextView nameView;
        public TextView numberView;
    }

    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    /**
     * Called after each single check box toggle; selectAll and setData change the selection
     * without calling it.
     */
    OnSelectionChangedListener listener = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    List<BlockedCallRecord> contacts = null;
    /**
     * Holds positions into contacts rather than contact objects, so it must be replaced together
     * with contacts whenever the list changes, as setData does.
     */
    List<Integer> selected = null;

    /**
     * Both lists are stored as given, so toggles and selectAll edit the caller's selected list
     * directly.
     */
    public IgnoreContactAdapter(OnSelectionChangedListener listener, Context context, List<BlockedCallRecord> contacts, List<Integer> seletcedList) {
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contacts = contacts;
        this.selected = seletcedList;
    }

    public void release() {
        this.selected = null;
        this.contacts = null;
        this.inflater = null;
        this.context = null;
        this.listener = null;
    }

    public void setData(List<BlockedCallRecord> contacts, List<Integer> selectedList) {
        this.selected = selectedList;
        this.contacts = contacts;
        super.notifyDataSetChanged();
    }

    /**
     * select(check) all or not select
     */
    public void selectAll(boolean selectAll) {
        // Does nothing before data is set, after release, or when the contact list is empty.
        if (this.contacts == null || this.selected == null) {
            return;
        }
        if (this.contacts.size() == 0) {
            return;
        }
        // Clearing first means selectAll(false) leaves nothing checked; with three contacts,
        // selectAll(true) leaves selected as [0, 1, 2].
        this.selected.clear();
        if (selectAll) {
            for (int i = 0; i < this.contacts.size(); i++) {
                this.selected.add(i);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a newly inflated row gets a holder and a click listener; a recycled row reuses both
        // through its view tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.ignore_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.ignore_contact_check_box);
            holder.checkBox.setOnClickListener(new IgnoreCheckClickListener(this));
            holder.nameView = convertView.findViewById(R.id.ignore_contact_name);
            holder.numberView = convertView.findViewById(R.id.ignore_contact_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag is reset on every bind because a recycled check box may still carry the position
        // of the row it showed before.
        holder.checkBox.setTag(position);
        BlockedCallRecord ce = this.contacts.get(position);
        holder.numberView.setText(ce.getNumber());
        // An empty or missing name falls back to the number, so such a row shows the number in
        // both text views.
        if (!TextUtils.isEmpty(ce.getName())) {
            holder.nameView.setText(ce.getName());
        } else {
            holder.nameView.setText(ce.getNumber());
        }
        // Both branches set the image, because a recycled row may still show the previous row's
        // checked state.
        if (this.selected.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
        }

        return convertView;
    }
}
