/*
 * Shows a small dialog with one row per team, placed just under an anchor view. Tapping a row
 * closes the dialog and opens that team's chat session. Rows and separators are built in code
 * inside a dark, rounded container from an inflated layout. The dialog window is transparent and
 * not dimmed, so only that container is visible.
 */
package com.drabetro.cloud.changjiangribao.neighbor.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.changjiangribao.neighbor.entity.TeamItem;
import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.drabetro.cloud.comment.ScreenUtils;

import java.util.List;

public class TeamChatPopup {

    public static void show(final Context context, final List<TeamItem> teamItemList, View anchor) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_neighbor_chat_list, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 设置宽度

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view was inflated with no parent and so had no layout params; this reads the ones
        // set when setContentView attached it. Moving these lines before setContentView would
        // return null here.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        LinearLayout chatContent = view.findViewById(R.id.chat_content);
        chatContent.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP)
                , context.getResources().getColor(R.color.color_e5242424)));

        int rowWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP);
        // An empty list leaves only the empty container.
        for (int i = 0; i < teamItemList.size(); i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setText(teamItemList.get(i).getTname());
            row.addView(textView);

            // A final copy of the loop index is needed because the anonymous listener cannot
            // capture the changing i.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the session starts, so it is not left open
                    // behind the chat screen.
                    dialog.dismiss();
                    NimSessionManager.getInstance().startTeamSession(context, teamItemList.get(index).getTid());
                }
            });
            chatContent.addView(row);

            // line
            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP)));
            line.setBackgroundColor(context.getResources().getColor(R.color.color_19ffffff));
            chatContent.addView(line);
        }

        // 设置显示位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero dim leaves the screen behind the popup undarkened.
        params.dimAmount = 0.0f;

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Left and top gravity make x and y absolute offsets from the window's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // 获取位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int width = anchor.getWidth();
        // Centers the 100dp popup under the anchor's midpoint by subtracting half its width. For
        // example, at density 3 an anchor at x=300 with width 80 has its midpoint at 340, and 340
        // minus 150 gives x=190.
        params.x = location[0] + width / 2 - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP);
        // Places the popup at the anchor's bottom edge. The status bar height is subtracted
        // because getLocationOnScreen counts from the very top of the screen. For example, with
        // the anchor at y=200, height 60 and a 72px status bar, y=188.
        params.y = location[1] + anchor.getHeight() - ScreenUtils.getStatusBarHeight(context);
        window.setAttributes(params);
        // A transparent window background leaves only the rounded container visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }
}
