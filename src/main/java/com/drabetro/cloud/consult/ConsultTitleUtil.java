/*
 * Picks the title for a consult screen: the title the caller passed in if it is present and
 * non-empty, otherwise the app's consult string.
 */
package com.drabetro.cloud.consult;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.cjn.dmhp.R;

import com.cmstopcloud.librarys.utils.StringUtils;

/**
 * 获取咨询标题
 */

public class ConsultTitleUtil {

    /**
     * Activities pass the title as the consult_title intent extra; with no intent, a missing extra
     * or an empty one, R.string.consult is used.
     */
    public static String getConsultTitle(Activity context) {
        String consult = context.getString(R.string.consult);
        if (context.getIntent() != null) {
            if (StringUtils.isEmpty(context.getIntent().getStringExtra("consult_title")))
                consult = context.getString(R.string.consult);
            else
                consult = context.getIntent().getStringExtra("consult_title");

        }
        return consult;
    }

    /**
     * Fragments read the title argument key instead, with the same fallback when arguments are
     * null or the value is empty.
     */
    public static String getConsultTitle(Fragment context) {
        String consult = context.getString(R.string.consult);
        if (context.getArguments() != null) {
            if (StringUtils.isEmpty(context.getArguments().getString("title")))
                consult = context.getString(R.string.consult);
            else
                consult = context.getArguments().getString("title");
        }
        return consult;
    }
}
