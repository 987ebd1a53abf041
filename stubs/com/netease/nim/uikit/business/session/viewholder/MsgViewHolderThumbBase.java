// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase: thumbnail sizing.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {

    /** Longest thumbnail edge: about half the screen width. */
    public static int getImageMaxEdge() {
        return (int) (0.515 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
