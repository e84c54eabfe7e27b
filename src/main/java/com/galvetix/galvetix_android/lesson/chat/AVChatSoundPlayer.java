/*
 * Creates one player lazily and keeps at most one ToneGenerator at a time. Play and stop are
 * synchronized on the instance, so a stop from another thread cannot interleave with building the
 * next generator.
 */
package com.galvetix.galvetix_android.lesson.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the call tones on the voice call stream. One shared instance: play replaces any tone
 * still sounding and stop silences it.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        /**
         * Ringback while the callee is being rung; it repeats until stop.
         */
        CONNECTING
    }

    private static AVChatSoundPlayer instance;

    private ToneGenerator toneGenerator;

    /**
     * The context is not kept: the tones come from ToneGenerator, which needs none.
     */
    public static synchronized AVChatSoundPlayer instance(Context context) {
        // Lazy creation under the class lock: two threads calling at once still get the same
        // instance.
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Releasing the previous generator first keeps only one alive; without it each play would
        // leave the old tone running.
        stop();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        switch (type) {
            case CONNECTING:
                toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                break;
        }
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            // Release frees the generator for good, and nulling the field makes a second stop do
            // nothing.
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
