package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.TitleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> implements Unbinder {
    protected T target;

    public RegistrationActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.swipeRecyclerView = Utils.a(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
        target.addLayout = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
        target.titleView = Utils.a(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

}
