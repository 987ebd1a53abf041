/*
 * Binds NeighborPostActivity's location label, location row, delete button and character counter,
 * after the parent binding has filled PostActivity's fields.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.activity.PostActivity_ViewBinding;

public class NeighborPostActivity_ViewBinding<T extends NeighborPostActivity> extends PostActivity_ViewBinding<T> {
    public NeighborPostActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
        // The two clickable location views are bound as plain View, so no type cast is checked for
        // them.
        target.locationLayout = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
        target.locationDelete = Utils.findRequiredView(source, R.id.location_delete, "field 'locationDelete'");
        target.characterCount = Utils.findRequiredViewAsType(source, R.id.character_count, "field 'characterCount'", TextView.class);
    }

}
