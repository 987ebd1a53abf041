/*
 * Reuses the two-field form of FormBaseActivity for invite codes. initView cuts the form to a
 * single code field. afterViewInit fetches the member's own code into the hint line, and submit
 * sends the entered code with the member id. onSubmitted marks the stored account as invited, so
 * the next initView hides the field and the confirm button.
 */
package com.drabetro.cloud.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.FormBaseActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * Invite friends: shows the member's own invite code, and takes the code of whoever invited the
 * member (once; an invited account has no field for it).
 */
public class InviteActivity extends FormBaseActivity {
    /**
     * The form's hint line, made visible and used here to show the member's own code.
     */
    private TextView codeView;

    @Override
    protected void initView() {
        super.initView();
        codeView = findView(R.id.form_hint);
        codeView.setVisibility(View.VISIBLE);
        firstField.setHint(R.string.input_invite_code);
        secondField.setVisibility(View.GONE);
        AccountEntity account = AccountUtils.getAccountEntity(this);
        // With no stored account, or one already invited, the code field and confirm button are
        // hidden and only the member's own code shows. The code can therefore be entered once.
        if (account == null || account.isInvite()) {
            firstField.setVisibility(View.GONE);
            findView(R.id.btn_confirm).setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterViewInit() {
        // Without a sign-in there is no member to ask for, so the hint keeps whatever text the
        // layout gives it.
        if (!AccountUtils.isLogin(this)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getInviteCode(AccountUtils.getMemberId(this), JSONObject.class,
                new CmsSubscriber<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A null answer, or a missing or empty "code", still shows the label, just
                        // with nothing after it.
                        String code = data == null ? null : data.getString("code");
                        codeView.setText(getString(R.string.my_invite_code) + (TextUtils.isEmpty(code) ? "" : code));
                    }

                    // A failed request leaves the hint as it was and shows nothing.
                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    @Override
    protected int getTitleRes() {
        return R.string.invite;
    }

    @Override
    protected void submit(String first, String second, CmsSubscriber<JSONObject> subscriber) {
        // Only the first field's text is sent; the second field is hidden, so its value is not
        // used.
        CTMediaCloudRequest.getInstance().submitInviteCode(AccountUtils.getMemberId(this), first, JSONObject.class, subscriber);
    }

    @Override
    protected void onSubmitted(JSONObject data) {
        // The stored account is read again and written back with the invited flag, so the next
        // initView sees it. With no stored account, only the toast and the close happen.
        AccountEntity account = AccountUtils.getAccountEntity(this);
        if (account != null) {
            account.setInvite(true);
            AccountUtils.setAccountEntity(this, account);
        }
        showToast(R.string.send_success);
        finish();
    }
}
