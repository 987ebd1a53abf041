/*
 * Changes the signed-in member's password by sending the old and new values from two hidden-text
 * fields, then shows a toast and closes once the server confirms.
 */
package com.drabetro.cloud.activities;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * Changes the signed-in member's password: the old one, then the new one.
 */
public class EditPasswordActivity extends FormBaseActivity {

    @Override
    protected void initView() {
        super.initView();
        firstField.setHint(R.string.old_password);
        secondField.setHint(R.string.new_password);
        setInputTypes(passwordType(), passwordType());
    }

    @Override
    protected int getTitleRes() {
        return R.string.edit_password;
    }

    @Override
    protected void submit(String first, String second, CmsSubscriber<JSONObject> subscriber) {
        // The old password is the first field and the new one the second; both arrive already
        // trimmed by FormBaseActivity.
        CTMediaCloudRequest.getInstance().editPassword(AccountUtils.getMemberId(this), first, second, JSONObject.class, subscriber);
    }

    @Override
    protected void onSubmitted(JSONObject data) {
        showToast(R.string.save_success);
        finish();
    }
}
