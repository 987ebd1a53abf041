// Stand-in for the maker's library com.cmstopcloud.librarys.utils.AppUtil: network state and the local object cache.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class AppUtil {
    private static final String READED_KEY = "readed_content_ids";

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Writes a Serializable object to a file named by key in the app's files dir (null deletes it). */
    public static synchronized boolean saveDataToLocate(Context context, String key, Object object) {
        File file = cacheFile(context, key);
        if (object == null) {
            return file.delete();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    /** The object saved under key, or null when there is none or it can no longer be read. */
    public static synchronized Object loadDataFromLocate(Context context, String key) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static File cacheFile(Context context, String key) {
        return new File(context.getFilesDir(), "cache_" + String.valueOf(key).replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** Adds a content id to the comma-separated list of read ids kept in the preferences. */
    public static void addStringToReadedString(Context context, String contentId) {
        if (StringUtils.isEmpty(contentId)) {
            return;
        }
        XmlUtils xml = XmlUtils.getInstance(context);
        String readed = xml.getKeyStringValue(READED_KEY, "");
        if (!Arrays.asList(readed.split(",")).contains(contentId)) {
            xml.saveKey(READED_KEY, readed.isEmpty() ? contentId : readed + "," + contentId);
        }
    }
}
