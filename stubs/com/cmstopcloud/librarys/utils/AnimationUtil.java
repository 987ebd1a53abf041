// Stand-in for the maker's library com.cmstopcloud.librarys.utils.AnimationUtil: screen change animations.
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {

    /** Call right after startActivity/finish: type 0 fades the new screen in; other types show no animation. */
    public static void setActivityAnimation(Context context, int type) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(type == 0 ? android.R.anim.fade_in : 0,
                    type == 0 ? android.R.anim.fade_out : 0);
        }
    }
}
