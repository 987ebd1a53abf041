/*
 * Supplies a ViewPager with pages built by a subclass's makePage and maps each page number back to
 * an item index. The adapter owns a private copy of the items, and setList and clear replace or
 * empty it and then notify the pager. Each page's click listener captures its item index when the
 * page is created.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of items (the mall's banner pictures and limited offers). With more than one
 * item the pages wrap around: page 0 shows the last item and page size + 1 the first, so there are
 * size + 2 pages. Clicks report the item's index in the list.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    protected Context context;
    private List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LoopPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<T> items) {
        // Copying the caller's list means the caller's later edits do not reach the pages until
        // setList is called again.
        list = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 items give 5 pages, 1 item gives 1 page with no wrapping, and no items
        // give none.
        return list.size() > 1 ? list.size() + 2 : list.size();
    }

    private int indexOf(int page) {
        int size = list.size();
        // Shifts the page back by one and wraps. With size 3, page 0 gives (0 - 1 + 3) % 3 = 2,
        // the last item; page 1 gives 0; page 4 gives 0 again.
        return size > 1 ? (page - 1 + size) % size : page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The two extra pages report the index of the item they copy, so a click on page 0 and a
        // click on page size both report size - 1.
        final int index = indexOf(position);
        View page = makePage(container, list.get(index));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(index);
                }
            }
        });
        container.addView(page);
        return page;
    }

    /** The view of one item's page. */
    protected abstract View makePage(ViewGroup container, T item);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // which setList and clear rely on to show the new items.
        return POSITION_NONE;
    }
}
