/*
 * Adapts the robot chat list to one row layout that holds a time line, a left bubble, a right
 * bubble and a news area, and shows only the part an entry needs. getView chooses by the entry's
 * service and side: a time entry shows its timestamp, and a user entry shows its answer text. A
 * robot news entry shows a fixed line followed by the news found, and any other robot entry shows
 * the text from resultText. bindNews builds one child row per result and links it to the news item
 * at the same position.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.RobotDetailActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.RobotEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The robot chat: time rows (service "time"), the robot's answers on the left and the user's words
 * on the right. A news answer lists the news found; a tap opens one in RobotDetailActivity.
 */
public class ChatAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setList is called.
     */
    private List<RobotEntity> list = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list; changes show after notifyDataSetChanged. */
    public void setList(List<RobotEntity> list) {
        // null becomes an empty list, so getCount never sees null.
        this.list = list == null ? new ArrayList<RobotEntity>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RobotEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.robot_chat_item, parent, false);
        TextView timeView = view.findViewById(R.id.chat_time);
        TextView leftView = view.findViewById(R.id.chat_left);
        TextView rightView = view.findViewById(R.id.chat_right);
        LinearLayout newsLayout = view.findViewById(R.id.chat_news);
        RobotEntity entity = getItem(position);
        boolean isTime = "time".equals(entity.getService());
        // Every part is shown or hidden on each call because convertView may come from an entry of
        // another kind.
        timeView.setVisibility(isTime ? View.VISIBLE : View.GONE);
        leftView.setVisibility(!isTime && entity.isLeft() ? View.VISIBLE : View.GONE);
        rightView.setVisibility(!isTime && !entity.isLeft() ? View.VISIBLE : View.GONE);
        // Rows added for an earlier news entry are removed before this entry is bound.
        newsLayout.removeAllViews();
        newsLayout.setVisibility(View.GONE);
        if (isTime) {
            // The time is read as milliseconds and shown as month-day and hour:minute; a new
            // formatter is made for each row.
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(entity.getTime())));
        } else if (!entity.isLeft()) {
            rightView.setText(answerText(entity));
        } else if ("news".equals(entity.getService()) && entity.getData() != null) {
            // Reached only for a robot news entry whose data is present; news without data takes
            // the plain-text branch below.
            leftView.setText(R.string.robot_find_news);
            bindNews(newsLayout, entity.getData());
        } else {
            leftView.setText(resultText(entity));
        }
        return view;
    }

    private void bindNews(LinearLayout newsLayout, RobotEntity.DataBean data) {
        List<RobotEntity.DataBean.ResultData> results = data.getResult();
        if (results == null) {
            return;
        }
        // A news answer with no result list shows the fixed line alone, with the news area hidden.
        newsLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < results.size(); i++) {
            View row = inflater.inflate(R.layout.robot_chat_news_item, newsLayout, false);
            ((TextView) row.findViewById(R.id.news_item_title)).setText(results.get(i).getTitle());
            ImageLoader.getInstance().displayImage(results.get(i).getImgUrl(), (ImageView) row.findViewById(R.id.news_item_image),
                    ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
            // The i-th result's title and picture are paired with the i-th news item; if that list
            // is shorter or absent, the row still shows but a tap does nothing.
            final NewItem item = data.getLists() != null && i < data.getLists().size() ? data.getLists().get(i) : null;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without a URL is ignored as well.
                    if (item != null && item.getUrl() != null) {
                        Intent intent = new Intent(context, RobotDetailActivity.class);
                        intent.putExtra("url", item.getUrl());
                        context.startActivity(intent);
                    }
                }
            });
            newsLayout.addView(row);
        }
    }

    /** The words of a translation, joke, poem or recipe answer, else the plain answer text. */
    private static String resultText(RobotEntity entity) {
        String service = entity.getService();
        RobotEntity.DataBean data = entity.getData();
        if (data != null && data.getResult() != null && !data.getResult().isEmpty()) {
            // Only the first result is used; a translation, joke, poem or recipe with an empty
            // result list falls back to the answer text.
            RobotEntity.DataBean.ResultData result = data.getResult().get(0);
            if ("translation".equals(service)) {
                return result.getTranslated();
            } else if ("joke".equals(service) || "poetry".equals(service)) {
                return result.getContent();
            } else if ("cookbook".equals(service)) {
                return result.getSteps();
            }
        }
        return answerText(entity);
    }

    private static String answerText(RobotEntity entity) {
        // A missing answer gives an empty string.
        return entity.getAnswer() == null ? "" : entity.getAnswer().getText();
    }
}
