/*
 * Main screen of the call recorder. It lists stored recordings, lets the user select and delete
 * them, and opens a detail screen for a tapped row. It shows banner and interstitial ads unless
 * the ad-blocker entitlement is held. initialize() reads remote config, builds the views from
 * CallDatabase and lays out the screen, and onResume later refreshes the records and shows at most
 * one prompt. The records and selectedPositions lists are shared with RecordListAdapter, which
 * reports changes through onSelectionChanged. Numbered dialogs are built once by onCreateDialog
 * and updated on each showing in onPrepareDialog.
 */
package com.torridex.callrecorder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.kit.ui.dialog.PromptDialog;
import app.resources.BasePremiumActivity;
import app.resources.PurchasePrefs;
import com.torridex.callrecorder.a.AdCallback;
import com.torridex.callrecorder.a.InterstitialAdManager;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;
import com.torridex.commonlib.ui.CommonUiCallback;

public class MainActivity extends BasePremiumActivity
        implements CommonUiCallback, AdapterView.OnItemClickListener,
        RecordListAdapter.OnSelectionChangedListener, AdCallback {
    FirebaseRemoteConfig remoteConfig;
    /**
     * Failure message from opening a record, set in onActivityResult; the next onResume that
     * reaches its try block moves it into errorMessage and then resets it to empty.
     */
    String pendingMessage = "";
    /**
     * Appended to the corrupted-data dialog text each time that dialog is rebuilt.
     */
    String errorMessage = "";
    /**
     * Becomes true after dialog 5 is first shown; after that, onResume removes the cached dialog
     * before showing it again, so the text is rebuilt.
     */
    private boolean dialogShown = false;
    /**
     * This field and the next four are filled by readRemoteConfigValues, so the values given here
     * only hold until the first read.
     */
    int adsProbability = 0;
    double rateAfterHours = 0;
    double rateAfterHoursFirstClass = 0;
    /**
     * With -1 or 0 no update prompt appears; onResume prompts only when this is above zero and
     * above 224.
     */
    int updateVersionCode = -1;
    String updateEntryUri;
    /**
     * Counts resumes that reach the update check; the dialog appears only when the count was 0.
     */
    private int resumeCount = 0;
    ImageView switchStateImage = null;
    private ListView recordList = null;
    private Button deleteButton = null;
    ImageView checkAllImage = null;
    /**
     * True when every row is selected; after a reload in onResume it is cleared and the check-all
     * icon is reset to unchecked.
     */
    boolean allChecked = false;
    private TextView recordCountText = null;
    private ImageView settingsButton = null;
    CallDatabase recordStore = null;
    RecordListAdapter recordAdapter = null;
    /**
     * Rows shown by recordAdapter; reloadRecords swaps in a new list, and onDestroy clears it and
     * sets it to null.
     */
    List<RecordEntry> records = null;
    /**
     * Positions of the selected rows, shared with the adapter; its size drives the delete button
     * label and the delete confirmation message.
     */
    List<Integer> selectedPositions = null;
    private AdView bannerAdView = null;
    private Handler mHandler = new Handler();
    private View premiumLayout;
    androidx.appcompat.app.AlertDialog rateDialog = null;
    /**
     * Id of the last tapped record, kept so onAdClosed can still open it after an interstitial.
     */
    long selectedRecordId = -1;
    /**
     * Set by a row click and reset in onResume's finally block, so the click-based rate check
     * counts only the next resume that reaches that block.
     */
    private boolean itemClicked = false;
    private LinearLayout miniAdLayout;
    private TextView unclearPromptText = null;
    /**
     * When set, shouldShowRate returns true unless a panic was recorded; onResume's finally block
     * resets it.
     */
    boolean forceRate = false;
    /**
     * The back key uses exitDialog only after setupViews has built it and set this flag.
     */
    private boolean exitHandlerReady = false;
    private ExitDialog exitDialog = null;
    /**
     * Time exitDialog was last built; onResume rebuilds the dialog once at least 3 whole seconds
     * have passed since then.
     */
    private long lastExitPromptTime = System.currentTimeMillis();
    boolean isResumed = false;
    androidx.appcompat.app.AlertDialog pendingDialog = null;

    public MainActivity() {
    }
    
    /**
     * Wraps a dialog with no title that can't be cancelled, showing the exit message and two
     * buttons whose listeners get this wrapper and the activity.
     */
    class ExitDialog {
        Dialog dialog;

        public ExitDialog(Activity context, String message) {
            dialog = new MainDialog(this, context, MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_exit);

            TextView textView = dialog.findViewById(R.id.text_exit_dialog);
            textView.setText(message);

            Button negatveBtn = dialog.findViewById(R.id.exitNegativeBtn);
            negatveBtn.setOnClickListener(new MainDialogCancelClickListener(this, MainActivity.this));

            Button possitiveBtnClose = dialog.findViewById(R.id.exitPossitiveBtn);
            possitiveBtnClose.setOnClickListener(new MainDialogCloseClickListener(this, MainActivity.this, context));

            if (!PurchasePrefs.isAdBlockerEntitled(MainActivity.this)) {
                loadAds();
            }
        }

        public void show() {
            dialog.show();
        }

        private void loadAds() {
        }
    }

    /**
     * Initializes all widgets and sets corresponding settings.
     */
    final void initialize() {
        // Defaults must be set before fetchRemoteConfig, which reads values at once; without them
        // the reads return the library's static defaults such as 0 and empty strings.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Disable call recording if device is not supported.
        if (DeviceUtils.getDeviceModelInfo() != null) {
            BasicPreferences.setSupportCallRecording(this, false);
        }

        fetchRemoteConfig();

        // setupViews must run before updateMainLayout, because updateEmptyState calls
        // records.size() on the list that setupViews loads.
        setupViews();

        updateMainLayout();
    }

    /**
     * Destroys the banner and drops the reference; later calls do nothing until loadBannerAd looks
     * the view up again.
     */
    private void hideBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    private void loadBannerAd() {
        // Any earlier banner is destroyed first, so a reload does not leave two active ad views.
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Lookup and load sit in a catch-all, so an ad error cannot stop setup; the banner stays
        // hidden during the request and is shown afterwards only if the view was found.
        try {
            bannerAdView = findViewById(R.id.ad_main_banner);
            bannerAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Throwable t) {

        }

        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }

        // Preloads an interstitial with this activity as the callback, so onItemClick can show it
        // later.
        InterstitialAdManager.getInstance(this.getContext()).requestAd(this);
    }

    /**
     * Reloads records from SQL database.
     */
    final void reloadRecords() {
        if (records != null) {
            records.clear();
            records = null;
        }

        records = recordStore.getRecordings(true);
        // Selections are cleared because old positions no longer match rows in the new list; the
        // count text and the delete label are reset to match.
        selectedPositions.clear();

        if (recordAdapter != null) {
            recordAdapter.setData(records, selectedPositions);
        }

        // Set how many records there.
        String text = String.format(Locale.US, getString(R.string.records_count), records.size());
        recordCountText.setText(text);
        updateDeleteButtonText(0);

        // Update UI
        updateEmptyState();
    }

    /**
     * Shows one of three views: the list when records exist; otherwise the device-specific message
     * when model info exists; otherwise the normal empty text.
     */
    private void updateEmptyState() {
        if (records.size() == 0) {
            String info = DeviceUtils.getDeviceModelInfo();

            if (info != null) {
                // The message is the extra text formatted with the device info, then a space, then
                // the ready_to_record text.
                String msg = getString(R.string.ready_to_record_extra, info)
                        + " " + getString(R.string.ready_to_record);

                findViewById(R.id.list_records).setVisibility(View.GONE);
                findViewById(R.id.no_records_normal).setVisibility(View.GONE);

                TextView notSupport = findViewById(R.id.no_records_not_support_device);
                notSupport.setVisibility(View.VISIBLE);
                notSupport.setText(msg);
                notSupport.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
            } else {
                findViewById(R.id.list_records).setVisibility(View.GONE);
                findViewById(R.id.no_records_not_support_device).setVisibility(View.GONE);
                findViewById(R.id.no_records_normal).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.no_records_not_support_device).setVisibility(View.GONE);
            findViewById(R.id.no_records_normal).setVisibility(View.GONE);
            findViewById(R.id.list_records).setVisibility(View.VISIBLE);
        }
    }

    private void requestPermissions() {
        // Runtime request for four permissions; grant and denial go to separate action classes
        // that receive this activity. onCreate and any result with request code 6 start it.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS
                )
                .onGranted(new PermissionGrantedAction(this))
                .onDenied(new PermissionDeniedAction(this))
                .start();
    }

    /**
     * Inflates rate dialog.
     */

    private void showRateDialog() {
        // A previous rate dialog is dismissed first, so at most one is on screen.
        if (rateDialog != null) {
            rateDialog.dismiss();
            rateDialog = null;
        }

        rateDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        rateDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is customised, because AlertDialog installs its
        // own content when first shown, which would replace a layout set earlier.
        rateDialog.show();
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams.gravity = Gravity.CENTER;
        // Dims the screen behind the dialog by 0.45 on the 0 to 1 dim scale.
        layoutParams.dimAmount = 0.45f;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.common_rate_5star_dialog);
        // A transparent window background leaves only the custom layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imageView = window.findViewById(R.id.rate_5star_img);
        imageView.setOnClickListener(new RateImageClickListener(this));

        Button sureButton = window.findViewById(R.id.rate_5star_dialog_ok_sure);
        sureButton.setOnClickListener(new RateConfirmClickListener(this));

        Button nothanksButton = window.findViewById(R.id.rate_5star_dialog_no_thanks);
        nothanksButton.setOnClickListener(new DismissDialogClickListener(this));
    }

    final void readRemoteConfigValues() {
        // Long values are cast to int, so a remote value outside the int range wraps around.
        adsProbability = (int) remoteConfig.getLong("android_70_ads_probability");
        rateAfterHours = remoteConfig.getDouble("rate_after_in_hours");
        rateAfterHoursFirstClass = remoteConfig.getDouble("rate_after_in_hours_first_class");
        updateVersionCode = (int) remoteConfig.getLong("less_than_version_code_update");
        updateEntryUri = remoteConfig.getString("update_entry_uri");
    }

    /**
     * Finds record by record id.
     *
     * @param recordId id of the record.
     * @return record entry.
     */
    final RecordEntry findRecordById(long recordId) {
        // Linear scan that returns the first entry with a matching id, or null when none matches.
        for (RecordEntry entry : records) {
            if (entry.getId() == recordId) {
                return entry;
            }
        }

        return null;
    }

    private Dialog createMessageDialog(int messageId) {
        // One-button message dialog for a string resource; onCreateDialog uses it for ids 3 and 4.
        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(messageId);
        builder.setSingleButton(R.string.common_lang_ok,
                new MainDialogFinishListener(this));
        return builder.create();
    }

    /**
     * Updates delete button's text.
     *
     * @param count count for checked checkboxes.
     */
    final void updateDeleteButtonText(int count) {
        String text = getString(R.string.delete_selected);
        // Puts the count in parentheses after the label, e.g. count 2 gives the delete text
        // followed by "(2)".
        text += "(" + count + ")";
        deleteButton.setText(text);
    }

    private void fetchRemoteConfig() {
        // Values are read first, so the fields hold defaults or the values already active before
        // the fetch completes; RemoteConfigFetchListener handles the fetched result.
        readRemoteConfigValues();

        remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();

        // A cache expiration of 0 asks for fresh values on each call; this runs from initialize
        // and from each onResume that passes the isResumed check.
        remoteConfig.fetch(0)
                .addOnCompleteListener(this, new RemoteConfigFetchListener(this));
    }

    private void updateMainLayout() {
        // Sets fixed visibility for the dashboard parts; updateEmptyState then chooses between the
        // list and the empty views, overriding the list visibility set here.
        findViewById(R.id.layout_dashboard).setVisibility(View.GONE);
        findViewById(R.id.describe_permission_ask_user_to_grant).setVisibility(View.GONE);
        findViewById(R.id.layout_btn_premium_pro).setVisibility(View.VISIBLE);
        findViewById(R.id.check_record_list_checkall).setVisibility(View.VISIBLE);
        findViewById(R.id.button_record_list_delete).setVisibility(View.VISIBLE);
        findViewById(R.id.text_record_list_count).setVisibility(View.VISIBLE);
        findViewById(R.id.prompt_not_clear).setVisibility(View.GONE);
        findViewById(R.id.list_records).setVisibility(View.VISIBLE);
        updateEmptyState();
    }

    /**
     * On first run (prompt tip flag set) it stores the install date, the version value 224 and the
     * Ftp date, shows dialog 1 and returns true. Otherwise it raises a lower stored version to 224
     * and returns false.
     */
    private boolean ensureRecorderReady() {
        // If never using this application, prompt clear voice dialog.
        if (BasicPreferences.isPromptTip(this)) {
            // Record install date
            BasicPreferences.setInstDateToNow(this);

            // Set software version
            BasicPreferences.setSoftVersion(this, 224);

            BasicPreferences.setFtpDateToNow(this);

            // Prompt notification.
            showDialog(1);
            return true;
        }

        if (BasicPreferences.getSoftVersion(this) < 224) {
            // Set version to new.
            BasicPreferences.setSoftVersion(this, 224);
        }

        return false;
    }

    private Dialog createDeleteConfirmDialog() {
        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        // The message is left empty here; onPrepareDialog fills in the selection count each time
        // dialog 0 is shown.
        builder.setMessage("");
        builder.setPrimaryButton(R.string.delete_selected,
                new MainDeleteConfirmListener(this));
        builder.setCancelButton(R.string.select_dir_cancel, null);
        return builder.create();
    }

    private Dialog createCorruptedDataDialog() {
        // Text is the corrupted-data line, a newline, then errorMessage; because Android keeps the
        // built dialog, onResume removes it before showing it again so the current message is
        // used.
        String text = getResources().getString(R.string.error_data_corrupted) + "\n";
        text += errorMessage;
        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setPrimaryButton(R.string.delete_selected, new DeleteRecordingDialogListener(this));
        builder.setSecondaryButton(R.string.error_share, new ErrorReportEmailListener(this));
        builder.setCancelButton(R.string.prompt_dialog_button_later, null);
        return builder.create();
    }

    /**
     * Dialog 6, shown by shouldShowRate to first-time users; the clear, unclear and not-sure
     * answers each have their own listener.
     */
    private Dialog createVoiceClearDialog() {
        String text = getResources().getString(R.string.ue_whether_voice_is_clear) + "\n";

        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.button_ue_voice_clear,
                new RestartMainDialogListener(this));
        builder.setNegativeButton(R.string.button_ue_voice_un_clear,
                new OpenVoiceClearDialogListener(this));
        builder.setCancelButton(R.string.button_ue_voice_not_sure,
                new PrefsResetDialogListener(this));
        return builder.create();
    }

    private Dialog createNoVoiceDialog() {
        // The two strings are joined with no separator; shown as dialog 1 on first run.
        String text = getString(R.string.make_voice_clear_tip2)
                + getString(R.string.email_to_express_record_no_voice_body);
        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setSingleButton(R.string.prompt_dialog_button_ok,
                new MainDialogOkListener(this));
        return builder.create();
    }

    private Dialog createUpdateDialog() {
        // Dialog 7, shown on the first qualifying resume when remote config reports an update
        // version code above 224.
        String text = getResources().getString(R.string.common_update_prompt) + "\n";

        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.common_ok_sure,
                new OpenUrlDialogListener(this));
        builder.setNegativeButton(R.string.common_no_thanks,
                new EmptyDialogListener(this));
        return builder.create();
    }

    /**
     * Checks if we should show rate dialog or not.
     *
     * @return true for yes, false for no
     */
    private boolean shouldShowRate() {
        // If panic happened, we never show rate to user.
        if (BasicPreferences.isBadPanicHappened(this)) {
            return false;
        }

        if (forceRate) {
            return true;
        }

        double hoursSinceInstDate = BasicPreferences.getHoursSinceInstDate(this);

        // If the device is not supported well, we do not show rate.
        if (DeviceUtils.getDeviceModelInfo() != null) {
            return false;
        }

        if (DeviceUtils.getSpecialDeviceInfo() != null) {
            hoursSinceInstDate = 1000;
        }

        if (hoursSinceInstDate < rateAfterHoursFirstClass) {
            return false;
        }

        // We prompt rate dialog when click record item.
        if (itemClicked && BasicPreferences.isPromptRate(this)) {
            // Plus the count when rate prompted.
            int promptCount = BasicPreferences.getPromptRateChanceCount(this);
            BasicPreferences.setPromptRateChanceCount(this, promptCount + 1);

            // promptCount is the value from before the increment, so counts 0, 3 and 6 lead to a
            // prompt and 1, 2, 4 and 5 do not; at 7 the rate flag is turned off, so later checks
            // skip this block.
            if (promptCount > 6) {
                BasicPreferences.setPromptRate(this, false);
                return false;
            }

            if (promptCount % 3 == 0) {
                // First-time users get the voice-clear dialog 6 instead, and the rate dialog is
                // not shown.
                if (BasicPreferences.isFirstTimeUserExperience(this)) {
                    showDialog(6);
                    return false;
                }
                return true;
            }
        }

        return false;
    }


    private void setupViews() {
        // Start the recorder service.
        startService(CallRecorderService.buildCommandIntent(this, 1));

        // Get ad banner
        {
            // Inflated with no parent so it can be added as a list header.
            miniAdLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit_facebook_mini, null);
        }

        // Read records from SQL database.
        recordStore = CallDatabase.getInstance(this, true);
        // Records and selectedPositions must exist before the adapter is built, because the
        // adapter shares both lists.
        records = recordStore.getRecordings(true);
        selectedPositions = new ArrayList<Integer>();

        // Switch state icon
        boolean switchTurnedOn = BasicPreferences.isSwitchState(this);
        switchStateImage = findViewById(R.id.image_switch_state);
        // The icon reflects the saved switch state but stays hidden.
        switchStateImage.setVisibility(View.GONE);
        switchStateImage.setImageResource(switchTurnedOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);
        switchStateImage.setOnClickListener(new RecordButtonClickListener(this));

        settingsButton = findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(new OpenSettingsClickListener(this));

        premiumLayout = findViewById(R.id.layout_btn_premium_pro);
        premiumLayout.setOnClickListener(new MainActionClickListener(this));
        // Delete button
        deleteButton = this.findViewById(R.id.button_record_list_delete);
        deleteButton.setOnClickListener(new MainDeleteClickListener(this));

        // Check all button
        checkAllImage = this.findViewById(R.id.check_record_list_checkall);
        checkAllImage.setOnClickListener(new MainSelectAllClickListener(this));

        recordCountText = this.findViewById(R.id.text_record_list_count);
        String text = String.format(Locale.US, getString(R.string.records_count), records.size());
        recordCountText.setText(text);

        recordAdapter = new RecordListAdapter(this, this, records, selectedPositions);
        recordList = findViewById(R.id.list_records);
        // The header is added before setAdapter, which older Android versions require; because of
        // it, onItemClick positions are offset by the header count.
        recordList.addHeaderView(miniAdLayout);
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(this);

        // The ad container inside the header is hidden, but the header itself stays in the list.
        miniAdLayout.findViewById(R.id.ad_mini_container).setVisibility(View.GONE);

        // Prompt voice not clear.
        unclearPromptText = this.findViewById(R.id.prompt_not_clear);
        String promptText = getString(R.string.voice_is_not_clear_text);
        SpannableString content = new SpannableString(promptText);
        // The underline spans the whole text, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, promptText.length(), 0);
        unclearPromptText.setText(content);
        // Bold until the clear-voice prompt flag is set, normal after that; onResume applies the
        // same rule again.
        if (!BasicPreferences.isClearVoicePrompt(this)) {
            unclearPromptText.setTypeface(null, Typeface.BOLD);
        } else {
            unclearPromptText.setTypeface(Typeface.create(unclearPromptText.getTypeface(), Typeface.NORMAL));
        }
        unclearPromptText.setOnClickListener(new MainMakeVoiceClearClickListener(this));
        unclearPromptText.setTextColor(getResources().getColor(R.color.torridex_color_snowwhite));
        unclearPromptText.setVisibility(View.GONE);

        // Update delete selected button text.
        updateDeleteButtonText(0);

        // On first run this also shows dialog 1.
        ensureRecorderReady();

        if (!PurchasePrefs.isAdBlockerEntitled(this)) {
            loadBannerAd();
        }

        String exitMessage = getString(R.string.common_sure_to_exit);
        // The exit dialog is built ahead of time and its time stamp set for onResume's rebuild
        // check; only then does the flag let the back key use it.
        exitDialog = new ExitDialog(this, exitMessage);
        lastExitPromptTime = System.currentTimeMillis();
        exitHandlerReady = true;
    }

    @Override
    public void onSelectionChanged() {
        // Called by the adapter after a selection change; the label shows the current size of the
        // shared list.
        updateDeleteButtonText(selectedPositions.size());
    }

    // OnClick handler
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id){
        if (records == null) {
            return;
        }

        // Taps on header rows are ignored and other positions are shifted: with one header,
        // position 3 maps to records index 2.
        if (recordList.getHeaderViewsCount() > 0
                && position <= recordList.getHeaderViewsCount() - 1) {
            return;
        }

        if (recordList.getHeaderViewsCount() > 0) {
            position -= recordList.getHeaderViewsCount();
        }

        RecordEntry entry = records.get(position);
        // The new marker is cleared in memory, in the database and on the row's view holder, so
        // the list shows the change without a reload.
        if (entry.isNew()) {
            entry.setNew(false);
            recordStore.setRecordingNew(entry.getId(), false);
            RecordListAdapter.ViewHolder holder = (RecordListAdapter.ViewHolder) v.getTag();
            holder.newIndicator.setVisibility(View.GONE);
        }

        itemClicked = true;
        selectedRecordId = entry.getId();

        // When the returned counter value is a multiple of 4 (e.g. 0, 4, 8), an interstitial is
        // tried; if it shows, a new ad is requested and the record opens from onAdClosed instead.
        if (DeviceUtils.getAndIncrementCounter(this.getContext()) % 4 == 0) {
            if (InterstitialAdManager.getInstance(this.getContext()).showAd()) {
                InterstitialAdManager.getInstance(this.getContext()).requestAd(this);
                return;
            }
        }

        Intent openIntent = new Intent(this, RecordDetailActivity.class);
        openIntent.putExtra("item_id_record_list", selectedRecordId);
        // Request code 3 lets onActivityResult read an open-failure message from the detail
        // screen.
        startActivityForResult(openIntent, 3);
    }

    @Override
    public void onAdReady(int adType) {

    }

    @Override
    public void onAdFailed(int adType) {

    }

    @Override
    public void onAdClosed() {
        // Open the selected record once the ad is closed.
        Intent intent = new Intent(this, RecordDetailActivity.class);
        intent.putExtra("item_id_record_list", selectedRecordId);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Removes the banner after the base class refresh.
        hideBannerAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 repeats the permission request whatever the result code; the codes below
        // are handled only with RESULT_OK.
        switch (requestCode) {
            case 6:
                requestPermissions();
                break;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 3:
                if (data == null) {
                    return;
                }

                // The message is left for onResume to show in dialog 5, and the panic flag set
                // here stops all later rate prompts.
                pendingMessage = RecordDetailActivity.getOpenFailedMessage(data);

                BasicPreferences.setBadPanicHappened(this, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the activity is not the root of its task it finishes at once, so a launch into an
        // existing task doesn't add a second main screen.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        requestPermissions();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Android keeps the dialog built for each id until removeDialog, which is why
        // onPrepareDialog updates it and onResume removes dialog 5; ids not listed return null.
        Dialog dialog = null;
        switch (id) {
            case 0:
                // Confirm dialog
                dialog = createDeleteConfirmDialog();
                break;

            case 1:
                dialog = createNoVoiceDialog();
                break;

            case 3:
                dialog = createMessageDialog(R.string.common_lang_not_enough_storage);
                break;

            case 4:
                dialog = createMessageDialog(R.string.common_lang_no_sd_card);
                break;

            case 5:
                dialog = createCorruptedDataDialog();
                break;

            case 6:
                dialog = createVoiceClearDialog();
                break;

            case 7:
                dialog = createUpdateDialog();
                break;
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog, banner, lists and adapter, then drops queued handler work before
        // the base teardown.
        if (rateDialog != null) {
            rateDialog.dismiss();
            rateDialog = null;
        }

        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        if (switchStateImage != null) {
            switchStateImage = null;
        }

        if (selectedPositions != null) {
            selectedPositions.clear();
            selectedPositions = null;
        }

        if (records != null) {
            records.clear();
            records = null;
        }

        if (recordAdapter != null) {
            recordAdapter.release();
            recordAdapter = null;
        }

        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit confirmation once it is ready, otherwise finishes; the key is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitHandlerReady && exitDialog != null) {
                exitDialog.show();
                return true;
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 0: {
                // Runs on each showing of the saved dialog, so the delete confirmation always
                // shows the current count, e.g. 3 selected rows give 3.
                String message = String.format(Locale.US, getString(R.string.delete_selected_confirm_msg), selectedPositions.size());
                PromptDialog promptDialog = (PromptDialog) dialog;
                promptDialog.setMessage(message);
                break;
            }
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returns at once unless isResumed is set, which also skips the resets in the finally
        // block below.
        if (!isResumed) {
            return;
        }

        fetchRemoteConfig();

        // Reload records
        if (records != null) {
            // Reloads only when the list size differs from countNewRecordings; a reload clears
            // selections, so the check-all state is reset too.
            int count = recordStore.countNewRecordings();
            if (records.size() != count) {
                reloadRecords();
                if (allChecked) {
                    checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
                    allChecked = false;
                }
            }
        }

        if (!BasicPreferences.isClearVoicePrompt(this)) {
            unclearPromptText.setTypeface(null, Typeface.BOLD);
        } else {
            unclearPromptText.setTypeface(Typeface.create(unclearPromptText.getTypeface(), Typeface.NORMAL));
        }

        // The banner is removed as soon as the ad-blocker entitlement is held.
        if (PurchasePrefs.isAdBlockerEntitled(this)) {
            hideBannerAd();
        }

        long elapsed = System.currentTimeMillis() - lastExitPromptTime;
        // Integer division gives whole seconds: 2999 ms gives 2 and keeps the dialog, 3000 ms
        // gives 3 and rebuilds it.
        if (elapsed / 1000 >= 3) {
            String exitMessage = getString(R.string.common_sure_to_exit);
            exitDialog = new ExitDialog(this, exitMessage);
            lastExitPromptTime = System.currentTimeMillis();
        }

        // At most one prompt per resume, in this order: corrupted data, update, best-practice
        // screen, rate dialog. Each one returns early, and the finally block still clears the
        // click, message and force-rate state.
        try {
            // Show corrupted data dialog
            if (!pendingMessage.isEmpty()) {
                errorMessage = pendingMessage;
                if (dialogShown) {
                    // Removing the saved dialog makes createCorruptedDataDialog run again with the
                    // new errorMessage.
                    removeDialog(5);
                } else {
                    dialogShown = true;
                }
                showDialog(5);
                return;
            }

            if (updateVersionCode > 0) {
                if (224 < updateVersionCode) {
                    // The post-increment makes this true only the first time, e.g. a second resume
                    // sees 1 and skips the dialog.
                    if (resumeCount++ == 0) {
                        showDialog(7);
                        return;
                    }
                }
            }

            // Show best practice page when there is only one record.
            if (BasicPreferences.isVideoBp(this)) {
                int count = recordStore.countNewRecordings();
                if (DeviceUtils.getDeviceModelInfo() != null) {
                    // Together the two checks mean exactly one record, and this applies only on
                    // devices with model info.
                    if (count <= 1 && count > 0) {
                        Intent intent = new Intent(this, BestPractiseActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
            }

            // Show rate dialog
            if (shouldShowRate()) {
                showRateDialog();
                return;
            }
        } finally {
            itemClicked = false;
            pendingMessage = "";
            forceRate = false;
        }
    }

}
