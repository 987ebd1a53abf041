/*
 * Binds the editor's views by id into the activity's fields when constructed, and clears them
 * again on unbind. Each lookup fails, naming the quoted field, if post_activity lacks that id or
 * the view has the wrong type. Renaming an id or a field therefore means changing it here too.
 */
package com.drabetro.cloud.changjiangribao.paoquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.view.MentionEditText;
import com.drabetro.cloud.views.TitleView;

/**
 * Generic over PostActivity, so subclasses such as ComplaintsActivity bind the same fields.
 */
public class PostActivity_ViewBinding<T extends PostActivity> implements Unbinder {
    protected T target;

    public PostActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The fields are assigned directly, which works because they are protected and this class
        // sits in the same package.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.posterCategoryLayout = Utils.findRequiredView(source, R.id.poster_category_layout, "field 'posterCategoryLayout'");
        target.editTitleView = Utils.findRequiredView(source, R.id.edit_title_layout, "field 'editTitleView'");
        target.titleET = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleET'", EditText.class);
        target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
        target.contentET = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentET'", MentionEditText.class);
        target.contentSize = Utils.findRequiredViewAsType(source, R.id.content_size, "field 'contentSize'", TextView.class);
        target.bottomActionLayout = Utils.findRequiredView(source, R.id.bottom_action_layout, "field 'bottomActionLayout'");
        target.syncView = Utils.findRequiredView(source, R.id.sync_view, "field 'syncView'");
        target.atPersonalView = Utils.findRequiredView(source, R.id.at_personal, "field 'atPersonalView'");
        // The send button is the title bar's right view, title_right, not a view of its own.
        target.sendView = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'sendView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.posterCategoryLayout = null;
        target.editTitleView = null;
        target.titleET = null;
        target.titleDivider = null;
        target.contentET = null;
        target.contentSize = null;
        target.bottomActionLayout = null;
        target.syncView = null;
        target.atPersonalView = null;
        target.sendView = null;

        this.target = null;
    }
}
