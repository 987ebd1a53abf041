// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.api.UIKitOptions: UIKit settings.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Folder for the app's pictures, audio and logs. */
    public String appCacheDir;
}
