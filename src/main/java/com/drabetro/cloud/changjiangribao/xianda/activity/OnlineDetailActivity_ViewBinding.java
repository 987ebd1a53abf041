/*
 * Binds OnlineDetailActivity's annotated fields to views found under source. Clicks on the
 * ask-question view go to onViewClicked through DebouncingOnClickListener, which drops repeated
 * clicks in quick succession. unbind reverses this by clearing the fields and the listener; a
 * second call returns early because target is already null.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineDetailActivity_ViewBinding<T extends OnlineDetailActivity> implements Unbinder {
  protected T target;

  private View askQuestionView;

  public OnlineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has the wrong type, and the quoted text names
    // the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.inviteName = Utils.findRequiredViewAsType(source, R.id.invite_name, "field 'inviteName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ask_question, "field 'askQuestion' and method 'onViewClicked'");
    target.askQuestion = Utils.castView(view, R.id.ask_question, "field 'askQuestion'", TextView.class
    );
    // The view is kept so unbind can remove its click listener.
    askQuestionView = view;
    askQuestionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.titleView = null;
    target.inviteName = null;
    target.askQuestion = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.smartRefreshLayout = null;
    // Once cleared, any later unbind sees null and stops.
    this.target = null;
    askQuestionView.setOnClickListener(null);
    askQuestionView = null;
  }
}
