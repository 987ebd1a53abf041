package com.drabetro.cloud.entities;

/** A pushed notice: the item it opens (from the push extras) and the notice text (content). */
public class PushNotificationEntity extends NewItem {
}
