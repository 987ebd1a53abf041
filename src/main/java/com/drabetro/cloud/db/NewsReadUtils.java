/*
 * Records which news items the user has read and colours their titles to match. A read marker is
 * written twice: into a string kept through AppUtil and as a NewReadedItem row in newsReadedTable
 * through DatabaseManager. The lookups shown here query only the table. markItemReaded sets the
 * item's flag and recolours its title right away, then stores the marker on a background thread.
 * highlightText separately colours title characters that appear in a search string.
 */
package com.drabetro.cloud.db;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.CmsLinearLayout;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class NewsReadUtils {
    /**
     * Each call builds a new DatabaseHelper and checks for a row whose contentid equals the given
     * id.
     */
    public static boolean isNewsReaded(Context context, String contentId) {
        return DatabaseManager.getInstance(context).exists(new DatabaseHelper(context), NewReadedItem.class, "newsReadedTable", " where contentid = ?",
                new String[]{contentId});
    }

    public static List<NewReadedItem> getReadedNews(Context context) {
        // An empty where clause with no arguments returns every stored row.
        return DatabaseManager.getInstance(context).query(new DatabaseHelper(context), NewReadedItem.class, "newsReadedTable", "", new String[]{});

    }

    /**
     * Synchronized on the class, so two threads marking the same id cannot both see it as unread
     * and both save it. Returns whether it was already read before this call, which is false the
     * first time.
     */
    public static synchronized boolean markNewsReaded(Context context, String contentId) {
        boolean hasReaded = isNewsReaded(context, contentId);
        if (!hasReaded) {
            saveReadedItem(context, new NewReadedItem(contentId, 1));
        }
        return hasReaded;
    }

    /**
     * Marks the item read, keyed by content id with url as the fallback.
     * With both empty, nothing is stored and false is returned.
     */
    public static boolean markNewsReaded(Context context, NewItem item) {
        if (!TextUtils.isEmpty(item.getContentid())) {
            return markNewsReaded(context, item.getContentid());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            // The url is stored in the contentid column, so a later isNewsReaded check must pass
            // the same url.
            return markNewsReaded(context, item.getUrl());
        } else {
            return false;
        }
    }

    public static void saveReadedItem(Context context, NewReadedItem item) {
        // The string store is updated before the database row.
        AppUtil.addStringToReadedString(context, item.getContentid());
        //同样存数据库
        DatabaseManager.getInstance(context).save(new DatabaseHelper(context), item);
    }

    public static void setTitleColor(Context context, int readed, TextView titleTv) {

        if (titleTv == null) {
            return;
        }
        // Template 4 and TEMPLATE_FIVE each get their own pair of colours; every other template
        // uses the default pair.
        int readColor = 0, normalColor = 0;
        switch (TemplateManager.getTemplates(context)) {
            case 4:
                readColor = context.getResources().getColor(R.color.color_8c8c8c);
                normalColor = context.getResources().getColor(R.color.color_4a4a4a);
                break;
            case TemplateManager.TEMPLATE_FIVE:
                normalColor = context.getResources().getColor(R.color.color_222222);
                readColor = context.getResources().getColor(R.color.color_777777);
                break;
            default:
                normalColor = context.getResources().getColor(R.color.color_262626);
                readColor = context.getResources().getColor(R.color.color_8c8c8c);
                break;
        }
        // Only 1 counts as read; any other value gives the normal colour.
        titleTv.setTextColor(readed == 1 ? readColor : normalColor);
    }

    /**
     * 设置已读标题颜色
     */
    public static void markItemReaded(final Context context, View view, final NewItem item) {
        if (item == null) {
            return;
        }
        // The flag is set before the view check, so the item counts as read even when there is no
        // view to recolour.
        item.setIsReaded(1);
        if (view == null) {
            return;
        }
        // Layouts without news_item_title can still expose a title through the Cms layout types.
        // If none is found, setTitleColor returns early on the null view.
        TextView titleTv = view.findViewById(R.id.news_item_title);
        if (titleTv == null) {
            if (view instanceof CmsLinearLayout) {
                titleTv = ((CmsLinearLayout) view).getTextView();
            } else if (view instanceof CmsRelativeLayout) {
                titleTv = ((CmsRelativeLayout) view).getTextView();
            }
        }
        setTitleColor(context, 1, titleTv);
        // The database write runs off the calling thread, and its boolean result is discarded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                markNewsReaded(context, item);
            }
        }).start();
    }

    public static void markItemReadedById(Context context, View view, String contentId) {
        // The item carries only the id. If contentId is empty and there is no url, nothing is
        // stored, but the title is still recoloured.
        NewItem item = new NewItem();
        item.setContentid(contentId);
        markItemReaded(context, view, item);
    }

    public static void highlightText(TextView textView, String text) {
        if (textView == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(textView.getText()))
            return;

        String title = textView.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();
        String letter;
        // Matching is done per character, not per substring. For the title "abc" and text "ca", a
        // and c are wrapped in font tags and b is not. The colour is element 1 of the theme's
        // gradient colour array.
        for (int i = 0; i < title.length(); i++) {
            letter = String.valueOf(title.charAt(i));
            if (text.contains(letter)) {//包含
                letter = "<font color='" + TemplateManager.getGradientThemeColor(textView.getContext())[1] + "'>" + letter + "</font>";
            }
            stringBuilder.append(letter);
        }
        textView.setText(Html.fromHtml(stringBuilder.toString()));
    }

}
