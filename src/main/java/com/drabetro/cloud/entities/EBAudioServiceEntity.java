/*
 * Carries one AudioPlayerType in a public field that subscribers read directly; the field may be
 * null.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/** EventBus event: tells the audio player service what to do. */
public class EBAudioServiceEntity {
    public AudioPlayerType type;

    public EBAudioServiceEntity(AudioPlayerType type) {
        this.type = type;
    }
}
