// Stand-in for the maker's library com.cmstopcloud.librarys.utils.ImageLoaderUtil: saving pictures to the gallery.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageLoaderUtil {

    /** Adds the bitmap to the device's pictures; returns its content URI, or null when that failed. */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        String title = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
    }
}
