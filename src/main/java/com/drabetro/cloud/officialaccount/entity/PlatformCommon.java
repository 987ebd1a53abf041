package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/** The server's answer to an account follow or unfollow; callers only check that it came. */
public class PlatformCommon implements Serializable {
}
