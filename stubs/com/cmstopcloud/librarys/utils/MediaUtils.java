// Stand-in for the maker's library com.cmstopcloud.librarys.utils.MediaUtils: camera shots and image shrinking before upload.
package com.cmstopcloud.librarys.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils {
    private static final int MAX_SIDE = 1280;
    /** Camera shots waiting for afterCamera, by file name. */
    private static final Map<String, Uri> pendingShots = new HashMap<>();
    /** Shrunk copies made for upload; deleteBakFile removes them. */
    private static final List<File> bakFiles = new ArrayList<>();

    /** Opens the camera; the shot goes to the pictures store until afterCamera copies it to its file. */
    public static void startCamera(Fragment fragment, int requestCode, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = fragment.requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        pendingShots.put(fileName, uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Copies the shot taken by startCamera to path (its file name is the one given there). */
    public static boolean afterCamera(Context context, String path) {
        File file = new File(path);
        Uri uri = pendingShots.remove(file.getName());
        if (uri == null) {
            return file.exists();
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On a worker thread, replaces each "image" file by a copy at most MAX_SIDE pixels on its longer
     * side (JPEG), then sends the empty message what to handler.
     */
    public static void startTransformImageTask(final List<UploadFileEntity> files, final int what, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                for (UploadFileEntity file : new ArrayList<>(files)) {
                    if ("image".equals(file.getType())) {
                        String shrunk = shrink(file.getPath());
                        if (shrunk != null) {
                            file.setPath(shrunk);
                        }
                    }
                }
                handler.sendEmptyMessage(what);
            }
        }.start();
    }

    private static String shrink(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "bak_" + System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        synchronized (bakFiles) {
            bakFiles.add(out);
        }
        return out.getAbsolutePath();
    }

    public static void deleteBakFile() {
        synchronized (bakFiles) {
            for (File file : bakFiles) {
                file.delete();
            }
            bakFiles.clear();
        }
    }
}
