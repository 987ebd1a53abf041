/*
 * A chat screen that sends typed or spoken text to an iFlytek AIUI agent and shows the replies in
 * a list. Typed text goes in through the send button and speech through a recognizer dialog; both
 * end in sendText, which writes the text to the agent and adds the user's message to the list. The
 * agent's NLP result comes back through aiuiListener. It is either shown directly or first turned
 * into a keyword news search by searchNews, and then addEntity adds it to the list. Each change
 * serializes the whole chat list to SharedPreferences. addEntity also posts a RobotReadEntity on
 * EventBus so the started VoiceReadService can read the reply aloud.
 */
package com.drabetro.cloud.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.adapters.ChatAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.RobotEntity;
import com.drabetro.cloud.entities.RobotReadEntity;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppManager;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotFragment extends BaseFragment {
    private TextView speakButton;
    private EditText inputText;
    /**
     * Flipped by the switch button and false at start. While true, the speak button is visible,
     * the text field is gone and the send button is greyed out and not clickable.
     */
    private boolean isKeyboardMode;
    private View switchButton;
    private ListView chatListView;
    private TextView sendButton;
    private ChatAdapter chatAdapter;
    /**
     * Editor for chatPrefs. Every write under "robot_chat" stores the complete chat list as JSON
     * and is committed at once.
     */
    private SharedPreferences.Editor chatEditor;
    private SharedPreferences chatPrefs;
    /**
     * Collects the recognizer's partial texts for one utterance. A new buffer is made on each
     * touch-down, and it is set to null after the last part has been sent.
     */
    private StringBuilder resultBuffer;
    private RecognizerDialog recognizerDialog;
    /**
     * The last state reported by an AIUI state event. sendText reads it to decide whether a wakeup
     * must come before a write.
     */
    private int aiuiState = AIUIConstant.STATE_IDLE;
    /**
     * Created lazily by initAgent on the first button click. It is stopped, destroyed and cleared
     * in onDestroy.
     */
    private AIUIAgent aiuiAgent = null;
    /**
     * The history in memory, handed to the adapter as its list. Time separators, user messages and
     * replies all live here in display order.
     */
    private List<RobotEntity> chatEntities = new ArrayList<RobotEntity>();

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_robot;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityUtils.initAsr(currentActivity);
        // initView reads the saved chat from chatPrefs, so this must have run before it.
        chatPrefs = currentActivity.getSharedPreferences("robot_config", Context.MODE_PRIVATE);
        chatEditor = chatPrefs.edit();
        // Starts the voice service with the "robot" extra set. onHiddenChanged starts it the same
        // way each time the fragment is shown again.
        Intent intent = new Intent(currentActivity, VoiceReadService.class);
        intent.putExtra("robot", true);
        currentActivity.startService(intent);
        setPermissionCallback(permissionCallback);
    }

    /**
     * 设置权限回调
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void noPermission(List<String> deniedPermissions) {
            // Reacts only when microphone permission is among the denied ones.
            // shouldShowRequestPermissionRationale returns false once the user has refused and
            // asked not to be asked again, and only then does the settings dialog appear.
            if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.RECORD_AUDIO)) {
                    showAlertDialog(getResources().getString(R.string.record_perm_dialog_msg), getResources().getString(R.string.storage_dialog_positive));
                }
            }
        }
    };

    /**
     * 显示语音提示框
     */
    private void showAlertDialog(String message, final String positiveText) {
        Dialog dialog = DialogUtils.getInstance(currentActivity).createAlertDialog(getResources().getString(R.string.audioString),
                message, positiveText, null, new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onPositiveClick(Dialog dialog, View positiveButton) {
                        dialog.dismiss();
                        // The action depends on the positive label the dialog was built with. The
                        // storage_dialog_positive label opens the app's system settings and
                        // finishes every activity. Any other label asks again for RECORD_AUDIO
                        // with request code 100.
                        if (getResources().getString(R.string.storage_dialog_positive).equals(positiveText)) {
                            ActivityUtils.startApplicationMannager(currentActivity);
                            AppManager.getAppManager().finishAllActivity();
                        } else {
                            ActivityCompat.requestPermissions(currentActivity,
                                    new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View negativeButton) {
                        dialog.dismiss();

                    }
                });
        // With cancel and outside taps disabled, the dialog closes only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding posts a read request with action -1, which differs from the action 1 that
        // addEntity uses for text to be spoken. Showing the fragment starts the service again.
        if (hidden) {
            RobotReadEntity entity = new RobotReadEntity();
            entity.setAction(-1);
            EventBus.getDefault().post(entity);

        } else {
            Intent intent = new Intent(currentActivity, VoiceReadService.class);
            intent.putExtra("robot", true);
            currentActivity.startService(intent);

        }
    }

    @Override
    protected void initView(View rootView) {
        inputText = findView(R.id.et_text);
        speakButton = findView(R.id.tv_speak);
        chatListView = findView(R.id.listview);
        sendButton = findView(R.id.tv_send);
        sendButton.setOnClickListener(this);
        switchButton = findView(R.id.iv_switch);
        switchButton.setOnClickListener(this);
        // Restores the saved history. An empty string means nothing has been saved yet.
        String chat = chatPrefs.getString("robot_chat", "");
        chatAdapter = new ChatAdapter(currentActivity);
        chatListView.setAdapter(chatAdapter);
        if (!TextUtils.isEmpty(chat)) {
            List<RobotEntity> entities;
            try {
                // A parse failure is caught and only logged, so the list starts empty and the
                // stored JSON is left in place until the next save overwrites it.
                entities = FastJsonTools.createJsonToListBean(chat, RobotEntity.class);
                chatEntities.addAll(entities);
                chatAdapter.setList(chatEntities);
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatEntities.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One recognizer dialog is built here and reused for every press of the speak button.
        recognizerDialog = new RecognizerDialog(currentActivity, null);
        speakButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts recognition. Returning true for every action consumes
                // the whole touch stream on this view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without microphone permission, checkPerms fails and nothing starts. A
                        // denial then goes to permissionCallback.
                        if (checkPerms(new String[]{Manifest.permission.RECORD_AUDIO})) {
                            resultBuffer = new StringBuilder();
                            recognizerDialog.setParameter("language", "zh_cn");
                            recognizerDialog.setParameter("accent", "wuhanese");
                            recognizerDialog.setListener(recognizerListener);
                            recognizerDialog.show();
                            // The dialog's view tagged "textlink" is looked up in its window and
                            // its text set to empty after show().
                            TextView linkView = recognizerDialog.getWindow().getDecorView().findViewWithTag("textlink");
                            linkView.setText("");
                        }
                        break;
                }
                return true;

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Neither button acts until an agent exists. If creation fails, the click is dropped.
        if (!initAgent())
            return;
        switch (v.getId()) {
            case R.id.iv_switch:
                if (isKeyboardMode) {
                    switchButton.setBackground(getResources().getDrawable(R.drawable.robot_voice));
                    speakButton.setVisibility(View.GONE);
                    inputText.setVisibility(View.VISIBLE);
                    sendButton.setTextColor(getResources().getColor(R.color.color_E34C4C));
                    sendButton.setClickable(true);
                    isKeyboardMode = false;
                } else {
                    switchButton.setBackground(getResources().getDrawable(R.drawable.keyboard));
                    speakButton.setVisibility(View.VISIBLE);
                    inputText.setVisibility(View.GONE);
                    sendButton.setTextColor(getResources().getColor(R.color.color_999999));
                    sendButton.setClickable(false);
                    isKeyboardMode = true;
                }
                break;
            case R.id.tv_send:
                String text = inputText.getText().toString();
                // An empty field sends nothing, so no empty message is written to the agent or
                // stored.
                if (!TextUtils.isEmpty(text)) {
                    sendText(text);
                }
                break;
        }
    }

    /**
     * 添加消息到列表
     */
    private void addEntity(RobotEntity entity) {
        // Adds an agent reply, persists the list and picks the text to be read aloud. Both
        // searchNews paths set a service before calling this, since getService() is dereferenced
        // below.
        chatEntities.add(entity);
        chatAdapter.setList(chatEntities);
        chatAdapter.notifyDataSetChanged();
        String json = JSON.toJSON(chatEntities).toString();
        chatEditor.putString("robot_chat", json);
        chatEditor.commit();
        RobotReadEntity robotReadEntity = new RobotReadEntity();
        robotReadEntity.setAction(1);
        // The service name chooses the spoken text. News reads a fixed found-news string.
        // Translation, joke, poetry and cookbook read a field of only the first result item, for
        // example result[0].steps for "cookbook". Every other service, including "null", reads the
        // answer text.
        if (entity.getService().equals("news")) {
            robotReadEntity.setContent(getString(R.string.robot_find_news));
        } else if (entity.getService().equals("translation")) {
            robotReadEntity.setContent(entity.getData().getResult().get(0).getTranslated());
        } else if (entity.getService().equals("joke")) {
            robotReadEntity.setContent(entity.getData().getResult().get(0).getContent());
        } else if (entity.getService().equals("poetry")) {
            robotReadEntity.setContent(entity.getData().getResult().get(0).getContent());
        } else if (entity.getService().equals("cookbook")) {
            robotReadEntity.setContent(entity.getData().getResult().get(0).getSteps());
        } else {
            robotReadEntity.setContent(entity.getAnswer().getText());
        }
        EventBus.getDefault().post(robotReadEntity);

        // Scrolls to the newest entry so the reply just added is visible.
        if (chatEntities.size() > 1) {
            chatListView.setSelection(chatEntities.size() - 1);
        }
    }

    private RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.i("RecognizerResult", "RecognizerResult==" + recognizerResult.getResultString());
            // Each partial result is parsed by ActivityUtils.parseGrammarResult and appended. When
            // isLast is true, the joined text goes to sendText as one message.
            resultBuffer.append(ActivityUtils.parseGrammarResult(currentActivity, recognizerResult.getResultString()));
            if (isLast) {
                sendText(resultBuffer.toString());
                resultBuffer = null;
            }
        }

        // Recognition errors are ignored. Nothing is sent, and the buffer is replaced on the next
        // press.
        @Override
        public void onError(SpeechError speechError) {

        }
    };

    /**
     * 搜索关键字新闻
     */
    private void searchNews(final RobotEntity entity) {
        // Asks for page 1 with up to 15 news items, using the entity's recognized text as the
        // keyword. The result lands on the same entity.
        CTMediaCloudRequest.getInstance().searchNewsListData(1, 15, entity.getText(), NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity data) {
                handleNewsResult(data);
            }

            public void handleNewsResult(NewsItemEntity newsEntity) {
                // With no news found, the reply becomes the robot_no_text string. The second
                // setService call overrides the first, so the service ends as "null" and addEntity
                // reads the answer text.
                if (newsEntity.getLists().size() == 0) {
                    RobotEntity.Answer answer = new RobotEntity.Answer();
                    answer.setText(getString(R.string.robot_no_text));
                    entity.setService("no_text");
                    entity.setAnswer(answer);
                    entity.setService("null");
                } else {
                    List<NewItem> lists = newsEntity.getLists();
                    List<RobotEntity.DataBean.ResultData> result = new ArrayList<RobotEntity.DataBean.ResultData>();
                    // Each news item becomes a result row holding its thumbnail and title. The raw
                    // items are also kept in lists on the same DataBean.
                    for (NewItem data : lists) {
                        RobotEntity.DataBean.ResultData resultData = new RobotEntity.DataBean.ResultData();
                        resultData.setImgUrl(data.getThumb());
                        resultData.setTitle(data.getTitle());
                        result.add(resultData);
                    }
                    RobotEntity.DataBean dataBean = new RobotEntity.DataBean();
                    dataBean.setResult(result);
                    dataBean.setLists(lists);
                    entity.setData(dataBean);
                    entity.setService("news");
                }
                // Both the found and the not-found cases are marked as left-side replies and
                // stamped with the current time.
                entity.setLeft(true);
                entity.setTime(System.currentTimeMillis());
                addEntity(entity);
            }

            @Override
            public void onFailure(String message) {
                // A failed request produces the same reply as an empty result.
                RobotEntity.Answer answer = new RobotEntity.Answer();
                answer.setText(getString(R.string.robot_no_text));
                entity.setAnswer(answer);
                entity.setService("null");
                entity.setLeft(true);
                entity.setTime(System.currentTimeMillis());
                addEntity(entity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The agent is stopped before it is destroyed. Setting it to null lets initAgent build a
        // new one if it is needed again.
        if (aiuiAgent != null) {
            // 停止 AIUI 服务
            AIUIMessage msg = new AIUIMessage(AIUIConstant.CMD_STOP, 0, 0, null, null);
            aiuiAgent.sendMessage(msg);
            aiuiAgent.destroy();
            aiuiAgent = null;
        }
    }

    /**
     * 讯飞ai回调
     */
    private AIUIListener aiuiListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                // 结果事件
                case AIUIConstant.EVENT_RESULT:
                    try {
                        // Reads the first entry of the result's data array, then that entry's
                        // params and the first item of its content array.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);
                        // cnt_id is the key of the result bytes in the event's data bundle. The
                        // bytes are decoded as UTF-8 JSON.
                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id), "utf-8"));
                            String sub = params.optString("sub");
                            // Only results whose sub is "nlp" are handled. Other subtypes are
                            // dropped.
                            if ("nlp".equals(sub)) {
                                String resultStr = cntJson.optString("intent");
                                Log.i("RobotFragment", resultStr);
                                RobotEntity entity = FastJsonTools.createJsonBean(resultStr, RobotEntity.class);
                                // A "news" intent, or one with no answer text, is sent to the news
                                // search. For example, service "news" goes to the search even when
                                // it has an answer text. Anything else is shown as it came.
                                if (("news".equals(entity.getService()) || entity.getAnswer() == null) || TextUtils.isEmpty(entity.getAnswer().getText())) {
                                    searchNews(entity);
                                } else {
                                    entity.setLeft(true);
                                    entity.setTime(System.currentTimeMillis());
                                    addEntity(entity);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure while parsing, such as a missing key or a missing byte
                        // array, is logged, and that result is dropped.
                        e.printStackTrace();
                    }

                    break;
                // 状态事件
                case AIUIConstant.EVENT_STATE:
                    // For state events, arg1 carries the agent state that sendText compares
                    // against STATE_WORKING.
                    aiuiState = event.arg1;
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 发送文字消息，并保存到本地配置
     */
    private void sendText(String text) {
        // Unless the latest AIUI state event said the agent is working, it is woken before the new
        // text is written. The agent must already exist; onClick ensures this by calling initAgent
        // first.
        if (AIUIConstant.STATE_WORKING != aiuiState) {
            // 唤醒
            AIUIMessage wakeupMsg = new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null);
            aiuiAgent.sendMessage(wakeupMsg);
        }
        // The field is cleared before the write, so the same text is not sent twice by a second
        // tap.
        inputText.setText("");
        try {
            byte[] textData = text.getBytes("utf-8");
            // 写入文本
            AIUIMessage writeMessage = new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0, "data_type=text,tag=abc123", textData);
            aiuiAgent.sendMessage(writeMessage);

            long time = System.currentTimeMillis();
            // The user's own message carries its text as the answer text and, unlike the replies,
            // has no left flag set.
            RobotEntity entity = new RobotEntity();
            RobotEntity.Answer answer = new RobotEntity.Answer();
            answer.setText(text);
            entity.setAnswer(answer);
            entity.setTime(time);

            // A "time" separator comes before the very first message. After that, the size is 1,
            // so the check below is skipped for this message.
            if (chatEntities.size() == 0) {
                RobotEntity timeEntity = new RobotEntity();
                timeEntity.setTime(time);
                timeEntity.setLeft(true);
                timeEntity.setService("time");
                chatEntities.add(timeEntity);
            }
            if (chatEntities.size() > 1) {
                // A further separator is added when at least 600000 ms (10 × 60 × 1000) have
                // passed since the last entry. For example, a gap of 600000 ms adds one, and a gap
                // of 599999 ms does not.
                if ((time - chatEntities.get(chatEntities.size() - 1).getTime()) >= 10 * 60 * 1000) {
                    RobotEntity timeEntity = new RobotEntity();
                    timeEntity.setTime(time);
                    timeEntity.setLeft(true);
                    timeEntity.setService("time");
                    chatEntities.add(timeEntity);
                }
            }
            chatEntities.add(entity);
            // The list is saved before the adapter is refreshed, so the stored history already
            // includes this message.
            String json = JSON.toJSON(chatEntities).toString();
            chatEditor.putString("robot_chat", json);
            chatEditor.commit();
            chatAdapter.setList(chatEntities);
            chatAdapter.notifyDataSetChanged();
            if (chatEntities.size() > 1) {
                chatListView.setSelection(chatEntities.size() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /***
     * 判断是否初始化AI对象
     */
    private boolean initAgent() {
        // The agent is built from the asset config with aiuiListener attached, then sent CMD_START
        // once. Later calls reuse it.
        if (null == aiuiAgent) {
            aiuiAgent = AIUIAgent.createAgent(currentActivity, readAgentConfig(), aiuiListener);
            // 启动 AIUI 服务
            AIUIMessage startMsg = new AIUIMessage(AIUIConstant.CMD_START, 0, 0, null, null);
            aiuiAgent.sendMessage(startMsg);
        }
        // If createAgent returned null, an error text is put in the input field and false is
        // returned, which makes onClick skip the button.
        if (null == aiuiAgent) {
            inputText.setText("创建 AIUI Agent 失败！");
        }
        return aiuiAgent != null;

    }

    /***
     * 读取ai 配置文件
     */
    private String readAgentConfig() {
        // Reads cfg/aiui_phone.cfg from assets, sets login.appid and returns the JSON again as
        // text. On an IO error the result is "". If the JSON fails to parse, the raw file text is
        // returned unchanged.
        AssetManager assetManager = getResources().getAssets();
        String result = "";
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            // The buffer is sized by available() and filled by a single read call before the
            // stream is closed.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            result = new String(buffer);
            JSONObject resultJson = new JSONObject(result);
            JSONObject login = resultJson.getJSONObject("login");
            login.put("appid", "YOUR_AIUI_APPID");
            result = resultJson.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
