// Stand-in for iFlytek AIUI SDK com.iflytek.aiui.AIUIAgent: answers written text from its Q&A table, sending events on the main thread.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.iflytek.aiui.AIUIConstant.*;

public class AIUIAgent {
    public static final int ERROR_NOT_WORKING = 10111;
    /** The open Q&A skill: question -> answer text (filled by tests). Other text gets an intent with no answer (rc 4). */
    public static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AIUIListener listener;
    private final String scene;
    private int state = STATE_IDLE;
    private boolean destroyed;

    private AIUIAgent(String scene, AIUIListener listener) {
        this.scene = scene;
        this.listener = listener;
    }

    /** params is the JSON config; null when it is not JSON or has no login.appid. */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        try {
            JSONObject config = new JSONObject(params);
            String appId = config.getJSONObject("login").optString("appid");
            if (appId.isEmpty()) {
                return null;
            }
            JSONObject global = config.optJSONObject("global");
            return new AIUIAgent(global != null ? global.optString("scene", "main") : "main", listener);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public void sendMessage(AIUIMessage message) {
        if (destroyed) {
            return;
        }
        switch (message.msgType) {
            case CMD_START:
                if (state == STATE_IDLE) {
                    setState(STATE_READY);
                }
                break;
            case CMD_STOP:
                setState(STATE_IDLE);
                break;
            case CMD_WAKEUP:
                if (state != STATE_IDLE) {
                    setState(STATE_WORKING);
                }
                break;
            case CMD_WRITE:
                write(message);
                break;
            default:
                break;
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void setState(int newState) {
        state = newState;
        post(new AIUIEvent(EVENT_STATE, newState, 0, "", null));
    }

    private void write(AIUIMessage message) {
        String params = message.params == null ? "" : message.params;
        if (state != STATE_WORKING || !params.contains("data_type=text") || message.data == null) {
            post(new AIUIEvent(EVENT_ERROR, ERROR_NOT_WORKING, 0, "{\"error\":\"agent is not awake or data is not text\"}", null));
            return;
        }
        String text = new String(message.data, StandardCharsets.UTF_8).trim();
        try {
            JSONObject intent = new JSONObject().put("text", text);
            // In this stub, the only answers are those already placed in ANSWERS, and no request
            // leaves the device. The AIUI SDK instead sends the written text to iFlytek's cloud
            // service, which works out the intent and chooses the reply, so its results there are
            // not fixed by the app.
            String answer = ANSWERS.get(text);
            if (answer != null) {
                intent.put("rc", 0).put("service", "openQA").put("answer", new JSONObject().put("text", answer).put("type", "T"));
            } else {
                intent.put("rc", 4);
            }
            JSONObject content = new JSONObject().put("cnt_id", "0").put("dte", "utf8").put("dtf", "json");
            JSONObject item = new JSONObject().put("params", new JSONObject().put("sub", "nlp").put("scene", scene))
                    .put("content", new JSONArray().put(content));
            Bundle data = new Bundle();
            data.putByteArray("0", new JSONObject().put("intent", intent).toString().getBytes(StandardCharsets.UTF_8));
            post(new AIUIEvent(EVENT_RESULT, 0, 0, new JSONObject().put("data", new JSONArray().put(item)).toString(), data));
        } catch (JSONException e) {
            post(new AIUIEvent(EVENT_ERROR, ERROR_NOT_WORKING, 0, e.getMessage(), null));
        }
    }

    private void post(final AIUIEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
