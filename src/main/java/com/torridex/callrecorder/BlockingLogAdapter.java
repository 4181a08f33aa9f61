package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlockingLogItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The adapter shares its item and selection lists with the caller rather than copying them.
 * selectedPositions holds list positions, not item identities, so it must be rebuilt whenever the
 * items change.
 */
public class BlockingLogAdapter extends BaseAdapter {

	public interface OnAdapterClearedListener {
		void onSelectionChanged();
	}

	private Context context;
	OnAdapterClearedListener listener = null;
	private LayoutInflater inflater = null;
	List<BlockingLogItem> items = null;
	List<Integer> selectedPositions = null;

	public BlockingLogAdapter(OnAdapterClearedListener listener, Context ctx,
			List<BlockingLogItem> items, List<Integer> selectedPositions) {
		this.listener = listener;
		context = ctx;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.selectedPositions = selectedPositions;
	}

	/**
	 * Drops every reference. The adapter must not be bound or asked for its count after this,
	 * because getCount reads items directly.
	 */
	public void release() {
		selectedPositions = null;
		items = null;
		inflater = null;
		context = null;
		listener = null;
	}

	/**
	 * Both lists are adopted by reference and the view refreshes at once.
	 */
	public void setData(List<BlockingLogItem> items,
			List<Integer> selectedPositions) {
		this.selectedPositions = selectedPositions;
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void selectAll(boolean allSelect) {
		if (items == null || selectedPositions == null) {
			return;
		}
		// With no items the current selection is left untouched, even when clearing was asked for.
		if (items.size() == 0) {
			return;
		}
		selectedPositions.clear();
		if (allSelect) {
			for (int i = 0; i < items.size(); i++) {
				selectedPositions.add(i);
			}
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blockinglog_list_item, null);

			holder = new ViewHolder();
			holder.checkBox = convertView
					.findViewById(R.id.blockinglog_check_box);
			// The listener is attached only when a row is first inflated. A recycled row keeps it
			// and relies on the tag set below.
			holder.checkBox.setOnClickListener(new ItemCheckClickListener(this));
			holder.contactName = convertView
					.findViewById(R.id.blockinglog_contact_name);
			holder.contactNumber = convertView
					.findViewById(R.id.blockinglog_contact_number);
			holder.date = convertView
					.findViewById(R.id.blockinglog_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Refreshed on every bind, because a recycled row may now show a different position.
		holder.checkBox.setTag(position);

		BlockingLogItem item = items.get(position);
		holder.contactNumber.setText(item.getContactNumber());

		if (!TextUtils.isEmpty(item.getContactName())) {
			holder.contactName.setText(item.getContactName());
		} else {
			// Without a contact name the number fills both fields.
			holder.contactName.setText(item.getContactNumber());
		}

		SimpleDateFormat formatter;

		// Locale.US keeps the digits and separators fixed whatever the device language.
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String date = formatter.format(item.getBlockTime());
		holder.date.setText(date);

		if (selectedPositions.contains(position)) {
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
		} else {
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
		}

		return convertView;
	}

	private static class ViewHolder {
		public ImageView checkBox;
		public TextView contactName;
		public TextView contactNumber;
		public TextView date;
	}

}
