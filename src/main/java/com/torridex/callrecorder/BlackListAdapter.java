/*
 * Backs a list of blacklist entries, each row showing a name (or the number when no name is
 * stored), the number and a checkbox image. The adapter keeps the entry list and the list of
 * selected row positions handed in by its owner, not copies of them, so selection changes made
 * here or by BlackListCheckClickListener show up in the owner's list directly. getView tags each
 * checkbox with its row position, which the click listener reads to toggle that row and then
 * report through SelectionListener. setData and selectAll redraw the rows with
 * notifyDataSetChanged.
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

import com.torridex.callrecorder.b.BlackListItem;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    List<BlackListItem> items = null;
    /**
     * Integer indexes into items for the checked rows; this is the same list object the
     * constructor or setData received.
     */
    List<Integer> selectedPositions = null;
    SelectionListener selectionListener = null;

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public ImageView checkBox;

        private ViewHolder() {
        }
    }

    /**
     * Called by BlackListCheckClickListener after a single checkbox toggles; selectAll does not
     * call it.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public BlackListAdapter(SelectionListener listener, Context context, List<BlackListItem> items, List<Integer> selectedPositions) {
        this.selectionListener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    public void clear() {
        this.selectedPositions = null;
        this.items = null;
        this.inflater = null;
        this.context = null;
        this.selectionListener = null;
    }

    public void setData(List<BlackListItem> items, List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
        this.items = items;
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the selection in place: with check true and 3 items the list becomes [0, 1, 2], and
     * with false it is left empty. Nothing happens when either list is null or there are no items.
     */
    public void selectAll(boolean check) {
        if (this.items != null && this.selectedPositions != null && this.items.size() != 0) {
            this.selectedPositions.clear();
            if (check) {
                for (int pos = 0; pos < this.items.size(); pos++) {
                    this.selectedPositions.add(pos);
                }
            }
            super.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is just the row position, so ids change whenever setData supplies a different list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.black_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.black_contact_check_box);
            holder.checkBox.setOnClickListener(new BlackListCheckClickListener(this));
            holder.nameView = convertView.findViewById(R.id.black_contact_name);
            holder.numberView = convertView.findViewById(R.id.black_contact_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, because recycled rows move to new positions
        // and the click listener reads this tag to know which entry to toggle.
        holder.checkBox.setTag(position);
        BlackListItem blItem = this.items.get(position);
        holder.numberView.setText(blItem.getContactNumber());
        // isEmpty also treats null as empty, so an entry with no name shows its number in both
        // text views.
        if (!TextUtils.isEmpty(blItem.getContactName())) {
            holder.nameView.setText(blItem.getContactName());
        } else {
            holder.nameView.setText(blItem.getContactNumber());
        }
        // The image is set on every bind so that a recycled row does not keep the previous
        // position's check state.
        if (this.selectedPositions.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
        return convertView;
    }
}
