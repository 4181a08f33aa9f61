/*
 * Process-wide NativeAdManager that reads its ad unit id from a string resource through the
 * context passed to the first getInstance call. Contexts passed on later calls have no effect.
 */
package com.torridex.callrecorder.a;

import android.content.Context;

import com.torridex.callrecorder.R;

public class RecordPlayAdManager extends NativeAdManager {
    private Context context;
    private static RecordPlayAdManager instance = null;

    // constructor
    private RecordPlayAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public static RecordPlayAdManager getInstance(Context context) {
        synchronized(RecordPlayAdManager.class) {
            if (instance == null) {
                instance = new RecordPlayAdManager(context);
            }
            return instance;
        }
    }

    @Override
    public String getAdUnitId() {
        // Looked up afresh through the stored context each time it is called.
        return context.getString(R.string.admob_native_record_play_activity);
    }
}
