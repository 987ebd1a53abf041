/*
 * ButterKnife view binding for the address picker. The constructor looks up each view by id in the
 * source view, casts it and assigns it to the matching package-private field of the target. unbind
 * clears the target reference and sets every one of those fields back to null.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  public AddAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has the
    // wrong type. The "field '...'" text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.firstDot = Utils.findRequiredViewAsType(source, R.id.first_dot, "field 'firstDot'", TextView.class);
    target.secondDot = Utils.findRequiredViewAsType(source, R.id.second_dot, "field 'secondDot'", TextView.class);
    target.threeDot = Utils.findRequiredViewAsType(source, R.id.three_dot, "field 'threeDot'", TextView.class);
    target.firstArea = Utils.findRequiredViewAsType(source, R.id.first_area, "field 'firstArea'", TextView.class);
    target.secondArea = Utils.findRequiredViewAsType(source, R.id.second_area, "field 'secondArea'", TextView.class);
    target.threeArea = Utils.findRequiredViewAsType(source, R.id.three_area, "field 'threeArea'", TextView.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'areaText'", TextView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
    target.streetText = Utils.findRequiredViewAsType(source, R.id.street_text, "field 'streetText'", TextView.class);
    target.streetLayout = Utils.findRequiredViewAsType(source, R.id.street_layout, "field 'streetLayout'", LinearLayout.class);
    target.communityText = Utils.findRequiredViewAsType(source, R.id.community_text, "field 'communityText'", TextView.class);
    target.communityLayout = Utils.findRequiredViewAsType(source, R.id.community_layout, "field 'communityLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.firstDot = null;
    target.secondDot = null;
    target.threeDot = null;
    target.firstArea = null;
    target.secondArea = null;
    target.threeArea = null;
    target.areaText = null;
    target.areaLayout = null;
    target.streetText = null;
    target.streetLayout = null;
    target.communityText = null;
    target.communityLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
  }
}
