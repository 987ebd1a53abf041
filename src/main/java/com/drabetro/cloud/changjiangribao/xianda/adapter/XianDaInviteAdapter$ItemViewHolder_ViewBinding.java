/*
 * Binds the avatar, name and invite views of one invite row to the holder's fields, and nulls them
 * on unbind.
 */
package com.drabetro.cloud.changjiangribao.xianda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class XianDaInviteAdapter$ItemViewHolder_ViewBinding<T extends XianDaInviteAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public XianDaInviteAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
  }

  /**
   * Returns early once target is null, so calling unbind again does nothing.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.avatar = null;
    target.name = null;
    target.invite = null;
    this.target = null;
  }
}
