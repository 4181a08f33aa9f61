/*
 * Builds the settings screen. initViews reads the record switch and recording prompt preferences
 * to pick on or off icons, and attaches a separate listener object to each toggle and menu row,
 * passing this activity in. onCreateDialog builds the feedback dialog for id 2 and the about
 * dialog for id 3. onDestroy drops the view references before calling super.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import common.kit.ui.dialog.PromptDialog;
import common.kit.ui.dialog.PromptDialog.Builder;

import java.util.Locale;

public class SettingsActivity extends Activity
{
	private Button backButton = null;
	ImageView switchStateView = null;
	ImageView showNoteView = null;
	private ImageView iconView = null;
	private View blackListItem = null;
	private View blockingLogItem = null;
	private View ignoreListItem = null;
	private View shareItem = null;
	private View spareItem = null;
	private View feedbackItem = null;
	private View aboutItem = null;
	private SeekBar volumeSeekBar = null;
	private TextView volumeLabel = null;
	private View volumeItem = null;
	private TextView statusText = null;
	private Spinner spinner = null;
	private boolean dirty = false;

	private void initViews()
	{
		backButton = findViewById(R.id.btn_settings_back);
		backButton.setOnClickListener(new SettingsBackListener(this));

		// Icons show the stored state only at creation; switchStateView and showNoteView are
		// package-visible so the toggle listeners given this activity can reach them.
		boolean recordVoiceCallState = BasicPreferences.isSwitchState(this);
		switchStateView = findViewById(R.id.img_setting_switch_state);
		switchStateView.setImageResource(recordVoiceCallState ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
		switchStateView.setOnClickListener(new RecordToggleClickListener(this));

		boolean promptRecording = BasicPreferences.isPromptRecording(this);
		showNoteView = findViewById(R.id.img_setting_show_note);
		showNoteView.setImageResource(promptRecording ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
		showNoteView.setOnClickListener(new ServiceToggleClickListener(this));

		blackListItem = findViewById(R.id.settings_item_black_list);
		blackListItem.setOnClickListener(new OpenBlackListClickListener(this));
		blockingLogItem = findViewById(R.id.settings_item_blocking_log_list);
		blockingLogItem.setOnClickListener(new OpenBlockingLogClickListener(this));
		ignoreListItem = findViewById(R.id.settings_item_ignore_list);
		ignoreListItem.setOnClickListener(new OpenIgnoreListClickListener(this));

		shareItem = findViewById(R.id.settings_item_share);
		shareItem.setOnClickListener(new ShareAppClickListener(this));

		feedbackItem = findViewById(R.id.settings_item_feedback);
		feedbackItem.setOnClickListener(new ShowFirstDialogClickListener(this));

		aboutItem = findViewById(R.id.settings_item_about);
		aboutItem.setOnClickListener(new ShowSecondDialogClickListener(this));
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}

	/**
	 * Any id other than 2 or 3 returns null.
	 */
	@Override protected Dialog onCreateDialog(int id)
	{
		PromptDialog alert = null;
		String message;
		Builder builder;
		switch (id)
		{
			case 2:
				// The feedback string is a format whose single argument is the support address;
				// the cancel button gets no listener.
				message = String.format(Locale.US, getString(R.string.common_lang_feedback_msg), "support@app.example");
				builder = new Builder(this);
				builder.setMessage(message);
				builder.setNegativeButton(R.string.select_dir_cancel, null);
				builder.setPositiveButton(R.string.custom_dialog_mail, new FeedbackEmailListener(this));
				alert = builder.create();
				break;
			case 3:
				// The about format receives the app name, a version string and the support
				// address, in that order.
				message = String.format(Locale.US, getString(R.string.common_lang_about_message), getString(R.string.app_name), "2.2.1", "support@app.example");
				builder = new Builder(this);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.prompt_dialog_button_ok, null);
				alert = builder.create();
				break;
			default:
		}
		return alert;
	}

	/**
	 * Only clears view fields; no preference is written here.
	 */
	@Override protected void onDestroy()
	{
		volumeSeekBar = null;
		volumeLabel = null;
		blackListItem = null;
		blockingLogItem = null;
		ignoreListItem = null;
		aboutItem = null;
		feedbackItem = null;
		spareItem = null;
		shareItem = null;
		showNoteView = null;
		switchStateView = null;
		backButton = null;
		iconView = null;
		spinner = null;
		super.onDestroy();
	}
}
