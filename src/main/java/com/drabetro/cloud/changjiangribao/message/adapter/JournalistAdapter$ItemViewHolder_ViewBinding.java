/*
 * Fills the five view fields of a journalist row holder from the inflated row and clears them
 * again later. Each lookup is required and typed, so ButterKnife throws, naming the field, when an
 * id is missing or the view has another class. unbind nulls the fields before target; if target is
 * already null it returns without doing anything.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class JournalistAdapter$ItemViewHolder_ViewBinding<T extends JournalistAdapter.ItemViewHolder>
    implements Unbinder {
  protected T target;

  public JournalistAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.chat = null;
    target.phone = null;
    this.target = null;
  }
}
