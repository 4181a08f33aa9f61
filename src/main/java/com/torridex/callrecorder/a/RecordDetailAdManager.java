/*
 * Process-wide NativeAdManager whose ad unit id is a string resource, read through the context
 * given to the first getInstance call; later contexts are ignored.
 */
package com.torridex.callrecorder.a;

import android.content.Context;

import com.torridex.callrecorder.R;

public class RecordDetailAdManager extends NativeAdManager {
    private Context context;
    private static RecordDetailAdManager instance = null;

    // constructor
    private RecordDetailAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public static RecordDetailAdManager getInstance(Context context) {
        synchronized(RecordDetailAdManager.class) {
            if (instance == null) {
                instance = new RecordDetailAdManager(context);
            }
            return instance;
        }
    }

    @Override
    public String getAdUnitId() {
        // The resource is looked up again on every call through the stored context.
        return context.getString(R.string.admob_native_record_detail_activity);
    }
}
