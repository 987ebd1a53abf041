/*
 * Keeps one TextToSpeechHelper for the service's lifetime and drives it from RobotReadEntity
 * events on the default EventBus. It registers in onCreate and unregisters in onDestroy, so
 * commands arrive only while the service runs. EventBus finds onEventMainThread by its name and
 * calls it on the main thread, so the helper is only touched from there.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabetro.cloud.entities.RobotReadEntity;
import com.drabetro.cloud.utils.TextToSpeechHelper;

import de.greenrobot.event.EventBus;

/**
 * Reads text aloud in the background. It takes RobotReadEntity commands from EventBus: START reads
 * the given content from its beginning, STOP stops reading, CHANGE pauses or resumes.
 */
public class VoiceReadService extends Service {
    private TextToSpeechHelper speechHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        speechHelper = new TextToSpeechHelper(this);
        // Registered after the helper exists, so no event can reach a null helper.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting does nothing beyond onCreate. START_NOT_STICKY means the system does not
        // restart the service after killing it.
        return START_NOT_STICKY;
    }

    public void onEventMainThread(RobotReadEntity entity) {
        switch (entity.getAction()) {
            case RobotReadEntity.START:
                // stop() also frees the synthesizer, so a fresh one is made for each reading
                speechHelper.stop();
                speechHelper.init(this);
                speechHelper.setText(entity.getContent());
                // Reset after setText and before speakNext, so speaking starts from the helper's
                // first piece of the new text.
                speechHelper.resetIndex();
                speechHelper.speakNext();
                break;
            case RobotReadEntity.STOP:
                speechHelper.stop();
                break;
            case RobotReadEntity.CHANGE:
                // One command toggles: it pauses while speaking, otherwise it resumes.
                if (speechHelper.isPlaying()) {
                    speechHelper.pause();
                } else {
                    speechHelper.resume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no command reaches the helper while or after it stops.
        EventBus.getDefault().unregister(this);
        speechHelper.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
