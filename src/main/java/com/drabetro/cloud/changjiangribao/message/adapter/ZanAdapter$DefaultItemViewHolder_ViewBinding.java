/*
 * Attaches the six views of a plain like row to its DefaultItemViewHolder fields and nulls them on
 * unbind. This holder has no comment text or comment container, unlike the comment-row binding.
 * The constructor must run before the holder reads any view.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class ZanAdapter$DefaultItemViewHolder_ViewBinding<T extends ZanAdapter.DefaultItemViewHolder>
        implements Unbinder {
    protected T target;

    public ZanAdapter$DefaultItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or has another
        // type.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field \'avatar\'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
        target.zanContent = Utils.findRequiredViewAsType(source, R.id.zan_content, "field \'zanContent\'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field \'thumb\'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
        target.newsView = Utils.findRequiredViewAsType(source, R.id.news_view, "field \'newsView\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.name = null;
        target.zanContent = null;
        target.thumb = null;
        target.title = null;
        target.newsView = null;

        this.target = null;
    }
}
