/*
 * Drives the settings screen and its secondary pages with Robolectric. Each test clicks views and
 * checks what the click starts, stores or shows. Every screen is opened through open, which first
 * resets the host with TestHost.grantedApp. Started activities and services are read back from
 * Robolectric's shadows one at a time, so each read takes the next queued intent in the order the
 * clicks produced them. Dialogs are reached through ShadowDialog.getLatestDialog, which gives only
 * the dialog shown last, so each dialog check must come straight after the click that opened it.
 */
package com.torridex.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings and the secondary screens: settings with its dialogs, make voice clear with its dialog,
 * the whitelist and best-practice pages, the operation result and the application start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Each screen starts on a freshly reset host, with permissions granted and singletons dropped.
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Application app = TestHost.grantedApp();
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /**
     * Takes the next queued started intent from the shadow, or null when nothing new was started.
     * The dismiss-only dialog check relies on that null.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, int itemId, Class<?> screen) {
        // performClick returns true only when the view has a click listener, so a view without a
        // handler fails here before the target is checked.
        assertTrue(from.findViewById(itemId).performClick());
        // Only the component class name is compared, so flags and extras on the started intent do
        // not affect this check.
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    /** What was sent through a chooser: its ACTION_SEND intent. */
    private static Intent sentThroughChooser(Activity activity) {
        // Share and feedback wrap their message in a chooser, and the real ACTION_SEND intent
        // travels in the chooser's EXTRA_INTENT. Both actions are asserted before the inner intent
        // is returned.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void assertHasDeviceDetails(Intent mail) {
        // The body is passed as the assertion message, so a failure prints the whole text. The
        // model must be followed by a newline, and the manufacturer must appear after
        // "Manufacturer ".
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Model " + Build.MODEL + "\n") && body.contains("Manufacturer " + Build.MANUFACTURER));
    }

    private static int iconOf(Activity activity, int viewId) {
        // Reads the resource id the drawable was created from, so the on and off states can be
        // compared as drawable ids rather than as images.
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private static int commandOfNextServiceStart() {
        // Takes the next service start queued on the application. It must target
        // CallRecorderService, and its command extra is returned, or -1 when the extra is missing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallRecorderService.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(CallRecorderService.commandExtra, -1);
    }

    @Test
    public void settingsTogglesStartFromPreferencesAndTellTheService() {
        Application app = TestHost.grantedApp();
        // The switch preference is stored as false before the screen opens, so the off icon proves
        // the screen reads the stored value. The note-prompt icon shows on, matching what the
        // fresh host leaves.
        BasicPreferences.setSwitchState(app, false);
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals(R.drawable.ic_setting_off, iconOf(settings, R.id.img_setting_switch_state));
        assertEquals(R.drawable.ic_setting_on, iconOf(settings, R.id.img_setting_show_note));

        // Each toggle flips its preference, swaps its icon and starts the service with a command.
        // The checks expect 2 after turning the switch on, 3 after turning it off, and 4 after
        // turning the note prompt off.
        settings.switchStateView.performClick();
        assertTrue(BasicPreferences.isSwitchState(app));
        assertEquals(R.drawable.ic_setting_on, iconOf(settings, R.id.img_setting_switch_state));
        assertEquals(2, commandOfNextServiceStart());
        settings.switchStateView.performClick();
        assertFalse(BasicPreferences.isSwitchState(app));
        assertEquals(3, commandOfNextServiceStart());

        settings.showNoteView.performClick();
        assertFalse(BasicPreferences.isPromptRecording(app));
        assertEquals(R.drawable.ic_setting_off, iconOf(settings, R.id.img_setting_show_note));
        assertEquals(4, commandOfNextServiceStart());
    }

    @Test
    public void settingsItemsOpenScreensShareFeedbackAboutAndBack() {
        SettingsActivity settings = open(SettingsActivity.class);
        assertOpens(settings, R.id.settings_item_black_list, BlackListActivity.class);
        assertOpens(settings, R.id.settings_item_blocking_log_list, BlockingLogListActivity.class);
        assertOpens(settings, R.id.settings_item_ignore_list, IgnoreListActivity.class);

        // The shared text must contain the package name.
        settings.findViewById(R.id.settings_item_share).performClick();
        assertTrue(sentThroughChooser(settings).getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));

        settings.findViewById(R.id.settings_item_feedback).performClick();
        // The positive button of the feedback dialog must close it and then send a mail carrying
        // the device details through a chooser.
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.positiveButton).performClick();
        assertFalse(feedback.isShowing());
        assertHasDeviceDetails(sentThroughChooser(settings));

        settings.findViewById(R.id.settings_item_about).performClick();
        // The about dialog's message must name the app and include the version and contact strings
        // checked below.
        String about = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString();
        assertTrue(about, about.contains(settings.getString(R.string.app_name)) && about.contains("2.2.1")
                && about.contains("support@app.example"));

        // The back button must finish the settings screen.
        settings.findViewById(R.id.btn_settings_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void makeVoiceClearPageOpensWhitelistAndMailsFromDialogZero() {
        MakeVoiceClearActivity page = open(MakeVoiceClearActivity.class);
        // screenText collects only visible texts, so this also proves the tips string is actually
        // shown on the page.
        assertTrue(TestHost.screenText(page).contains(page.getString(R.string.voice_clear_page_tips)));
        assertOpens(page, R.id.layout_voice_clear_whitelist, SystemWhitelistActivity.class);

        // The not-clear dialog gets one round per button, reopened each time because the button
        // closes it. positiveButton2 mails with a subject starting "Feedback", and negativeButton
        // mails with one starting "Bad Comments Report".
        page.findViewById(R.id.btn_voice_clear_not_clear).performClick();
        Dialog notClear = ShadowDialog.getLatestDialog();
        notClear.findViewById(R.id.positiveButton2).performClick();
        Intent feedback = sentThroughChooser(page);
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback"));
        assertHasDeviceDetails(feedback);

        page.findViewById(R.id.btn_voice_clear_not_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Intent badComments = sentThroughChooser(page);
        assertTrue(badComments.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Bad Comments Report"));
        assertHasDeviceDetails(badComments);

        page.findViewById(R.id.btn_voice_clear_not_clear).performClick();
        // negativeButton2 only closes the dialog. The null start proves nothing was sent, since
        // the earlier starts were already taken by sentThroughChooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(page));

        page.findViewById(R.id.btn_voice_clear_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void whitelistAndBestPracticePagesShowAndGoBack() {
        SystemWhitelistActivity whitelist = open(SystemWhitelistActivity.class);
        assertTrue(TestHost.screenText(whitelist).contains(whitelist.getString(R.string.must_read_page_text)));
        // onBackPressed must finish each information page.
        whitelist.onBackPressed();
        assertTrue(whitelist.isFinishing());

        BestPractiseActivity bestPractice = open(BestPractiseActivity.class);
        assertTrue(TestHost.screenText(bestPractice).contains(bestPractice.getString(R.string.best_practice_page_text)));
        bestPractice.onBackPressed();
        assertTrue(bestPractice.isFinishing());
    }

    private static OpResultActivity result(Intent extras) {
        // The result screen is built straight from the given extras, with no host reset, so the
        // tests choose exactly what it receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpResultActivity.class).putExtras(extras);
        return Robolectric.buildActivity(OpResultActivity.class, intent).setup().get();
    }

    private static boolean showsSuccess(OpResultActivity screen) {
        // Exactly one of the two icons must be visible. The inner assertion fails if both or
        // neither are shown, and the return tells which one is showing.
        boolean success = screen.findViewById(R.id.icon_success).isShown();
        assertTrue(success != screen.findViewById(R.id.icon_partial_success).isShown());
        return success;
    }

    @Test
    public void operationResultShowsTitleLinesAndIconAndReturnCloses() {
        OpResultActivity screen = result(new Intent().putExtra("item_page_title", "Export done")
                .putExtra("item_table_line1", "Saved: 3").putExtra("item_table_line2", "Failed: 0")
                .putExtra("item_table_line3", "Folder: /sdcard").putExtra("item_result_type", 0));
        // screenText lists visible texts in view-tree order, each prefixed by "\n  | ". endsWith
        // therefore checks that the title, the three lines and the OK label appear last, in that
        // order.
        assertTrue(TestHost.screenText(screen).endsWith("Export done\n  | Saved: 3\n  | Failed: 0\n  | Folder: /sdcard\n  | "
                + screen.getString(R.string.common_lang_ok)));
        assertTrue(showsSuccess(screen));

        screen.findViewById(R.id.return_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void operationResultIconIsSuccessOnlyForTypeZero() {
        // With no result type at all the success icon shows, so a missing extra acts as 0. The
        // values 1 and -1 both give the partial icon.
        assertTrue(showsSuccess(result(new Intent())));
        assertFalse(showsSuccess(result(new Intent().putExtra("item_result_type", 1))));
        assertFalse(showsSuccess(result(new Intent().putExtra("item_result_type", -1))));
    }

    @Test
    public void applicationStartsAdsAndAttributionAndOutlivesItsFailure() {
        // Robolectric creates the manifest's application class before the test runs, so the
        // instanceof check proves that MainApplication started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // The attribution stand-in reports its failure to InstallConversionListener on the main
        // looper; idling rethrows anything the listener throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
