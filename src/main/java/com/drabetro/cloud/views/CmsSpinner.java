/*
 * The view is its own click listener and its own popup item listener. onClick opens a new modal
 * ListPopupWindow anchored to it. onItemClick records the position, shows the text, closes the
 * popup and then forwards the click to the outside listener. setList replaces the options and
 * resets the pick, so a position from an older list never carries over.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick-one field: tapping it drops down the list set by setList; the picked text is shown and
 * its position kept (-1 until something is picked).
 */
public class CmsSpinner extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The view's own list; setList copies the given items into it instead of keeping the caller's
     * list.
     */
    private final List<String> list = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    private ListPopupWindow popup;
    /**
     * -1 means nothing is picked; every setList resets it.
     */
    private int selectedPosition = -1;

    public CmsSpinner(Context context) {
        this(context, null);
    }

    public CmsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setList(List<String> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        selectedPosition = -1;
        setText("");
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // With no options a tap does nothing and no popup is made.
        if (list.isEmpty()) {
            return;
        }
        // A new popup is made on each tap; the field keeps the latest one so onItemClick can
        // dismiss it.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        popup.setOnItemClickListener(this);
        // Modal, so while open the popup receives all touch and key input.
        popup.setModal(true);
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // position indexes the same list the adapter shows, so get(position) is the picked text.
        setText(list.get(position));
        popup.dismiss();
        // Forwarded after the text and position are updated, so the listener can already read
        // getSelectedItemPosition.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
