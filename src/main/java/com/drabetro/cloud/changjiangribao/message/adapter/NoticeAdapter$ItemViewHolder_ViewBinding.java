/*
 * Looks up the four views of a notice row by id and stores each one in the holder field of
 * matching type. ButterKnife throws, giving the field name, if a view is missing or has the wrong
 * type. unbind nulls those fields and target, and it does nothing once target is null.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class NoticeAdapter$ItemViewHolder_ViewBinding<T extends NoticeAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public NoticeAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundImageView.class);
    target.noticeNum = Utils.findRequiredViewAsType(source, R.id.notice_num, "field 'noticeNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.notice, "field 'noticeView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.icon = null;
    target.noticeNum = null;
    target.name = null;
    target.noticeView = null;
    this.target = null;
  }
}
