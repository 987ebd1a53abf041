// Stand-in for iFlytek MSC SDK com.iflytek.cloud.ui.RecognizerDialog: a listening dialog that recognises the text handed to feed().
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    public static final int ERROR_NOT_LISTENING = 20017;
    private final TextView resultView;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        resultView = new TextView(context);
        resultView.setText("请说话…");
        root.addView(resultView);
        TextView link = new TextView(context);
        link.setTag("textlink");
        link.setText("语音识别能力由讯飞提供");
        root.addView(link);
        setContentView(root);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    /**
     * Here every key and value is ignored and the answer is always true, whereas the SDK's dialog
     * applies parameters such as the language to its recognition.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Recognises text while the dialog listens: delivers it as the last result, in the dictation JSON shape
     * {"sn":1,"ls":true,"ws":[{"cw":[{"w":text,"sc":0}]}]}, and closes the dialog.
     */
    public void feed(String text) {
        if (listener == null) {
            return;
        }
        if (!isShowing()) {
            listener.onError(new SpeechError(ERROR_NOT_LISTENING, "recognizer is not listening"));
            return;
        }
        String json = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":"
                + JSONObject.quote(text) + "}]}]}";
        resultView.setText(text);
        dismiss();
        listener.onResult(new RecognizerResult(json), true);
    }
}
