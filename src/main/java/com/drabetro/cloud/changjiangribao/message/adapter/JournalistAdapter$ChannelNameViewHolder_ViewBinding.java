/*
 * Finds the channel name text view in a channel heading row and stores it in the holder;
 * ButterKnife throws if the id is missing or the view is not a TextView. unbind clears the field
 * and the target, and it does nothing once target is null.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class JournalistAdapter$ChannelNameViewHolder_ViewBinding<T extends JournalistAdapter.ChannelNameViewHolder>
    implements Unbinder {
  protected T target;

  public JournalistAdapter$ChannelNameViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.channelName = null;
    this.target = null;
  }
}
