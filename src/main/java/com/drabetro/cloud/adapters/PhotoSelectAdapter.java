/*
 * Only declares the listener that callers implement; the class has no fields or views of its own.
 */
package com.drabetro.cloud.adapters;

import android.view.View;

/**
 * Picked pictures shown as thumbnails with a delete mark. Callers hear taps on a picture
 * (onItemClick) and on its delete mark (onItemDelete).
 */
public class PhotoSelectAdapter {

    public interface OnItemListener {
        void onItemDelete(View view, int position);

        void onItemClick(View view, int position);
    }
}
