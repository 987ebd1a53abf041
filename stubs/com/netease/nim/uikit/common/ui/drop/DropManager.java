// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.common.ui.drop.DropManager: drag-to-clear state of unread bubbles.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static DropManager instance;

    public static DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    /** Ends dragging; a new session gets a fresh manager. */
    public void destroy() {
        instance = null;
    }
}
