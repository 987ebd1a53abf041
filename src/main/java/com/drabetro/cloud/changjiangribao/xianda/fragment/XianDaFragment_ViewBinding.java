/*
 * Binds XianDaFragment's view fields to the inflated layout through Butterknife. The constructor
 * first lets the parent binding attach the base list views, then looks up each view by id. A
 * missing required view makes Utils throw with the quoted field name in the message.
 */
package com.drabetro.cloud.changjiangribao.xianda.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.list.fragment.CJRBListFragment_ViewBinding;

public class XianDaFragment_ViewBinding<T extends XianDaFragment> extends CJRBListFragment_ViewBinding<T> {

    public XianDaFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.askQuestion = Utils.findRequiredView(source, R.id.ask_question, "field 'askQuestion'");
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.text, "field 'titleText'", TextView.class);
    }

}
