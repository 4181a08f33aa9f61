/*
 * Polls the call state to end a recording after the call goes idle: each run either finishes the
 * service's recording or posts the service's stopRecordTask again after 500 ms.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.telephony.TelephonyManager;

class CallStatePoller implements Runnable {

    final CallRecorderService service;

    CallStatePoller(CallRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {

        TelephonyManager telManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {

            // Without a telephony service nothing is reposted, so polling stops here.
            return;
        }

        // Example: a start time of 10,000 ms and a current time of 25,000 ms give 15,000 ms, which
        // is under 20,000, so the task is reposted even if the phone is idle.
        long startTime = service.currentRecord.getStartTime().getTime();
        long current = System.currentTimeMillis();

        // Stop once at least 20 seconds have passed and the phone is idle; otherwise poll again
        if (current - startTime >= 20000L && telManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {

            service.updateStatusText();

            if (service.recorder != null && service.recorder.isRecording()) {
                service.callStopIgnored = true;
                service.finishRecording();
            }
        } else {

            service.handler.postDelayed(service.stopRecordTask, 500L);
        }
    }
}
