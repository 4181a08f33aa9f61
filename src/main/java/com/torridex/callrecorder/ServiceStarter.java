/*
 * Chooses the start call by API level; both paths hand the same intent to the system, so callers
 * build the command and this class only picks how it is delivered.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

/**
 * Starts CallRecorderService with a command intent. From API 26 on the start must be a foreground
 * start, since the receivers call this while the app may be in the background; the service then
 * goes foreground in onCreate.
 */
public class ServiceStarter {
    // The permissions the service needs before it initializes.
    public static final List<String> PERMISSIONS = new RequiredPermissions();

    public static void start(Context context, Intent intent) {
        // startForegroundService exists only from API 26, so older versions must take the plain
        // startService path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
