// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.ServerAddresses: private-deployment server addresses.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class ServerAddresses implements Serializable {
    public String lbs;
    public String defaultLink;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosDownloadUrlFormat;
}
