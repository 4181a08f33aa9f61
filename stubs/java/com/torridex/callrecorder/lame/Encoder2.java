/*
 * Stand-in for the second native library (libmp3lame2, JNI) behind
 * com.torridex.callrecorder.lame.Encoder2: its voice-engine processing of the recorded samples.
 * This Java stand-in leaves the samples as they are; the MP3 itself is written by Encoder.
 */
package com.torridex.callrecorder.lame;

public class Encoder2 {
    private Encoder2() {
    }

    /**
     * Processes count samples in place. Returns 0.
     */
    public int torridexVOEProcess(short[] samples, int count, int mode) {
        return 0;
    }

    public void close() {
    }

    public static class Builder {
        public Builder(int inSampleRate, int channels, int outSampleRate, int bitrate) {
        }

        public Builder setQuality(int quality) {
            return this;
        }

        public Encoder2 build() {
            return new Encoder2();
        }
    }
}
