// Stand-in for the sign-in service: a username/password form checked by the CMS stand-in.
package signin;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;
import de.greenrobot.event.EventBus;

/**
 * Signs in with username and password, stores the account and posts the LoginAccountEntity
 * (with the "loginType" extra) that the asking screen waits for.
 */
public class LoginActivity extends BaseActivity {
    private EditText username;
    private EditText password;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_form;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.login);
        username = findView(R.id.form_first);
        password = findView(R.id.form_second);
        username.setHint(R.string.username);
        password.setHint(R.string.password);
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findView(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = username.getText().toString().trim();
        String pass = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            showToast(R.string.please_input_content);
            return;
        }
        CTMediaCloudRequest.getInstance().login(name, pass, AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
            @Override
            public void onSuccess(AccountEntity account) {
                if (account == null || TextUtils.isEmpty(account.getMemberid())) {
                    onFailure(null);
                    return;
                }
                AccountUtils.setAccountEntity(activity, account);
                LoginType type = (LoginType) getIntent().getSerializableExtra("loginType");
                EventBus.getDefault().post(new LoginAccountEntity(true, type == null ? LoginType.LOGIN : type, account));
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, TextUtils.isEmpty(error) ? getString(R.string.login_failed) : error);
            }
        });
    }
}
