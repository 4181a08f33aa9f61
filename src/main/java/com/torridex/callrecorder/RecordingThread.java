package com.torridex.callrecorder;

import android.os.Build;

import com.torridex.callrecorder.lame.Encoder;
import com.torridex.callrecorder.lame.Encoder2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Owns one recording session. Whatever way run() exits, the final block clears the recording flag
 * and wakes a waiting stopRecording(), so the stop call cannot block forever.
 */
class RecordingThread extends Thread {
    final MicToMp3Recorder recorder;

    RecordingThread(MicToMp3Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        FileOutputStream OutStream = null;
        // bufferSize is in bytes; each 16-bit sample takes two of them
        short[] short_audio_data = new short[this.recorder.bufferSize / 2];
        // Output buffer sized from the sample count. With the default 49,152-byte buffer that is
        // 24,576 samples, so 30,720 + 7,200 = 37,920 bytes.
        int totalReadSize = (int) (short_audio_data.length * 1.25D) + //
                7200;
        byte[] audio_data = new byte[totalReadSize];
        int aacOutSize = 0, outFrames;

        try {
            String romVersion = Build.VERSION.RELEASE.toLowerCase();
            if (romVersion.equals("7.1.1")) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The session id must be set before the encoder is built, since the builder reads the
            // same id.
            this.recorder.audioConfig.setAudioSessionId(this.recorder.audioRecord.getAudioSessionId());
            Encoder.Builder builder = new Encoder.Builder(recorder.sampleRate, 1, recorder.sampleRate, 32, recorder.audioRecord.getAudioSessionId());
            builder.setQuality(7);
            recorder.mp3Encoder = builder.build();
            Encoder2.Builder builder2 = new Encoder2.Builder(recorder.sampleRate, 1, recorder.sampleRate, 32);
            builder2.setQuality(7);
            recorder.mp3Encoder2 = builder2.build();

            try {
                // Raises this thread's scheduling priority so reads keep pace with the audio
                // source.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                this.recorder.audioRecord.startRecording();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.recorder.audioConfig.apply();// after startRecording
            } catch (IllegalStateException e) {
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(4);
                }
                return;
            }

            try {
                OutStream = new FileOutputStream(new File(recorder.outputPath));
            } catch (FileNotFoundException e) {
                Logger.log("Error create file: " + e);
                recorder.audioRecord.stop();
                recorder.mp3Encoder.close();
                recorder.mp3Encoder2.close();
                return;
            }

            try {
                try {
                    try {
                        if (recorder.handler != null) {

                            recorder.handler.sendEmptyMessage(0);
                        }
                        recorder.lastActivityTime = System.currentTimeMillis();

                        while (recorder.recording) {
                            int readSize = recorder.audioRecord.read(//
                                    short_audio_data,
                                    0,
                                    short_audio_data.length);
                            if (readSize < 0) {
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(5);
                                }
                                break;
                            }
                            // A read under 160 samples would trim to nothing, so it is skipped.
                            if (readSize < 160)
                                continue;
                            // Trims to a multiple of 160 samples, e.g. 1000 becomes 960. The
                            // leftover samples of that read are dropped.
                            readSize = readSize - (readSize % 160);
                            recorder.totalSamples += readSize;
                            // With a steady read size this is true roughly every fourth read.
                            if (recorder.totalSamples / readSize % 4 == 0) {
                                // periodically re-check whether the speakerphone is on
                                recorder.speakerphoneOn = recorder.audioManager.isSpeakerphoneOn();
                            }
                            // software processing is skipped while the speaker is on, unless forced
                            if (recorder.processingForced || (!recorder.speakerphoneOn)) {
                                int ret = recorder.mp3Encoder.process(short_audio_data, readSize, recorder.enhancement); //
                                recorder.mp3Encoder2.torridexVOEProcess(short_audio_data, readSize, 1);
                                if (recorder.enhancement == 1) {
                                    Logger.log("Great Enhance Opened");
                                }

                                // A frame the processor rejects is skipped entirely, so it is
                                // neither encoded nor written.
                                if (ret == -1) {
                                    continue;
                                }
                            }

                            aacOutSize = recorder.mp3Encoder.encode(//
                                    short_audio_data, short_audio_data, readSize, audio_data);

                            if (aacOutSize < 0) {
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(6);
                                }
                                break;
                            }

                            // Split mode 1 writes from the first frame. Other modes throw away
                            // encoded output until 3000 ms have passed since the loop began.
                            if (recorder.splitMode == 1) {
                                recorder.headerWritten = true;
                            } else if (!recorder.headerWritten) {
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - recorder.lastActivityTime < 3000L) {
                                    continue;
                                } else {
                                    recorder.lastActivityTime = currentTime;
                                }
                                recorder.headerWritten = true;
                            }
                            if (aacOutSize == 0)
                                continue;

                            try {
                                OutStream.write(audio_data, 0, aacOutSize);
                            } catch (IOException e) {
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(7);
                                }
                                break;
                            }

                        }

                        // Writes whatever the encoder still holds after the loop ends, including
                        // after an error break.
                        outFrames = recorder.mp3Encoder.flush(audio_data);
                        if (outFrames < 0) {
                            if (recorder.handler != null) {
                                recorder.handler.sendEmptyMessage(6);
                            }
                        }

                        if (outFrames > 0) {
                            try {
                                OutStream.write(audio_data, 0, outFrames);
                            } catch (IOException e) {
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(7);
                                }
                            }
                        }
                    } finally {
                        Logger.log("stop record");
                        // Stops capture on every exit path, including exceptions.
                        recorder.audioRecord.stop();
                        recorder.stopTime = System.currentTimeMillis();
                    }
                } catch (Throwable e) {
                    recorder.mp3Encoder.close();
                    recorder.mp3Encoder2.close();
                    throw e;
                }
                recorder.mp3Encoder.close();
                recorder.mp3Encoder2.close();
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(1);
                }
            } finally {
                try {
                    OutStream.close();
                } catch (Exception e) {
                }
            }
        } finally {
            // Only a caller that asked to stop is waiting, so notify only when stopRequested is
            // set.
            synchronized (recorder.lock) {
                recorder.recording = false;
                if (recorder.stopRequested) {
                    recorder.stopRequested = false;
                    recorder.lock.notify();
                }
            }
        }
    }
}
