/*
 * Binds a phone number to a member through the shared two-field form, with the second field
 * hidden. The number typed at submit is kept in a field so that onSubmitted can store it and
 * return it after the server answers. The reply's contents are never read.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * Binds a mobile number to the account ("accountEntity" extra). The number goes back as the
 * "mobile" result and into the stored account.
 */
public class BoundMobileActivity extends FormBaseActivity {
    private String mobile;

    @Override
    protected void initView() {
        super.initView();
        firstField.setHint(R.string.please_bound_mobile);
        setInputTypes(InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT);
        // Hiding the second field also lifts FormBaseActivity's check that it is filled, so only
        // the number is required.
        secondField.setVisibility(View.GONE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.please_bound_mobile;
    }

    @Override
    protected void submit(String first, String second, CmsSubscriber<JSONObject> subscriber) {
        mobile = first;
        AccountEntity account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        // The member of the passed account is used first; without that extra, the signed-in
        // member's id is sent instead.
        String memberId = account != null ? account.getMemberid() : AccountUtils.getMemberId(this);
        CTMediaCloudRequest.getInstance().bindMobile(memberId, mobile, JSONObject.class, subscriber);
    }

    @Override
    protected void onSubmitted(JSONObject data) {
        AccountEntity account = AccountUtils.getAccountEntity(this);
        // The stored account changes only when one exists, but the result intent carries the
        // number either way.
        if (account != null) {
            account.setMobile(mobile);
            AccountUtils.setAccountEntity(this, account);
        }
        setResult(RESULT_OK, new Intent().putExtra("mobile", mobile));
        finish();
    }
}
