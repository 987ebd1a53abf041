/*
 * Holds small shared helpers for the comment and report screens. They check whether a local file
 * is already uploaded, pull a readable message out of a server error reply, and show it as a
 * toast. showError uses getErrorMessage and falls back to the "no network" text when no message is
 * found.
 */
package com.drabetro.cloud.comment;

import android.content.Context;
import android.text.TextUtils;

import cn.cjn.dmhp.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.base.CmsException;

import java.util.List;

/**
 * Small shared helpers of the comment and report screens.
 */
public class CommonUtils {

    /** Whether a file of this local path is among the uploaded ones. */
    public static boolean isUploaded(List<FileEntity> uploadedFiles, String path) {
        // A null list or null path gives false instead of throwing.
        if (uploadedFiles == null || path == null) {
            return false;
        }
        for (FileEntity file : uploadedFiles) {
            // Paths must match exactly; the same file under another path string counts as not
            // uploaded.
            if (path.equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message in a server error answer: the "message" (or "msg") of a JSON object, else the
     * answer itself.
     */
    public static String getErrorMessage(String info) {
        // A null or empty reply is returned as it is, which is null or "".
        if (TextUtils.isEmpty(info)) {
            return info;
        }
        try {
            Object json = JSON.parse(info);
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                String message = object.getString("message");
                // "msg" is used when "message" is missing or empty. For example,
                // {"message":"","msg":"bad"} gives "bad". When both are missing, the result is
                // null.
                return TextUtils.isEmpty(message) ? object.getString("msg") : message;
            }
        } catch (RuntimeException e) {
            // not JSON: the text is the message
        }
        // A JSON array or a bare value also ends here and is returned as raw text.
        return info;
    }

    /** Toasts why a request failed: the server's message, or "no network" when there is none. */
    public static void showError(Context context, Throwable t) {
        String message = null;
        if (t instanceof CmsException) {
            // Only a CmsException carries a server reply; any other error goes straight to the "no
            // network" text.
            message = getErrorMessage(((CmsException) t).getInfo());
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.nonet);
        }
        ToastUtils.show(context, message);
    }
}
