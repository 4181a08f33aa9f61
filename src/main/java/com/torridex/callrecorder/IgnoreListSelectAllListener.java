/*
 * Toggles selection of every ignored contact, flipping the activity's shared allChecked flag and
 * pushing it to the checkbox image, the adapter and the delete button count.
 */
package com.torridex.callrecorder;

import android.view.View;

class IgnoreListSelectAllListener implements View.OnClickListener
{
	final IgnoreListActivity activity;

	IgnoreListSelectAllListener(IgnoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.ignoredContacts == null || activity.ignoredContacts.size() == 0)
		{
			return;
		}
		// The icon is picked from the old flag value, so this must run before the flip.
		activity.checkAllImage.setBackgroundResource(activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
		activity.allChecked = !activity.allChecked;
		if (activity.adapter != null)
		{
			activity.adapter.selectAll(activity.allChecked);
		}
		activity.updateDeleteButtonText(activity.allChecked ? activity.ignoredContacts.size() : 0);
	}
}
