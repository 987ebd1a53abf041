package com.drabetro.cloud.entities;

/** EventBus event: signing out is done. */
public class EBLogoutResultEntity {
}
