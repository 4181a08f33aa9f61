package com.torridex.callrecorder;

/**
 * Replaces the service's recorder with a new one on each run. The record's direction (1 incoming,
 * 2 outgoing) becomes the recorder's split mode.
 */
class StartRecorderTask implements Runnable {
    final CallRecorderService service;

    StartRecorderTask(CallRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.callState = 0;

        this.service.recorder = new MicToMp3Recorder(this.service, this.service.autoSpeaker, this.service.currentRecord.getDirection());
        boolean res = this.service.recorder.startRecording(this.service.recordPath, this.service.audioSource);
        if (res) {
            Logger.log("mRecMicToMp3 start ok");
            // Removing before reposting leaves exactly one stop check queued, 100 ms later.
            this.service.handler.removeCallbacks(this.service.stopRecordTask);
            this.service.callStopIgnored = false;
            this.service.handler.postDelayed(this.service.stopRecordTask, 100L);
        } else {
            this.service.updateStatusText();
        }
    }
}
