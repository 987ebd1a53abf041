// Stand-in for NetEase NIM UIKit (customised) com.netease.nim.uikit.api.wrapper.UpdateCallback: team events passed to the app.
package com.netease.nim.uikit.api.wrapper;

public interface UpdateCallback {
    void addAnnouncement(String groupId, String content, String accid, String groupName);

    void tjRoomIn(String tid);
}
