/*
 * Detail screen for one recording. onCreate loads the record by id from the intent, checks that
 * its audio file exists, and wires the back, delete, play, export, share, FTP and note controls.
 * If any step there fails, the error is toasted, returned to the caller as an extra, and the
 * activity finishes. Export, share and FTP copy the audio file to a name built from the caller
 * name and start time. Unless the user is entitled to ad blocking, a native ad and an interstitial
 * are requested, and onAdClosed runs the action stored in pendingAction.
 */
package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import app.resources.BasePremiumActivity;
import app.resources.PurchasePrefs;
import common.kit.ui.dialog.PromptDialog.Builder;
import app.res.util.DateFormatter;

import com.torridex.callrecorder.a.AdCallback;
import com.torridex.callrecorder.a.InterstitialAdManager;
import com.torridex.callrecorder.a.NativeAdManager;
import com.torridex.callrecorder.a.RecordDetailAdManager;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;
import com.torridex.callrecorder.ftp.ServerActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RecordDetailActivity extends BasePremiumActivity implements AdCallback {

	/**
	 * Stays -1 when the intent carries no id, which loadRecord treats as a failure.
	 */
	private long recordId = -1;
	/**
	 * Reads the failure text that onCreate puts in its result intent when a record cannot be
	 * opened; it returns null when that extra is absent.
	 */
	public static String getOpenFailedMessage(Intent intent) {
		return (String)intent.getSerializableExtra("com.cherinbo.callrecorder.open_detailed_failed_id");
	}
	
	// action to run once the interstitial ad is closed:
	// 0 play, 1 export, 2 share, 3 edit note, 4 ftp
	int pendingAction = -1;
	/**
	 * Package-visible so that DeleteRecordClickListener can use it, together with record and
	 * recordFilePath.
	 */
	CallDatabase recordDatabase = null;
	
	private View trashButtonView = null;
	private Button backButton = null;
	RecordEntry record = null;

	private TextView titleView = null;
	private TextView callerNameView = null;
	private TextView callerNumberView = null;
	private TextView totalTimeView = null;
	private Button playPauseButton = null;
	private View exportView = null;
	private View shareView = null;
	private View ftpServiceView = null;

	/**
	 * The recordings directory string concatenated with the file name. It is the source for every
	 * copy and the file removed on delete.
	 */
	String recordFilePath = null;
	private Handler mHandler = new Handler();

	private EditText noteEditText = null;
	private ImageView noteModifyIcon = null;
	private View noteContainer = null;
	
	private LinearLayout nativeAdContainer;
	private RecordDetailAdManager nativeAdManager;

	private boolean destroyed = false;
	/**
	 * Becomes true once a native ad has been populated into the container.
	 */
	private boolean adShown = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_record_detail;
	}

	
	/**
	 * Must run after record is loaded, because it shows the record's duration formatted by
	 * DateFormatter.
	 */
	private void bindPlayControls() {
		totalTimeView = findViewById(R.id.text_player_total_time);
		totalTimeView.setText(DateFormatter.formatDuration(record.getDuration()));

		playPauseButton = findViewById(R.id.btn_player_play_pause);
		playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
		playPauseButton.setOnClickListener(new RecordDetailSecondaryClickListener(this));
	}
	
	/**
	 * Throws at the first missing piece, in order: no id extra, no database row, then no audio
	 * file. All three checks come before any view is wired, and onCreate's catch turns the
	 * exception into a finished activity.
	 */
	private void loadRecord() throws Exception {
		recordDatabase = CallDatabase.getInstance(this, true);

		recordId = getIntent().getLongExtra("item_id_record_list", -1);
		if (recordId == -1) {
			throw new Exception("no record was found");
		}

		record = this.recordDatabase.getRecording(recordId);
		if (record == null) {
			throw new Exception("record is null");
		}

		// No separator is added here between the directory and the file name.
		recordFilePath = DeviceUtils.getRecordingsDirectory(this) + record.getFileName();
		if(!(new File(recordFilePath)).exists()) {
			throw new Exception("no record file was found");
		}

		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishOnClickListener(this));

		trashButtonView = findViewById(R.id.btn_trash);
		trashButtonView.setOnClickListener(new ShowDialogClickListener(this));
		
		titleView = findViewById(R.id.text_record_detail_title);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		titleView.setText(dateformat.format(record.getStartTime()));
		callerNameView = findViewById(R.id.text_caller_name);
		callerNumberView = findViewById(R.id.text_caller_number);
		
		String callerName = record.getName();
		String callerNumber = record.getNumber();
		
		callerNameView.setText(callerName);
		// The number line is hidden when it matches the name ignoring case, so the same text is
		// not shown twice.
		if(callerNumber != null && callerNumber.equalsIgnoreCase(callerName)) {
			callerNumberView.setVisibility(View.GONE);
		} else {
			callerNumberView.setText(callerNumber);
		}
		
		bindPlayControls();
		
		ImageView exportIconView = findViewById(
				R.id.btn_record_detail_export_icon);
		Drawable exportIcon = AppCompatResources.getDrawable(getContext(),
				R.drawable.ic_export_mp3);
		exportIconView.setImageDrawable(exportIcon);
		exportView = findViewById(R.id.btn_record_detail_export);
		exportView.setOnClickListener(new FirstOptionClickListener(this));

		ImageView shareIconView = findViewById(
				R.id.btn_record_detail_share_icon);
		Drawable shareIcon = AppCompatResources.getDrawable(getContext(),
				R.drawable.ic_email_record);
		shareIconView.setImageDrawable(shareIcon);
		shareView = findViewById(R.id.btn_record_detail_share);
		shareView.setOnClickListener(new SecondOptionClickListener(this));

		ftpServiceView = findViewById(R.id.btn_ftp_service);
		ftpServiceView.setOnClickListener(new ThirdOptionClickListener(this));
		
		// The note is read with getRecordingName. startVoiceInput reads the same value, and
		// onActivityResult writes it back with updateRecordingNote.
		String note = recordDatabase.getRecordingName(recordId);
		noteEditText = findViewById(R.id.note_content);
		noteEditText.setText(note);
		
		noteModifyIcon = findViewById(R.id.btn_note_modify_icon);
		Drawable modifyIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_note_modify);
		noteModifyIcon.setImageDrawable(modifyIcon);
		
		noteModifyIcon.setOnClickListener(new RecordDetailPrimaryClickListener(this));
		
		noteContainer = findViewById(R.id.noteContainer);
	}

	/**
	 * Clearing the field after hiding makes later calls do nothing; both onResume and onDestroy
	 * call this.
	 */
	private void hideAdContainer() {
		if (nativeAdContainer != null) {
			nativeAdContainer.setVisibility(View.GONE);
			nativeAdContainer = null;
		}
	}

	/**
	 * The native container is set up first, then the interstitial is requested, with this activity
	 * as the callback for both.
	 */
	private void loadNativeAd() {
		setupAdContainer();
		InterstitialAdManager.getInstance(getContext()).requestAd(this);
	}
	

	/**
	 * Passes the record id under the same extra key this activity reads, using request code 1.
	 */
	final void openPlayer() {
		Intent intent = new Intent(this, RecordPlayActivity.class);
		intent.putExtra("item_id_record_list", record.getId());
		this.startActivityForResult(intent, 1);
	}

	
	/**
	 * Needs mounted external storage; otherwise it shows a toast and stops. It suggests the name
	 * caller_yyyy_MM_dd_HH_mm_ss.mp3 in the export directory, and the copy itself happens when
	 * request 0 returns.
	 */
	final void exportToFolder() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this,
					R.string.error_no_sd_card, Toast.LENGTH_SHORT).show();
			return;
		}
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
		String callStartTime = dateformat.format(record.getStartTime());
		String callerName = record.getName();
		String defaultFileName = callerName + "_" + callStartTime + ".mp3";
		
		Intent intent = new Intent(this, SelDirActivity.class);
		intent.putExtra("result_class_name", RecordDetailActivity.class.getName());
		intent.putExtra("default_folder", DeviceUtils.getExportDirectory(this));
		intent.putExtra("default_name", defaultFileName);
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Copies the recording into the export directory first and hands the copy's full path to
	 * ServerActivity. A failed copy shows a toast and opens nothing.
	 */
	final void shareViaFtp() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this,
					R.string.error_no_sd_card, Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
		String callStartTime = dateformat.format(record.getStartTime());
		String callerName = record.getName();
		String defaultFileName =
			DeviceUtils.getExportDirectory(this) +
			callerName + "_" + callStartTime + ".mp3";
		
		try {
			DateFormatter.copyFile(this, recordFilePath, defaultFileName);
		} catch (Exception e) {
			Toast.makeText(this,
					R.string.error_save_file_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent(this, ServerActivity.class);
		intent.putExtra("item_ftp_file_name", defaultFileName);
		this.startActivity(intent);
	}
	
	/**
	 * Opens the note editor with edit type 0 and the current note; the edited text comes back
	 * under request code 4.
	 */
	final void startVoiceInput() {
		String recordName = recordDatabase.getRecordingName(recordId);

		Intent intent = new Intent(this, VoiceInputActivity.class);
		intent.putExtra("item_note_edit_type", 0);
		intent.putExtra("item_voice_input_content", recordName);
		
		this.startActivityForResult(intent, 4);
	}
	
	/**
	 * Makes the same export-directory copy as the FTP path, then shares it as a content URI
	 * through an ACTION_SEND chooser. A failed copy stops before sharing.
	 */
	final void shareRecord() {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this,
					R.string.error_no_sd_card, Toast.LENGTH_SHORT).show();
			return;
		}

		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
		String callStartTime = dateformat.format(record.getStartTime());
		String callerName = record.getName();
		String defaultFileName =
			DeviceUtils.getExportDirectory(this) +
			callerName + "_" + callStartTime + ".mp3";
		
		try {
			DateFormatter.copyFile(this, recordFilePath, defaultFileName);
		} catch (Exception e) {
			Toast.makeText(this,
					R.string.error_save_file_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		Uri contentUri = AndPermission.getFileUri(this, new File(defaultFileName));
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
		shareIntent.setType("audio/x-mpeg");
		this.startActivity(Intent.createChooser(
				shareIntent, getString(R.string.common_lang_share_by)));
	}

	/**
	 * Old ad views are removed, and this activity is registered before load so that results reach
	 * onAdFailed and onAdReady.
	 */
	private void setupAdContainer() {
		nativeAdContainer = findViewById(R.id.native_ad_container);
		nativeAdContainer.removeAllViews();
		nativeAdManager.setCallback(this);
		nativeAdManager.load();
	}
	
	@Override
	public void onAdFailed(int adPosition) {
		// When position 1 fails but the native manager already holds an ad, that ad is still
		// shown.
		if(adPosition == 1 && nativeAdManager.getNativeAd() != null) {
			NativeAdManager.populate(nativeAdContainer, nativeAdManager.getNativeAd());
			nativeAdManager.markDisplayed();
			adShown = true;
		}
	}

	@Override
	public void onAdReady(int adPosition) {
		// Ready callbacks that arrive while the activity is finishing are ignored.
		if(this.isFinishing()) return;
		
		if(adPosition == 2) {
			NativeAdManager.populate(nativeAdContainer, nativeAdManager.getNativeAd());
			nativeAdManager.markDisplayed();
			adShown = true;
		}
	}

	@Override
	public void onAdClosed() {
		// A pendingAction of -1, or any other unlisted value, runs nothing.
		switch (pendingAction) {
		case 0:
			openPlayer();
			break;
		case 1:
			exportToFolder();
			break;
		case 2:
			shareRecord();
			break;
		case 3:
			startVoiceInput();
			break;
		case 4:
			shareViaFtp();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		 case 0 :
		 {
			// export folder chosen
			if(resultCode == RESULT_OK && data != null) {
				// The copy goes to the chosen path with a toast naming it. A failed copy returns
				// before the media scan, and scan errors are ignored.
				String newName = data.getStringExtra("path");
				try {
					DateFormatter.copyFile(this, recordFilePath, newName);
					Toast.makeText(this,
							String.format(Locale.US, getString(R.string.export_finished), newName),
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(this,
							R.string.error_save_file_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					DeviceUtils.scanMediaFile(this, newName);
				} catch (Exception e) {
				
				}
			}
			 break;
		 }
		case 1 :
			// returned from the player
			if(resultCode == RESULT_OK && data != null) {
				BasicPreferences.setBadPanicHappened(this, true);
			}
			break;
			
		case 4 : 
			// note edited
			if(resultCode == RESULT_OK && data != null){
				String note = data.getStringExtra("item_voice_input_content");
				// The note is saved to the database before the field is updated.
				recordDatabase.updateRecordingNote(recordId, note);
				noteEditText.setText(note);
			}
			break;		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen stays on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		nativeAdManager = RecordDetailAdManager.getInstance(getApplicationContext());
		destroyed = false;

		try {
			loadRecord();
			if (!PurchasePrefs.isAdBlockerEntitled(this)) {
				loadNativeAd();
				adShown = false;
			}
		} catch (Exception e) {
			// toString includes the exception class, for example "java.lang.Exception: record is
			// null".
			String openFailed = e.toString();
			Toast.makeText(this, openFailed, Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.putExtra("com.cherinbo.callrecorder.open_detailed_failed_id", openFailed);
			// RESULT_OK is used even on failure, so the caller tells it apart through
			// getOpenFailedMessage.
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		 switch(id) {
		 case 0:
			 // delete confirmation
			 return createDeleteDialog();
		 }
		 
		 return null;
	}
	
	@Override
	protected void onDestroy() {
		hideAdContainer();
		if(mHandler != null) {
			// Drops any pending handler work before the activity goes away.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;			
		}
		// The callback is cleared only when this activity owns the shared manager, so a callback
		// registered by another owner is left in place.
		if(nativeAdManager != null && nativeAdManager.getOwner() == this) {
			nativeAdManager.setCallback(null);
		}
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the ad if ad-blocking entitlement was gained while the activity was in the
		// background.
		if (PurchasePrefs.isAdBlockerEntitled(this)) {
			hideAdContainer();
		}
	}

	/**
	 * The negative button only dismisses the dialog; the positive button runs
	 * DeleteRecordClickListener, which deletes the record and closes this screen.
	 */
	public Dialog createDeleteDialog() {

		Builder ab = new Builder(this);

		ab.setMessage(R.string.delete_record_confirm_msg);
		ab.setNegativeButton(R.string.select_dir_cancel, null);
		ab.setPositiveButton(R.string.delete_selected, new DeleteRecordClickListener(this));
		return ab.create();	
	}
}
