/*
 * openMenu builds a MenuChildEntity from the menu id, list id and title. It then starts
 * MenuActivity with that entity under the "entity" extra and the title-bar choice under
 * "showTitle".
 */
package com.drabetro.cloud.utils;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.MenuActivity;
import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * Opens one menu entry of the server's menu (by its id) as a page of its own.
 */
public class MenuUtils {

    /**
     * @param showTitle whether the page has its title bar
     * @param listId    the entry's list id (0 when the menu id alone names the list)
     * @param backTitle the name of the page it is opened from (the page's own back button is used)
     */
    public static void openMenu(Activity activity, String title, String menuId, boolean showTitle, int listId, String backTitle) {
        MenuChildEntity entity = new MenuChildEntity();
        // menuId must be a decimal integer string. Anything else, null included, makes parseInt
        // throw NumberFormatException before anything opens.
        entity.setMenuid(Integer.parseInt(menuId));
        entity.setListid(listId);
        entity.setName(title);
        Intent intent = new Intent(activity, MenuActivity.class);
        // Sent as an intent extra, so MenuChildEntity has to be Serializable or Parcelable for
        // this call to exist.
        intent.putExtra("entity", entity);
        intent.putExtra("showTitle", showTitle);
        activity.startActivity(intent);
    }
}
