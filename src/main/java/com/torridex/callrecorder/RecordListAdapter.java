/*
 * Lists recorded calls as rows showing the contact name, duration, start time, a new-entry marker,
 * a call direction icon and a check box. Checked rows are kept in checkedPositions as indexes into
 * records. getView tags each check box with its position so RecordCheckClickListener can toggle it
 * and call listener. selectAll and setData change the lists and then refresh the list view.
 * release clears every reference, after which getCount or getView would fail on the null records.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.util.DateFormatter;

import com.torridex.callrecorder.b.RecordEntry;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RecordListAdapter extends BaseAdapter {
    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    /**
     * the record entries shown in the list
     */
    List<RecordEntry> records = null;

    /**
     * the positions which are checked. it contains the position index of each
     * record in {@link #records}
     */
    List<Integer> checkedPositions = null;

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Told after each single-row toggle; selectAll and setData change the checks without calling
     * it.
     */
    OnSelectionChangedListener listener = null;

    /**
     * Both lists are kept by reference, so toggles and selectAll edit the caller's
     * selectedPositions list directly.
     */
    public RecordListAdapter(OnSelectionChangedListener listener, Context context, List<RecordEntry> recordList, List<Integer> selectedPositions) {
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.records = recordList;
        this.checkedPositions = selectedPositions;
    }

    public void release() {
        this.checkedPositions = null;
        this.records = null;
        this.inflater = null;
        this.context = null;
        this.listener = null;
    }

    /**
     * Positions in the new selectedPositions must refer to indexes in the new recordList, since
     * getView checks them against it.
     */
    public void setData(List<RecordEntry> recordList, List<Integer> selectedPositions) {
        this.checkedPositions = selectedPositions;
        this.records = recordList;
        super.notifyDataSetChanged();
    }

    /**
     * select(check) all or no check
     */
    public void selectAll(boolean selectAll) {
        // Returns without any change when no data is set, after release, or when the list is
        // empty.
        if (this.records == null || this.checkedPositions == null) {
            return;
        }
        if (this.records.size() == 0) {
            return;
        }
        // Cleared first, so selectAll(false) unchecks everything; with four records,
        // selectAll(true) leaves [0, 1, 2, 3].
        this.checkedPositions.clear();
        if (selectAll) {
            for (int i = 0; i < this.records.size(); i++) {
                this.checkedPositions.add(i);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Throws on null records, so the adapter must not be asked for rows after release.
     */
    public int getCount() {
        return records.size();
    }


    public Object getItem(int position) {
        return records.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated once along with its holder and check box listener; a recycled row
        // fetches the same holder from its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.record_item_normal, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.record_check_box);
            holder.checkBox.setOnClickListener(new RecordCheckClickListener(this));
            holder.nameView = convertView.findViewById(R.id.record_contact_name);
            holder.directionIcon = convertView.findViewById(R.id.record_call_direction);
            holder.newIndicator = convertView.findViewById(R.id.record_new_index);
            holder.durationView = convertView.findViewById(R.id.record_duration);
            holder.timeView = convertView.findViewById(R.id.record_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinding the tag on every bind keeps a recycled check box from toggling the row it
        // showed before.
        holder.checkBox.setTag(position);
        RecordEntry ce = this.records.get(position);

        holder.nameView.setText(ce.getName());

        holder.durationView.setText(DateFormatter.formatDuration(ce.getDuration()));

        // A fixed pattern with Locale.US keeps the time text the same under any device language,
        // for example by using ASCII digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        holder.timeView.setText(sdf.format(ce.getStartTime()));

        // GONE rather than INVISIBLE lets the row layout close up the space when the entry is not
        // new.
        holder.newIndicator.setVisibility((ce.isNew()) ? View.VISIBLE : View.GONE);

        // A direction of 1 shows the incoming icon; every other value shows the outgoing icon.
        int directionResId = (ce.getDirection() == 1) ? R.drawable.ic_call_incoming : R.drawable.ic_call_outgoing;
        holder.directionIcon.setImageResource(directionResId);

        // Both states are set explicitly because a recycled row may still show the previous row's
        // check image.
        if (this.checkedPositions.contains(position)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
        }

        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as the row's tag, so findViewById runs only
     * when the row is inflated.
     */
    static public class ViewHolder {
        public ImageView checkBox;
        public ImageView newIndicator;
        public TextView nameView;
        public ImageView directionIcon;
        public TextView timeView;
        public TextView durationView;
    }
}
