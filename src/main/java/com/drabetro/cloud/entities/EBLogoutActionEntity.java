package com.drabetro.cloud.entities;

/** EventBus event: the user asked to sign out. */
public class EBLogoutActionEntity {
}
