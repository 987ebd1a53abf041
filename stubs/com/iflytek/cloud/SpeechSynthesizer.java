// Stand-in for iFlytek MSC SDK com.iflytek.cloud.SpeechSynthesizer: "speaks" by recording each text and calling its listener, in order, on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    public static final int ERROR_EMPTY_TEXT = 20009;
    public static final int ERROR_DESTROYED = 21002;
    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> spokenTexts = new ArrayList<>();
    private SynthesizerListener listener;
    private String text;
    private int generation;
    private boolean speaking;
    private boolean paused;
    private boolean destroyed;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (!speaking || paused) {
                return;
            }
            SynthesizerListener current = listener;
            current.onSpeakProgress(100, 0, text.length());
            speaking = false;
            current.onCompleted(null);
        }
    };

    /** Null until SpeechUtility.createUtility has been given an appid. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /**
     * Here every key and value is ignored and the answer is always true, whereas the SDK's
     * synthesizer applies parameters such as the voice and speed to the speech it makes.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Every text accepted by startSpeaking, in order. */
    public List<String> getSpokenTexts() {
        return spokenTexts;
    }

    /** Returns 0, or an error code when destroyed or the text is empty; a new text replaces the one in progress. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (destroyed) {
            return ERROR_DESTROYED;
        }
        if (text == null || text.isEmpty()) {
            return ERROR_EMPTY_TEXT;
        }
        handler.removeCallbacks(finish);
        final int started = ++generation;
        this.text = text;
        this.listener = listener;
        speaking = true;
        paused = false;
        spokenTexts.add(text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started == generation && speaking) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, text.length(), null);
                }
            }
        });
        handler.post(finish);
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(finish);
            final SynthesizerListener current = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current.onSpeakPaused();
                }
            });
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            final SynthesizerListener current = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current.onSpeakResumed();
                }
            });
            handler.post(finish);
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacks(finish);
        generation++;
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        if (synthesizer == this) {
            synthesizer = null;
        }
        return true;
    }
}
