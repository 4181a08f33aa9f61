/*
 * Stand-in for the native LAME MP3 encoder with its voice processing (JNI into libmp3lame) behind
 * com.torridex.callrecorder.lame.Encoder. Written in Java on jump3r (pure-Java LAME), so the
 * recordings are real MP3 files.
 */
package com.torridex.callrecorder.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

public class Encoder {
    private final LameEncoder lame;
    private final int channels;
    private byte[] pcm = new byte[0];

    private Encoder(Builder builder) {
        this.channels = builder.channels;
        AudioFormat source = new AudioFormat(builder.inSampleRate, 16, builder.channels, true, false);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(LameEncoder.P_BITRATE, builder.bitrate);
        properties.put(LameEncoder.P_QUALITY, builder.quality);
        properties.put(LameEncoder.P_CHMODE, builder.channels == 1 ? "mono" : "jointstereo");
        properties.put(LameEncoder.P_VBR, Boolean.FALSE);
        AudioFormat target = new AudioFormat(LameEncoder.MPEG1L3, builder.outSampleRate,
                AudioSystem.NOT_SPECIFIED, builder.channels, AudioSystem.NOT_SPECIFIED,
                AudioSystem.NOT_SPECIFIED, false, properties);
        this.lame = new LameEncoder(source, target);
    }

    /**
     * Voice processing of one block of samples in place. With enhancement 1 the level is doubled,
     * clipped to the 16-bit range. Returns -1 when the block is rejected, here only for an empty
     * one.
     */
    public int process(short[] samples, int count, int enhancement) {
        if (count <= 0) {
            return -1;
        }
        if (enhancement == 1) {
            for (int i = 0; i < count; i++) {
                int value = samples[i] * 2;
                samples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
            }
        }
        return 0;
    }

    /**
     * Encodes samples from left (and right, for two channels) into mp3buf. Returns the number of
     * bytes written, which may be 0 while LAME buffers a frame, or -1 on an error.
     */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        int length = samples * channels * 2;
        if (pcm.length < length) {
            pcm = new byte[length];
        }
        int pos = 0;
        for (int i = 0; i < samples; i++) {
            pos = put(left[i], pos);
            if (channels == 2) {
                pos = put(right[i], pos);
            }
        }
        try {
            return lame.encodeBuffer(pcm, 0, length, mp3buf);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private int put(short sample, int pos) {
        // little endian, as the source format says
        pcm[pos] = (byte) sample;
        pcm[pos + 1] = (byte) (sample >> 8);
        return pos + 2;
    }

    /**
     * Writes the frames LAME still holds into mp3buf and returns their byte count.
     */
    public int flush(byte[] mp3buf) {
        return lame.encodeFinish(mp3buf);
    }

    public void close() {
        lame.close();
    }

    public static class Builder {
        final int inSampleRate;
        final int channels;
        final int outSampleRate;
        final int bitrate;
        int quality = LameEncoder.QUALITY_MIDDLE;

        public Builder(int inSampleRate, int channels, int outSampleRate, int bitrate) {
            this.inSampleRate = inSampleRate;
            this.channels = channels;
            this.outSampleRate = outSampleRate;
            this.bitrate = bitrate;
        }

        /**
         * The audio session id is for the platform's own voice processing, which this stand-in
         * does not use.
         */
        public Builder(int inSampleRate, int channels, int outSampleRate, int bitrate, int audioSessionId) {
            this(inSampleRate, channels, outSampleRate, bitrate);
        }

        /**
         * LAME quality, 0 (best, slowest) to 9 (fastest).
         */
        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
