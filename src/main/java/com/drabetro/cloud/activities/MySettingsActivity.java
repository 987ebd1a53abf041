/*
 * Settings screen for password change, text size, image-loading and 4G video switches, cache
 * cleanup, logout and account cancellation. The switches persist their state through XmlUtils keys
 * and mirror it into static flags that other code reads. Cache size and cache cleanup run on plain
 * threads and report back through cacheHandler on the main thread: what=1 shows the computed size,
 * what=0 ends a cleanup. Logout is decoupled through EventBus. This screen posts
 * EBLogoutActionEntity, and when an EBLogoutResultEntity arrives, afterLogout hides the
 * account-only rows. The subscription lives from afterViewInit until onDestroy.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.EBLogoutActionEntity;
import com.drabetro.cloud.entities.EBLogoutResultEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.CleanDataUtils;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.zt.player.BaseIjkVideoView;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MySettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.change_password_right)
    TextView changePasswordRight;
    @BindView(R.id.change_password)
    RelativeLayout changePassword;
    @BindView(R.id.my_textsize_right)
    TextView myTextsizeRight;
    @BindView(R.id.my_textsize_layout)
    RelativeLayout myTextsizeLayout;
    @BindView(R.id.my_4G_video_slideswitch)
    Switch my4GVideoSlideswitch;
    @BindView(R.id.my_wifi_slideswitch)
    Switch myWifiSlideswitch;
    @BindView(R.id.my_cleancache_right)
    TextView myCleancacheRight;
    @BindView(R.id.my_cleancache_size)
    TextView myCleancacheSize;
    @BindView(R.id.my_cleancache_layout)
    RelativeLayout myCleancacheLayout;
    @BindView(R.id.my_logout)
    Button myLogout;
    @BindView(R.id.my_cancellation_layout)
    RelativeLayout myCancellationLayout;

    /**
     * Created in initView, shown by clearCache and dismissed by the what=0 message.
     */
    private Dialog progressDialog;
    /**
     * Written by the size thread before it sends what=1, and read in the handler.
     */
    private String cacheSize;
    private Handler cacheHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created on the main thread, so messages from the worker threads are handled there and
        // the TextView updates run on the UI thread.
        cacheHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The cleared size is shown as a fixed "0KB" rather than recomputed.
                        myCleancacheSize.setText("0KB");
                        break;
                    case 1:
                        myCleancacheSize.setText(cacheSize);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initView() {
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        titleView.setTitle(R.string.setting);
        Typeface typeface = BgTool.getTypeFace(this, true);
        changePasswordRight.setTypeface(typeface);
        myTextsizeRight.setTypeface(typeface);
        myCleancacheLayout.setOnClickListener(this);
        myWifiSlideswitch.setOnCheckedChangeListener(this);
        my4GVideoSlideswitch.setOnCheckedChangeListener(this);
        // Login state is read once here; the later change to logged-out is handled by afterLogout
        // instead of a re-read.
        boolean isLogin = AccountUtils.isLogin(this);
        changePassword.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        changePassword.setOnClickListener(this);
        myTextsizeLayout.setOnClickListener(this);
        myLogout.setOnClickListener(this);
        myLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        myCancellationLayout.setOnClickListener(this);
        myCancellationLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void afterViewInit() {
        //设置缓存
        calculateCacheSize();
        //wifi下加载图片
        boolean isLoadImage = XmlUtils.getInstance(this).getKeyBooleanValue("isloadimage", false);
        // The switch listeners are already attached in initView. If the stored value differs from
        // the current switch state, setChecked fires onCheckedChanged, which re-saves the same
        // value and brings the static flag in line with it.
        myWifiSlideswitch.setChecked(isLoadImage);
        //消费4g视频播放流量
        boolean is4GVideoPlay = XmlUtils.getInstance(this).getKeyBooleanValue("IS_4G_VIDEO_PLAY", false);
        my4GVideoSlideswitch.setChecked(is4GVideoPlay);

        // afterLogout is registered by name for EBLogoutResultEntity events and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this, "afterLogout", EBLogoutResultEntity.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.change_password:
                // 修改密码
                startActivity(new Intent(MySettingsActivity.this, EditPasswordActivity.class));
                break;

            case R.id.my_textsize_layout:
                //设置字体大小
                startActi(TextSizeActivity.class);
                break;

            case R.id.my_cleancache_layout:
                //清空缓存
                clearCache();
                break;
            case R.id.my_logout:
                showLogoutDialog();
                break;
            case R.id.my_cancellation_layout:
                //注销
                intent = new Intent(this, UserAgreementPrivacyActivity.class);
                intent.putExtra("title", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Keep
    public void afterLogout(EBLogoutResultEntity resultEntity) {
        changePassword.setVisibility(View.GONE);
        myLogout.setVisibility(View.GONE);
        myCancellationLayout.setVisibility(View.GONE);
    }

    private void showLogoutDialog() {
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.logout), null, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Only the request is posted here; the rows change when the result event reaches
                // afterLogout.
                EventBus.getDefault().post(new EBLogoutActionEntity());
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).show();
    }

    private void clearCache() {
        // A dialog that is already showing means a cleanup is running, so a second tap does not
        // start another thread.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            new Thread() {
                @Override
                public void run() {
                    ClearDataUtils.clearExternalCache(activity);
                    ClearDataUtils.clearInternalCache(activity);
                    ClearDataUtils.deleteDir(getCacheDir());
                    ClearDataUtils.deleteFilesByDirectory(new File(AppConfig.VIDEO_FLODER_PATH));
                    MySettingsActivity.this.imageLoader.clearDiskCache();
                    MySettingsActivity.this.imageLoader.clearMemoryCache();
                    // Sent after all caches are cleared, so the dialog stays up for the whole
                    // cleanup.
                    cacheHandler.sendEmptyMessage(0);
                }
            }.start();

        }
    }

    private void calculateCacheSize() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception is swallowed and no message is sent, so the size label is left
                    // unchanged.
                    cacheSize = CleanDataUtils.getTotalCacheSize(activity);
                    cacheHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch saves under its own key and updates the in-memory flag at once, so the
        // change applies without a restart.
        switch (buttonView.getId()) {
            case R.id.my_4G_video_slideswitch:
                XmlUtils.getInstance(MySettingsActivity.this).saveKey("IS_4G_VIDEO_PLAY", isChecked);
                BaseIjkVideoView.is4GVideoPlay = isChecked;
                break;
            case R.id.my_wifi_slideswitch:
                XmlUtils.getInstance(MySettingsActivity.this).saveKey("isloadimage", isChecked);
                CmsCloudApplication.isOnlyWifiLoadImage = isChecked;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
