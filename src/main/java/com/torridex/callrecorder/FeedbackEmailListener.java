/*
 * When a dialog button is clicked, starts a feedback email from the settings screen. It follows
 * the same ACTION_SEND and chooser path as the error report but uses a feedback subject and body.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class FeedbackEmailListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    FeedbackEmailListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_SEND);
        String emailSubject = "Feedback-Sample Voice Log-" + "2.2.1";
        // The body opens with the localized feedback text, followed by the API level, the build
        // fields and a blank line. A dashed divider comes next, and a second localized string is
        // appended straight after the dashes.
        String emailBody = activity.getString(R.string.setting_feedback) + "\n";
        emailBody += "API Level " + Build.VERSION.SDK + "\n";
        emailBody += "Device " + Build.DEVICE + "\n";
        emailBody += "Manufacturer " + Build.MANUFACTURER + "\n";
        emailBody += "Model " + Build.MODEL + "\n";
        emailBody += "Product " + Build.PRODUCT + "\n";
        emailBody += "\n";
        emailBody += "---------------------------------";
        emailBody += this.activity.getString(R.string.email_to_express_record_no_voice_body);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@voicelog.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        i.putExtra(Intent.EXTRA_TEXT, emailBody);
        activity.startActivity(Intent.createChooser(i, "Send mail..."));
    }
}
