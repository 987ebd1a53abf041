/*
 * Runs a two-field form whose subclasses give the title, the request and the success step. A
 * confirm tap trims both fields and checks them, then shows a progress dialog and calls submit
 * with a subscriber. That subscriber dismisses the dialog before it hands the reply to onSubmitted
 * or shows the error. Subclasses set hints and input types in their own initView after calling
 * super, because the fields are found there.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * A titled form of two fields and a confirm button that sends them to the server.
 */
public abstract class FormBaseActivity extends BaseActivity {
    protected EditText firstField;
    protected EditText secondField;
    private Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_form;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(getTitleRes());
        firstField = findView(R.id.form_first);
        secondField = findView(R.id.form_second);
        TextView confirm = findView(R.id.btn_confirm);
        confirm.setOnClickListener(this);
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    /** Field input types; a password field hides its text. */
    protected void setInputTypes(int first, int second) {
        // Callers must run this after super.initView, since both fields are null until then.
        firstField.setInputType(first);
        secondField.setInputType(second);
    }

    protected static int passwordType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        String first = firstField.getText().toString().trim();
        String second = secondField.getText().toString().trim();
        // The second field counts only while visible, so a form that hides it can be sent with the
        // first field alone.
        if (TextUtils.isEmpty(first) || (secondField.getVisibility() == View.VISIBLE && TextUtils.isEmpty(second))) {
            showToast(R.string.please_input_content);
            return;
        }
        // The dialog is built in initView; it is null-checked here and again when dismissed.
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The subscriber is made here, so each tap sends one request; nothing blocks a second tap
        // while one is pending.
        submit(first, second, new CmsSubscriber<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data) {
                dismissProgress();
                onSubmitted(data);
            }

            @Override
            public void onFailure(String error) {
                dismissProgress();
                // An empty or null error text falls back to the generic dataisfail message.
                ToastUtils.show(activity, TextUtils.isEmpty(error) ? getString(R.string.dataisfail) : error);
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The title string of the form, also used by initView.
     */
    protected abstract int getTitleRes();

    /**
     * Receives the trimmed values; the second is empty when that field is hidden.
     */
    protected abstract void submit(String first, String second, CmsSubscriber<JSONObject> subscriber);

    /**
     * Runs on success after the progress dialog is gone.
     */
    protected abstract void onSubmitted(JSONObject data);
}
