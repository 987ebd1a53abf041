/*
 * Reads long text aloud through a cloud speech synthesizer, one segment at a time. setText splits
 * the text with StringUtils.splitStringToList using maxSegmentLength. speakNext starts the segment
 * at segmentIndex and advances the index. The listener's onCompleted chains the next segment until
 * isAllSpoken, then marks the reading finished and posts an EventMessage on EventBus. pause,
 * resume and stop act on the current synthesizer; stop destroys it, so init must run again before
 * more speaking.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Bundle;

import com.drabetro.common.EventMessage;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TextToSpeechHelper {
    /**
     * Static and shared by every instance; a change applies only to later setText calls.
     */
    public static int maxSegmentLength = 500;
    private SpeechSynthesizer synthesizer;
    /**
     * isSpeaking becomes true once any segment has started and is cleared only by stop, isPlaying
     * follows pause and resume, and isFinished is set after the last segment completes.
     */
    private boolean isSpeaking = false;
    private boolean isPlaying = false;
    private boolean isFinished = false;
    private List<String> textSegments = new ArrayList<>();
    /**
     * Index of the next segment to start, not of the one being spoken.
     */
    private int segmentIndex = 0;

    public TextToSpeechHelper(Context context) {
        init(context);
    }

    public void init(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        //1.创建SpeechSynthesizer对象
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        // Creation can return null; the methods below check for it before use.
        if (synthesizer == null) {
            return;
        }
        //2、合成参数设置
        //设置使用云端合成
        synthesizer.setParameter("engine_type", "cloud");
        //设置发音人
        synthesizer.setParameter("voice_name", "xiaoyu");
        // 设置合成语速
        synthesizer.setParameter("speed", "50");
        // 设置合成音调
        synthesizer.setParameter("pitch", "50");
        // 设置合成音量
        synthesizer.setParameter("volume", "50");
        //设置播放器音频流类型 STREAM_MUSIC
        synthesizer.setParameter("stream_type", "3");
    }

    public void setVoice(String voice) {
        if (synthesizer == null) {
            return;
        }
        // Passing null for "params" clears earlier parameters, so each one is set again below
        // along with the new voice.
        synthesizer.setParameter("params", null);
        //设置使用云端合成
        synthesizer.setParameter("engine_type", "cloud");
        // 设置发音人
        synthesizer.setParameter("voice_name", voice);
        // 设置合成语速
        synthesizer.setParameter("speed", "50");
        // 设置合成音调
        synthesizer.setParameter("pitch", "50");
        // 设置合成音量
        synthesizer.setParameter("volume", "50");
        //设置播放器音频流类型 STREAM_MUSIC
        synthesizer.setParameter("stream_type", "3");
    }

    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // With three segments, the third speakNext leaves segmentIndex at 3, so the third
            // completion finds everything spoken; earlier completions start the next segment.
            if (isAllSpoken()) {
                isPlaying = false;
                isFinished = true;
                EventBus.getDefault().post(new EventMessage(3, 102));
            } else {
                // 继续朗读下一段
                speakNext();
                isPlaying = true;
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public void speakNext() {
        // get(segmentIndex) throws IndexOutOfBoundsException once the index reaches the list size,
        // so callers check isAllSpoken first. An empty current segment starts nothing and leaves
        // the index unchanged.
        if (null != synthesizer && textSegments != null && textSegments.size() > 0 && !StringUtils.isEmpty(textSegments.get(segmentIndex))) {
            int code = synthesizer.startSpeaking(textSegments.get(segmentIndex), listener);
            isSpeaking = true;
            isPlaying = true;
            isFinished = false;
            LogUtils.log("speech", "code=" + code);
            segmentIndex++;
        }
    }

    public void resume() {
        // Resuming needs a segment to have been started since the last stop.
        if (null != synthesizer && isSpeaking) {
            synthesizer.resumeSpeaking();
            isPlaying = true;
        }
    }

    public void pause() {
        if (null != synthesizer) {
            synthesizer.pauseSpeaking();
            isPlaying = false;
        }
    }

    /**
     * Also destroys the synthesizer (init makes a new one) and rewinds to the first segment.
     */
    public void stop() {
        if (null != synthesizer) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
            isSpeaking = false;
            isPlaying = false;
        }
        // The index is rewound even when there is no synthesizer, while isFinished keeps its
        // value.
        resetIndex();
    }

    public void resetIndex() {
        segmentIndex = 0;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setText(String text) {
        // The index is not reset here, so resetIndex or stop is needed before reading new text
        // from its start.
        this.textSegments = StringUtils.splitStringToList(text, maxSegmentLength);
    }

    public boolean isAllSpoken() {
        // A null list counts as all spoken.
        return textSegments == null || segmentIndex >= textSegments.size();
    }

    public boolean isFinished() {
        return isFinished;
    }
}
