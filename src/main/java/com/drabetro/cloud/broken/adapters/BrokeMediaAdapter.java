/*
 * Shows picked media as rows. The view type is the media type, and binding chooses a loader image,
 * a video frame or a text line from it. Clicks and deletes read the position at tap time and go to
 * the photo listener for pictures, or to the media listener otherwise. setData replaces the
 * context as well as the list, and getItems and clear work on that same list.
 */
package com.drabetro.cloud.broken.adapters;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.PhotoSelectAdapter;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picked for a report, in the order picked: pictures (type 2) and videos (4) as
 * thumbnails, recordings (3) as a line with their length. Each has a delete mark. The list given to
 * setData is kept, not copied, so the caller's changes show after a notify.
 */
public class BrokeMediaAdapter extends RecyclerView.Adapter<BrokeMediaAdapter.MediaHolder> {
    private Context context;
    /**
     * getItems returns this live list rather than a copy.
     */
    private List<BrokeMediaIndex> items = new ArrayList<>();
    private PhotoSelectAdapter.OnItemListener photoListener;
    private OnItemListener mediaListener;

    public interface OnItemListener {
        void onItemDelete(View view, int position);

        void onItemClick(View view, int position);
    }

    public BrokeMediaAdapter(Context context) {
        this.context = context;
    }

    public List<BrokeMediaIndex> getItems() {
        return items;
    }

    public void setData(Context context, List<BrokeMediaIndex> items) {
        this.context = context;
        // A null list becomes a new empty one, so getItemCount and the binding code never meet
        // null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setPhotoListener(PhotoSelectAdapter.OnItemListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setMediaListener(OnItemListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void clear() {
        // This empties the list in place, which is the caller's own list when one was passed to
        // setData.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The types 2, 3 and 4 all inflate the same layout. The view type only keeps recycled
        // holders of one kind together.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(context).inflate(R.layout.broke_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {
        BrokeMediaIndex item = items.get(position);
        // The text is hidden only for pictures and the thumbnail only for recordings, so videos
        // show both.
        holder.text.setVisibility(item.getType() == 2 ? View.GONE : View.VISIBLE);
        holder.thumb.setVisibility(item.getType() == 3 ? View.GONE : View.VISIBLE);
        if (item.getType() == 2) {
            ImageLoader.getInstance().displayImage("file://" + item.getPath(), holder.thumb);
        } else if (item.getType() == 4) {
            // The video frame is decoded on the main thread during binding. ThumbnailUtils returns
            // null when it cannot read the file, and that clears the image.
            holder.thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
            holder.text.setText(R.string.video);
        } else {
            // Produces the audio label, a space, the length in seconds and a closing double quote,
            // for example 12 seconds followed by ".
            holder.text.setText(context.getString(R.string.audio) + " " + item.getTime() + "\"");
        }
        // getAdapterPosition is read when the tap happens, so it follows later inserts and
        // removals. It is -1 when the holder is no longer bound, and onItemEvent drops that case.
        holder.itemView.setOnClickListener(v -> onItemEvent(v, holder.getAdapterPosition(), false));
        holder.delete.setOnClickListener(v -> onItemEvent(v, holder.getAdapterPosition(), true));
    }

    /** Pictures are reported to the photo listener, recordings and videos to the media listener. */
    private void onItemEvent(View view, int position, boolean delete) {
        // Drops -1 and any stale position past the current end of the list.
        if (position < 0 || position >= items.size()) return;
        // A picture goes to the media listener when no photo listener is set.
        if (items.get(position).getType() == 2 && photoListener != null) {
            if (delete) photoListener.onItemDelete(view, position);
            else photoListener.onItemClick(view, position);
        } else if (mediaListener != null) {
            if (delete) mediaListener.onItemDelete(view, position);
            else mediaListener.onItemClick(view, position);
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView text;
        View delete;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.media_thumb);
            text = itemView.findViewById(R.id.media_text);
            delete = itemView.findViewById(R.id.media_delete);
        }
    }
}
