package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cjn.dmhp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures (file paths) as thumbnails with a delete mark. The listener hears taps on a
 * picture (onItemClick2) and on its delete mark (onItemDelete).
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {

    public interface OnItemListener {
        void onItemDelete(View view, int position);

        void onItemClick2(View view, int position);
    }

    private Context context;
    private List<String> paths = new ArrayList<>();
    private OnItemListener listener;

    public PhotoSelectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> paths) {
        this.paths = paths == null ? new ArrayList<String>() : paths;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.broke_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        holder.itemView.findViewById(R.id.media_text).setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick2(v, holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemDelete(v, holder.getAdapterPosition());
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        View delete;

        PhotoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.media_thumb);
            delete = itemView.findViewById(R.id.media_delete);
        }
    }
}
