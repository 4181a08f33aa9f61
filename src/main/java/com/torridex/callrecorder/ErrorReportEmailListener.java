/*
 * When a dialog button is clicked, builds an error-report email from MainActivity. It puts the
 * activity's errorMessage, the API level and the device build fields into a plain-text ACTION_SEND
 * intent addressed to the support mailbox. It then shows a chooser so the user picks the mail app.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class ErrorReportEmailListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ErrorReportEmailListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_SEND);
        String emailSubject = "Error Report-Sample Voice Log-" + "2.2.1";
        // errorMessage is read at click time, not when the listener is created, so the report
        // carries whatever value the activity holds then.
        String emailBody = "Exception: " + this.activity.errorMessage + "\n";
        emailBody += "API Level " + Build.VERSION.SDK + "\n";
        emailBody += "Device " + Build.DEVICE + "\n";
        emailBody += "Manufacturer " + Build.MANUFACTURER + "\n";
        emailBody += "Model " + Build.MODEL + "\n";
        emailBody += "Product " + Build.PRODUCT + "\n";
        emailBody += "\n";
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@voicelog.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        i.putExtra(Intent.EXTRA_TEXT, emailBody);
        this.activity.startActivity(Intent.createChooser(i, "Send mail..."));
    }
}
