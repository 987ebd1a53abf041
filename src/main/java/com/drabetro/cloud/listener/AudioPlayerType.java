/*
 * Plain constants with no fields: a start, a pause and a release command.
 */
package com.drabetro.cloud.listener;

/**
 * Commands for the audio player service.
 */
public enum AudioPlayerType {
    SERVICE_START,
    SERVICE_PAUSE,
    SERVICE_RELEASE
}
