/*
 * Marks the voice-clarity prompt as opened, then starts MakeVoiceClearActivity;
 * RecordPlayActivity's onResume reads that preference to drop the bold style.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class VoiceClearClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;

	VoiceClearClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick(View view)
	{
		BasicPreferences.setClearVoicePrompt(activity, true);
		Intent intent = new Intent(activity, MakeVoiceClearActivity.class);
		activity.startActivity(intent);
	}
}
