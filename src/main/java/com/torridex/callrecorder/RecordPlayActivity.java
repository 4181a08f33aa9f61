/*
 * Plays back one stored call recording, chosen by a record id passed in the launching intent.
 * onCreate runs loadRecord, which looks up the entry, builds the file path, raises media volume,
 * fills in caller details and calls initPlayer to prepare a MediaPlayer; any failure there becomes
 * a toast and a result intent, and the screen finishes. Play, pause and completion move playState
 * between its three constants and start or stop progressUpdater on mHandler. onPause releases the
 * player and onResume prepares a fresh one at position zero; onDestroy restores the saved volume
 * and detaches the ad callback.
 */
package com.torridex.callrecorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.torridex.callrecorder.a.AdCallback;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;

import app.resources.PurchasePrefs;
import app.res.util.DateFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RecordPlayActivity extends androidx.fragment.app.FragmentActivity implements MediaPlayer.OnCompletionListener, AdCallback
{

	/**
	 * Values of playState: none after a successful prepare, playing after start succeeds, paused
	 * after pausePlayback.
	 */
	static final int STATE_NONE = 1;
	static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;
	private CallDatabase database = null;
	private RecordEntry model = null;
	private TextView detailTitleView = null;
	private TextView callerNameView = null;
	private TextView callerNumberView = null;
	private TextView totalTimeView = null;
	TextView playedTimeView = null;
	Button playPauseButton = null;
	private Button backButton = null;
	int playState = STATE_NONE;
	private TextView voiceNotClearView = null;
	SeekBar progressSeekBar = null;
	MediaPlayer mediaPlayer = null;
	private String filePath = null;
	private LinearLayout adContainer;
	com.torridex.callrecorder.a.RecordPlayAdManager adManager;
	/**
	 * -1 means there is nothing to restore, which is also the value set when a wired headset was
	 * plugged in.
	 */
	private int savedVolume = -1; // save original volume for restore
	private AudioManager audioManager;
	Handler mHandler = null;
	private Handler uiHandler = new Handler();
	private boolean isDestroyed = false;
	private boolean adLoaded = false;

	/**
	 * Created once and reused, so removeCallbacks with this same instance cancels it in pause,
	 * completion and onPause.
	 */
	Runnable progressUpdater = new PlayProgressUpdater(this);

	/**
	 * Prepares the file synchronously; if setDataSource or prepare throws, the player is released
	 * and left null, the views below are not wired up, and the other playback methods return
	 * early.
	 */
	final void initPlayer()
	{
		mediaPlayer = new MediaPlayer();
		if (mediaPlayer == null) return;

		try
		{
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		}
		catch (Exception ex)
		{
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		mediaPlayer.setOnCompletionListener(this);
		playState = STATE_NONE;
		progressSeekBar = findViewById(R.id.seekbar_play_progress);
		progressSeekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
		progressSeekBar.setProgress(0);
		totalTimeView = findViewById(R.id.text_player_total_time);
		// getDuration is in milliseconds and is cut to whole seconds for the formatter, e.g. 95400
		// ms is shown as 95 seconds.
		totalTimeView.setText(DateFormatter.formatDuration(mediaPlayer.getDuration() / 1000));
		playedTimeView = findViewById(R.id.text_player_played_time);
		playedTimeView.setText(DateFormatter.formatDuration(0));
		TextView fileDirectory = findViewById(R.id.text_player_audio_file_dir);
		fileDirectory.setText(getString(R.string.common_lang_directory) + " " + filePath);
		playPauseButton = findViewById(R.id.btn_player_play_pause);
		playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
		playPauseButton.setOnClickListener(new PlayButtonClickListener(this));
	}

	/**
	 * Throws on a missing id extra (default -1), an unknown record or a missing file; onCreate
	 * catches these and closes the screen.
	 */
	private void loadRecord() throws Exception
	{
		mHandler = new Handler();
		database = CallDatabase.getInstance(this, true);
		long id = getIntent().getLongExtra("item_id_record_list", -1);
		if (id == -1)
		{
			throw new Exception("no record was found");
		}
		model = database.getRecording(id);
		if (model == null)
		{
			throw new Exception("record is null");
		}
		// The stored file name is appended straight to the directory string, with no separator
		// added here.
		filePath = DeviceUtils.getRecordingsDirectory(this) + model.getFileName();
		File f = new File(filePath);
		if (!f.exists())
		{
			throw new Exception("no record file was found");
		}
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Always call set save&max volume after audioManager initialize
		saveAndMaxVolume();
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishClickListener3(this));
		detailTitleView = findViewById(R.id.text_record_detail_title);
		@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		detailTitleView.setText(format.format(model.getStartTime()));
		callerNameView = findViewById(R.id.text_caller_name);
		callerNumberView = findViewById(R.id.text_caller_number);
		String name = model.getName();
		String number = model.getNumber();
		callerNameView.setText(name);
		// The number is shown unless it equals the name ignoring case, as for entries named by
		// their number; a null number also takes this branch.
		if (number == null || !number.equalsIgnoreCase(name))
		{
			callerNumberView.setText(number);
		}
		else
		{
			callerNumberView.setVisibility(View.GONE);
		}
		ImageView photo = findViewById(R.id.image_caller_photo);
		Bitmap bitmap = DateFormatter.loadContactPhoto(this, number);
		if (bitmap != null)
		{
			RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
			// A radius of half the larger side rounds a square photo into a circle, e.g. 96x96
			// gives radius 48.
			float radius = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f;
			roundedBitmapDrawable.setCornerRadius(radius);
			photo.setImageDrawable(roundedBitmapDrawable);
		}
		initPlayer();

		voiceNotClearView = findViewById(R.id.prompt_not_clear);
		String click = getString(R.string.voice_is_not_clear_text);
		SpannableString content = new SpannableString(click);
		content.setSpan(new UnderlineSpan(), 0, click.length(), 0);
		voiceNotClearView.setText(content);
		// Bold marks the prompt as not yet opened; VoiceClearClickListener sets the preference,
		// and onResume repeats this check to remove the bold on return.
		boolean clearVoice = BasicPreferences.isClearVoicePrompt(this);
		if (!clearVoice)
		{
			voiceNotClearView.setTypeface(null, Typeface.BOLD);
		}
		else
		{
			//make it non bold once the prompt has been opened
			voiceNotClearView.setTypeface(Typeface.create(voiceNotClearView.getTypeface(), Typeface.NORMAL));
		}
		voiceNotClearView.setOnClickListener(new VoiceClearClickListener(this));
		//Load the native ad unless ads are disabled
		if (!PurchasePrefs.isAdBlockerEntitled(this))
		{
			loadAd();
			adLoaded = false;
		}
		// RecordPlayRunnable runs on mHandler 100 ms after setup finishes.
		mHandler.postDelayed(new RecordPlayRunnable(this), 100);
	}

	private void removeAdContainer()
	{
		if (adContainer != null)
		{
			adContainer.setVisibility(View.GONE);
			adContainer = null;
		}
	}

	private void loadAd()
	{
		showAd();
	}

	/**
	 * If start throws, the player is released and nulled and the button and state stay as they
	 * were; on success the progress runnable first runs 150 ms later.
	 */
	final void startPlayback()
	{
		if (mediaPlayer == null)
		{
			return;
		}

		try
		{
			mediaPlayer.start();
		}
		catch (Exception ex)
		{
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		// update play state
		playState = STATE_PLAYING;
		playPauseButton.setBackgroundResource(R.drawable.btn_player_pause_background);
		mHandler.postDelayed(progressUpdater, 150);
	}

	/**
	 * Restores nothing when a headset is plugged in at this moment, whatever the state was when
	 * volume was raised.
	 */
	private void restoreVolume()
	{
		// put back the media volume saved before playback
		if (!audioManager.isWiredHeadsetOn())
		{
			if (savedVolume != -1)
			{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		}
	}

	private void saveAndMaxVolume()
	{
		// raise the media volume to max unless a wired headset is plugged in
		if (!audioManager.isWiredHeadsetOn())
		{
			// This level is what restoreVolume writes back in onDestroy;
			// FLAG_REMOVE_SOUND_AND_VIBRATE keeps the change silent.
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
		else
		{
			savedVolume = -1;
		}
	}

	/**
	 * Empties the container and registers this activity as the manager's callback before load, so
	 * onAdReady or onAdFailed can fill it.
	 */
	private void showAd()
	{
		adContainer = findViewById(R.id.native_ad_container);
		adContainer.removeAllViews();
		adManager.setCallback(this);
		adManager.load();
	}

	/* set 'Pause' state and change
	  * pause button background*/
	final void pausePlayback()
	{
		if (mediaPlayer == null)
		{
			return;
		}

		// State and button switch to paused before pause() is attempted, so they change even if
		// pause throws and the player is dropped.
		playState = STATE_PAUSED;
		playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
		try
		{
			mediaPlayer.pause();
		}
		catch (Exception e)
		{
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		// cancel runnable
		mHandler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onAdClosed()
	{
	}

	@Override
	public void onAdFailed(int position)
	{
		// A failure report for position 1 still fills the container when the manager already holds
		// a native ad.
		if (position == 1 && adManager.getNativeAd() != null)
		{
			com.torridex.callrecorder.a.NativeAdManager.populate(adContainer, adManager.getNativeAd());
			adManager.markDisplayed();
			adLoaded = true;
		}
	}

	@Override
	public void onAdReady(int position)
	{
		if (isFinishing())
		{
			return;
		}

		// Only position 2 fills the container; the isFinishing check above keeps a late callback
		// away from a closing screen.
		if (position == 2)
		{
			com.torridex.callrecorder.a.NativeAdManager.populate(adContainer, adManager.getNativeAd());
			adManager.markDisplayed();
			adLoaded = true;
		}
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		// Progress updates stop first, then PlayerResetRunnable runs 10 ms later on mHandler.
		mHandler.removeCallbacks(progressUpdater);
		mHandler.postDelayed(new PlayerResetRunnable(this), 10);
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_play);
		adManager = com.torridex.callrecorder.a.RecordPlayAdManager.getInstance(getApplicationContext());
		isDestroyed = false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Any exception from loadRecord becomes a long toast plus a RESULT_OK intent carrying the
		// message in a failure extra, and the activity finishes.
		try
		{
			loadRecord();
		}
		catch (Exception ex)
		{
			String msg = ex.toString();
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.putExtra("com.cherinbo.callrecorder.open_detailed_failed_id", msg);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Handlers are cleared before the player is released, so no posted runnable runs
		// afterwards; volume is restored only if loadRecord got as far as the audio manager.
		removeAdContainer();
		if (mHandler != null)
		{
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
		if (uiHandler != null)
		{
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		isDestroyed = true;
		if (audioManager != null)
		{
			restoreVolume();
			audioManager = null;
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (adManager != null)
		{
			// The ad manager is shared through getInstance, so the callback is cleared only while
			// this activity is still its owner.
			if (adManager.getOwner() == this)
			{
				adManager.setCallback(null);
			}
		}
		super.onDestroy();
	}

	@SuppressLint("RestrictedApi")
	@Override
	protected void onPause()
	{
		// Release the player when the screen goes to the background
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
			if (mHandler != null && progressUpdater != null)
			{
				mHandler.removeCallbacks(progressUpdater);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//remove the ad once ads are disabled
		if (PurchasePrefs.isAdBlockerEntitled(this)) removeAdContainer();
		//update the style of the voice prompt
		boolean clearVoice = BasicPreferences.isClearVoicePrompt(this);

		if (!clearVoice)
		{
			voiceNotClearView.setTypeface(null, Typeface.BOLD);
		}
		else
		{
			//make it non bold once the prompt has been opened
			voiceNotClearView.setTypeface(Typeface.create(voiceNotClearView.getTypeface(), Typeface.NORMAL));
		}

		// Rebuilds a player released in onPause or dropped after an error; on the first resume
		// after onCreate one already exists, so none is created twice.
		if (mediaPlayer == null)
		{
			initPlayer(); // restart record player
		}
	}
}
