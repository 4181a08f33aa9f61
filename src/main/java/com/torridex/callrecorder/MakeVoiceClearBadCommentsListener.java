/*
 * Starts an email share from MakeVoiceClearActivity to report a recording problem, with device
 * details added so the report identifies the phone.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class MakeVoiceClearBadCommentsListener implements DialogInterface.OnClickListener {
    final MakeVoiceClearActivity activity;

    MakeVoiceClearBadCommentsListener(MakeVoiceClearActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a bad-comments report email with the button_cannot_record2 text first.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent("android.intent.action.SEND");
        String subject = "Bad Comments Report-ExampleSoft Call Recorder-" + "2.2.1";
        String body = this.activity.getString(R.string.button_cannot_record2) + "\n";
        String apiLevelLine = "API Level " + Build.VERSION.SDK + "\n";
        // The body is the first button text, then lines for API level, device, manufacturer, model
        // and product, then a blank line and a dashed rule, with the
        // email_to_express_record_no_voice_body text joined straight after the dashes and no
        // newline between them.
        body = body + apiLevelLine + "Device " + Build.DEVICE + "\n" + "Manufacturer " + Build.MANUFACTURER + "\n" + "Model " + Build.MODEL + "\n" + "Product " + Build.PRODUCT + "\n" + "\n" + "---------------------------------" + this.activity.getString(R.string.email_to_express_record_no_voice_body);
        i.setType("plain/text");
        i.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        i.putExtra("android.intent.extra.SUBJECT", subject);
        i.putExtra("android.intent.extra.TEXT", body);
        // The chooser lets the user pick which app sends the mail; the subject holds a fixed
        // report title and the app version.
        this.activity.startActivity(Intent.createChooser(i, "Send mail..."));
    }
}
