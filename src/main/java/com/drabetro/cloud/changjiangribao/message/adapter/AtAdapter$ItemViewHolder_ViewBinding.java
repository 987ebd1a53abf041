/*
 * Connects an AtAdapter row holder to its six views and releases them again. The constructor looks
 * up each view by id inside source and stores it in the holder's matching field. Every lookup is
 * required, so ButterKnife throws if an id is absent from the inflated layout or a view has
 * another type, and the quoted field name goes into that error. unbind clears the fields and then
 * drops target, so a second call returns at once.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class AtAdapter$ItemViewHolder_ViewBinding<T extends AtAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public AtAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.newsView = Utils.findRequiredView(source, R.id.news_view, "field 'newsView'");
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.avatar = null;
    target.name = null;
    target.commentContent = null;
    target.newsView = null;
    target.thumb = null;
    target.title = null;
    this.target = null;
  }
}
