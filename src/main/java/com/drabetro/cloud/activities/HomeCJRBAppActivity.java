/*
 * Builds the app's home screen on top of HomeBaseActivity: a white header with search, a tab bar,
 * an area-site picker panel and a centre button that opens a blurred menu for complaint, post and
 * question screens. Those three entries go through the same gate: requireLogin, then
 * checkMobileBound, which records pendingLoginType so that onActivityResult or the EventBus
 * callback afterLogin can resume the action after login or mobile binding. After the views are
 * ready, afterViewInit fires three server or preference checks (privacy agreement, cancel notice,
 * rate prompt) and selects the first tab. The agreement flow shares agreementDialog, agreeButton,
 * countDownTimer and agreementVersion between showAgreementDialog, the timer, submitAgreement and
 * onDestroy. EventBus registration in initData is undone in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.changjiangribao.MyCJRBHomeFragment;
import com.drabetro.cloud.changjiangribao.couqu.CouquHelper;
import com.drabetro.cloud.changjiangribao.list.adapter.AreaSiteAdapter;
import com.drabetro.cloud.changjiangribao.list.entity.AreaSiteEntity;
import com.drabetro.cloud.changjiangribao.list.entity.AreaSiteListEntity;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.paoquan.activity.ComplaintsActivity;
import com.drabetro.cloud.changjiangribao.paoquan.activity.PostActivity;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.AskQuestionActivity;
import com.drabetro.cloud.comment.RateDialogHelper;
import com.drabetro.cloud.comment.ScreenUtils;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.TabEntity;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.BlurUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TopSearchViewFive;
import com.drabetro.cloud.widget.AgreementDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so that it can act as the click listener of the area-site grid
 * set up in initView.
 */
public class HomeCJRBAppActivity extends HomeBaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * Filled in initView with the two top label TextViews, first then third.
     */
    private List<TextView> tabTextViews = new ArrayList<>();

    /**
     * Fields marked with BindView are assigned by HomeCJRBAppActivity_ViewBinding, so they must
     * not be private.
     */
    @BindView(R.id.top_first_line)
    View topFirstLine;
    @BindView(R.id.top_first_view)
    RelativeLayout topFirstView;
    @BindView(R.id.top_third_line)
    View topThirdLine;
    @BindView(R.id.top_third_view)
    RelativeLayout topThirdView;

    private AreaSiteAdapter areaSiteAdapter;
    private View cityView;
    /**
     * Set in initView before applyRoundedBackground runs, because that method paints each
     * background with this value.
     */
    private int themeColor;
    private View menuPanel;
    private ImageView menuIcon;
    private LinearLayout headerLayout;
    private View fiveRoot;
    private View homeHeader;
    private View siteLayout;
    private TextView minhuText;
    private LoadingView siteLoadingView;
    private TopSearchViewFive searchView;
    /**
     * Written by checkMobileBound on every call and read in onActivityResult to pick the screen to
     * open once the mobile number is bound.
     */
    private LoginType pendingLoginType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Subscribes the method named afterLogin to LoginAccountEntity events, which is how a
        // finished login resumes the action that asked for it.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        searchView = findView(R.id.search_view_five);
        ImageView homeSearch = findViewById(R.id.home_search);
        TextView topFirstTv = findViewById(R.id.tv_first_name);
        TextView topThirdTv = findViewById(R.id.tv_third_name);
        headerLeftView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        headerTextView.setTextColor(getResources().getColor(R.color.color_000000));
        homeSearch.setOnClickListener(this);
        topFirstView.setOnClickListener(this);
        topThirdView.setOnClickListener(this);
        // Must come before the two applyRoundedBackground calls below, or they would paint with 0,
        // a fully transparent colour.
        themeColor = getResources().getColor(R.color.color_ee1a1a);
        tabTextViews.add(topFirstTv);
        tabTextViews.add(topThirdTv);
        applyRoundedBackground(topFirstLine);
        applyRoundedBackground(topThirdLine);
        fiveRoot = findView(R.id.home_five_root);
        cityView = findViewById(R.id.home_city);
        cityView.setOnClickListener(this);
        siteLayout = findViewById(R.id.site_layout);
        siteLayout.setOnClickListener(this);
        findViewById(R.id.close_area_site).setOnClickListener(this);
        gridView = findViewById(R.id.site_grid_view);
        areaSiteAdapter = new AreaSiteAdapter();
        gridView.setAdapter(areaSiteAdapter);
        gridView.setOnItemClickListener(this);
        siteLoadingView = findViewById(R.id.site_info_loading_view);
        // A failed site load shows a failed state in siteLoadingView, and tapping it simply
        // repeats the request.
        siteLoadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadAreaSites();
            }
        });
        minhuText = findView(R.id.text_minhu);
        menuIcon = findViewById(R.id.bottom_center_btn_icon);
        findViewById(R.id.bottom_center_btn).setOnClickListener(this);
        menuPanel = findViewById(R.id.mhby_layout);
        menuPanel.setOnClickListener(this);
        findViewById(R.id.complaint_layout).setOnClickListener(this);
        findViewById(R.id.posts_layout).setOnClickListener(this);
        findViewById(R.id.quiz_layout).setOnClickListener(this);
    }

    /**
     * Precondition: the view's background must be a GradientDrawable, since it is cast without a
     * check; a null view is skipped.
     */
    private void applyRoundedBackground(View view) {
        if (view == null) {
            return;
        }
        // The DIMEN_2DP dimension is converted to whole pixels and used as the corner radius.
        int radiusPx = getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setCornerRadius(radiusPx);
        background.setColor(themeColor);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; ids not listed in the switch do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_city:
                loadAreaSites();
                break;
            case R.id.bottom_center_btn:
            case R.id.mhby_layout:
                toggleMenu();
                break;
            case R.id.complaint_layout:
                // Short-circuit order matters: a logged-out user only sees the login dialog, and
                // checkMobileBound runs only once logged in, possibly starting BoundMobileActivity
                // instead of the target screen.
                if (requireLogin(LoginType.PAO_QUAN_COMPLAINTS) && checkMobileBound(LoginType.PAO_QUAN_COMPLAINTS)) {
                    startActi(ComplaintsActivity.class);
                }
                // The menu closes whether or not the target screen was opened.
                setMenuExpanded(false);
                break;
            case R.id.posts_layout:
                if (requireLogin(LoginType.PAO_QUAN_POST) && checkMobileBound(LoginType.PAO_QUAN_POST)) {
                    startActi(PostActivity.class);
                }
                setMenuExpanded(false);
                break;
            case R.id.quiz_layout:
                if (requireLogin(LoginType.XIANDA_ASK_QUSETION) && checkMobileBound(LoginType.XIANDA_ASK_QUSETION)) {
                    startActi(AskQuestionActivity.class);
                }
                setMenuExpanded(false);
                break;
            // Tapping the dimmed panel itself or its close button both hide the area-site panel.
            case R.id.site_layout:
            case R.id.close_area_site:
                setAreaSiteVisible(false);
                break;
            case R.id.home_search:
                activity.startActivity(new Intent(activity, CJRBSearchNewsActivity.class));
                break;
        }
    }

    private void setAreaSiteVisible(boolean visible) {
        siteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void toggleMenu() {
        // Opens the menu when the panel is not visible and closes it otherwise, so the centre
        // button and the panel background act as one toggle.
        setMenuExpanded(menuPanel.getVisibility() != View.VISIBLE);
    }

    private void setMenuExpanded(boolean expanded) {
        // Rotation turns around the icon's centre, so the open state (45 degrees) and the closed
        // state (0) pivot in place.
        menuIcon.setPivotX(menuIcon.getWidth() / 2);
        menuIcon.setPivotY(menuIcon.getHeight() / 2);
        if (expanded) {
            View bgView = findViewById(R.id.bg_layout);
            bgView.buildDrawingCache();
            Bitmap cache = bgView.getDrawingCache();
            // With no snapshot the method returns before rotating the icon or showing the panel,
            // so the menu stays closed.
            if (cache == null) {
                return;
            }
            menuIcon.setRotation(45);
            // blurred snapshot of the page behind the menu
            Bitmap blurred = BlurUtils.blur(activity, cache, 25.0F);
            BitmapDrawable background = new BitmapDrawable(blurred);
            // Alpha 205 out of 255 leaves the blurred background about 80 percent opaque.
            background.setAlpha(205);
            menuPanel.setBackground(background);
            menuPanel.setVisibility(View.VISIBLE);
            // The drawing cache is released only after the blurred bitmap has been built from it.
            bgView.destroyDrawingCache();
        } else {
            menuIcon.setRotation(0);
            menuPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupTabs() {
        tabItemGroup = findView(R.id.hometab_itemgroup);
        tabItemGroup.setOnItemChangeListener(this);
        if (menuData != null) {
            List<MenuEntity> childs = menuData.getMenu();
            if (childs != null && childs.size() > 0) {
                // Caps the server menu at two tabs: 5 entries give size 2, one entry gives size 1.
                int size = childs.size() > 2 ? 2 : childs.size();
                for (int i = 0; i < size; i++) {
                    MenuEntity entity = childs.get(i);
                    tabItemGroup.addItem(entity, i);
                }
            }

        }
        // Three fixed tabs (link, message, me) are always added with positions 2, 3 and 4, whether
        // or not the server menu had any entries.
        MenuEntity entity = new MenuEntity(TemplateManager.MENU_ID_LINK, "", "");
        entity.setType("link");
        entity.setUrl("http://news-portal.example/mobile/");
        tabItemGroup.addItem(entity, 2);
        entity = new MenuEntity(TemplateManager.MENU_ID_MESSAGE, getString(R.string.message), "");
        tabItemGroup.addItem(entity, 3);
        entity = new MenuEntity(TemplateManager.MENU_ID_ME, getString(R.string.me), "");
        tabItemGroup.addItem(entity, 4);
    }

    @Override
    protected void onTabSelected(int index) {
        headerLeftView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        // The home tab keeps the header left-aligned with the search bar; every other tab centres
        // the header and hides search.
        if (index == homeTabIndex) {
            headerLayout.setGravity(Gravity.LEFT);
            searchView.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            searchView.setVisibility(View.GONE);
        }
        // Called last so the base class runs after the header and search visibility are set.
        super.onTabSelected(index);
    }

    @Override
    protected void setShareIconStyle() {
        BgTool.setTextColorAndIcon(this, shareView, R.string.text_icon_five_share, Color.BLACK);
    }

    @Override
    protected NewsContainers createNewsContainers() {
        return new FiveNewsContainers();
    }

    @Override
    protected NewsContainers currentNewsContainers() {

        // Relies on currentFragment being the FiveNewsContainers returned by createNewsContainers.
        return (FiveNewsContainers) currentFragment;
    }

    @Override
    protected Class importNewsClass() {
        return FiveImportNewsActivity.class;
    }

    @Override
    protected Class searchActivityClass() {
        return CJRBSearchNewsActivity.class;
    }

    @Override
    protected BaseFragment createHomeFragment() {
        return new MyCJRBHomeFragment();
    }

    private void initHeader() {
        titleBarView.setBackgroundColor(Color.WHITE);
        headerLayout = findViewById(R.id.header);
        ScreenUtils.setStatusBar(this, 0, true);
        homeHeader = findViewById(R.id.home_header);
    }

    @Override
    protected void updateHeaderViews() {
        super.updateHeaderViews();
        headerLeftView.setVisibility(View.GONE);
    }

    @Override
    public void onTabItemChanged(LinearLayout group, int index, MenuEntity entity) {
        super.onTabItemChanged(group, index, entity);
        // The centre label takes the theme colour only when the selected tab's id is 2, and grey
        // otherwise.
        minhuText.setTextColor(entity.getTabID() == 2 ? ActivityUtils.getThemeColor(this) : getResources().getColor(R.color
                .color_5c5c5c));
        // Any tab change closes the area-site panel and clears the root padding.
        setAreaSiteVisible(false);
        fiveRoot.setPadding(0, 0, 0, 0);
        // The me tab hides the tab tip and uses a different status bar setting from all other
        // tabs.
        if (entity.getMenuid() == TemplateManager.MENU_ID_ME) {
            tabItemGroup.setTipVisible(false);
            ScreenUtils.setStatusBar(this, 0, false);
        } else {
            ScreenUtils.setStatusBar(this, -1, true);
        }
        // The link tab replaces the home header with the plain title bar and a fixed title.
        if (entity.getMenuid() == TemplateManager.MENU_ID_LINK) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.ming_hu_bi_ying));
            homeHeader.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            titleBarView.setVisibility(View.VISIBLE);
        }
        // The city button is shown only on the home tab.
        cityView.setVisibility(index == homeTabIndex ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The three checks only start requests or read preferences; tab 0 is selected right after,
        // without waiting for them.
        checkPrivacyAgreement();
        loadCancelNotice();
        checkRateApp();
        tabItemGroup.selectItem(0);
        CouquHelper.init(this);
    }


    private AgreementDialog agreementDialog;
    private AgreementCountDownTimer countDownTimer;
    private TextView agreeButton;
    private int agreementVersion;

    /**
     * Failure is ignored, so with no response no agreement dialog appears.
     */
    private void checkPrivacyAgreement() {
        CTMediaCloudRequest.getInstance().getIsAgreePrivacy(AgreementEntity.class, new CmsSubscriber(this) {
            @Override
            public void onSuccess(Object data) {
                handleAgreement((AgreementEntity) data);
            }

            @Override
            public void onFailure(String error) {
            }

            private void handleAgreement(AgreementEntity data) {
                if (data == null) {
                    return;
                }
                // The agreement text, privacy text and version are written into the cached splash
                // entity; the version is also kept in agreementVersion for submitAgreement.
                SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(HomeCJRBAppActivity.this.activity);
                entity.getAbout().setAgreement(data.getAgreement());
                entity.getAbout().setPrivacy_policy(data.getPrivacy());
                agreementVersion = data.getAgreement_version();
                entity.getAbout().setAgreement_version(data.getAgreement_version());
                // The dialog is shown only when the server reports the user has not yet agreed.
                if (!data.isAgree()) {
                    showAgreementDialog(data);
                }
            }

        });
    }

    private void submitAgreement() {
        // The version is sent as a string, for example 3 becomes "3"; it is the value stored by
        // checkPrivacyAgreement.
        CTMediaCloudRequest.getInstance().agreeAgreePrivacy(agreementVersion + "", AgreementEntity.class, new CmsSubscriber(this) {
            @Override
            public void onSuccess(Object data) {
                handleAgreementSubmitted((AgreementEntity) data);
            }

            @Override
            public void onFailure(String error) {
            }

            private void handleAgreementSubmitted(AgreementEntity data) {
                // Any success response closes the dialog; on failure the dialog stays open and can
                // be tried again.
                agreementDialog.dismiss();
            }
        });
    }

    private void loadCancelNotice() {
        CTMediaCloudRequest.getInstance().getCancelNotice(DestroyNotice.class, new CmsSubscriber(this) {
            @Override
            public void onSuccess(Object data) {
                handleCancelNotice((DestroyNotice) data);
            }

            @Override
            public void onFailure(String error) {
            }

            // A null notice leaves the cached splash entity unchanged.
            private void handleCancelNotice(DestroyNotice data) {
                if (data == null) {
                    return;
                }
                SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(HomeCJRBAppActivity.this.activity);
                entity.getAbout().setDestroy_notice(data.getDestroy_notice());
            }

        });
    }

    /**
     * Keeps agreeButton disabled while ticking and re-enables it in onFinish. Label example:
     * millisUntilFinished = 10000 gives "(9s)", and 1000 gives "(0s)", because of the
     * (millisUntilFinished - 1) / 1000 integer division.
     */
    class AgreementCountDownTimer extends CountDownTimer {
        public AgreementCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (agreeButton != null) {
                // Set on every tick so the button stays disabled for the whole countdown, until
                // onFinish re-enables it.
                agreeButton.setClickable(false);
                agreeButton.setTextColor(getResources().getColor(R.color.color_f8bc9b));
                agreeButton.setText(getResources().getString(R.string.agree) + "  (" + (millisUntilFinished - 1) / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            if (agreeButton != null) {
                agreeButton.setTextColor(getResources().getColor(R.color.color_f27937));
                agreeButton.setText(getResources().getString(R.string.agree));
                agreeButton.setClickable(true);
            }
        }
    }

    private void showAgreementDialog(AgreementEntity data) {
        // Ten seconds in one-second steps; CountDownTimer delivers the first tick right after
        // start.
        countDownTimer = new AgreementCountDownTimer(10 * 1000L, 1 * 1000L);
        agreementDialog = new AgreementDialog(this);
        ActivityUtils.setWebViewSetting(agreementDialog.getWebView());
        agreementDialog.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                agreementDialog.getLoadingView().setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image loading is switched on once the page has finished, together with
                // unblocking network images below.
                if (!agreementDialog.getWebView().getSettings().getLoadsImagesAutomatically()) {
                    agreementDialog.getWebView().getSettings().setLoadsImagesAutomatically(true);
                }
                agreementDialog.getLoadingView().setVisibility(View.GONE);
                agreementDialog.getWebView().getSettings().setBlockNetworkImage(false);
            }
        });
        // Not cancelable: back and outside taps do nothing, so the dialog only closes after a
        // successful agree request or through disagree, which finishes the activity.
        agreementDialog.setCancelable(false);
        // The agreement HTML from the server is shown first, with no base URL, matching tab 0.
        agreementDialog.getWebView().loadDataWithBaseURL(null, data.getAgreement(), "text/html", "UTF-8", null);
        // Stored in the field so the countdown timer can disable and relabel the button.
        agreeButton = agreementDialog.getAgreeButton();
        agreementDialog.getAgreeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAgreement();
            }
        });
        agreementDialog.setOnDisagreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two titles map to positions 0 (agreement text) and 1 (privacy text) in onTabSelect.
        String[] titles = {"用户协议", "隐私策略"};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
        }
        agreementDialog.getTabLayout().setTabData(tabEntities);
        agreementDialog.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    agreementDialog.getWebView().loadDataWithBaseURL(null, data.getAgreement(), "text/html", "UTF-8", null);
                } else if (position == 1) {
                    agreementDialog.getWebView().loadDataWithBaseURL(null, data.getPrivacy(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The dialog is shown before the timer starts, so the disabled countdown label appears on
        // the first tick.
        agreementDialog.show();
        countDownTimer.start();
    }

    private void loadAreaSites() {
        // The panel is shown only on success; on failure it stays hidden while siteLoadingView
        // shows the failed state.
        siteLoadingView.startLoading();
        CTMediaCloudRequest.getInstance().areaSiteInfo(AreaSiteListEntity.class,
                new CmsBackgroundSubscriber<AreaSiteListEntity>(this) {
                    @Override
                    public void onSuccess(AreaSiteListEntity areaObj) {
                        siteLoadingView.stopLoading();
                        showAreaSites(areaObj);
                        setAreaSiteVisible(true);
                    }

                    @Override
                    public void onFailure(String error) {
                        siteLoadingView.showFailed();
                    }
                });
    }

    private void showAreaSites(AreaSiteListEntity object) {
        // A null or empty list hides the city button and leaves the adapter's previous data in
        // place.
        if (object == null || object.getInfo() == null || object.getInfo().size() == 0) {
            cityView.setVisibility(View.GONE);
            return;
        }
        cityView.setVisibility(View.VISIBLE);
        List<AreaSiteEntity> data = object.getInfo();
        areaSiteAdapter.setData(this, data);
        // The first entry whose site id equals the saved one is marked selected; with no match
        // nothing is marked.
        for (int i = 0; i < data.size(); i++) {
            if (AreaSiteHelper.getSiteId(this).equals(data.get(i).getSiteid())) {
                areaSiteAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    private void checkRateApp() {
        if (skipRatePrompt) {
            return;
        }
        // Returns a pair: index 0 is the last rate time in milliseconds, index 1 is compared with
        // 100 below.
        long[] rateAppInfo = SharePreferenceHelper.getLastRateTimeAndVersionCode
                (this);
        if (rateAppInfo[1] == 100) {
            return;
        }
        long time = System.currentTimeMillis();
        long rateTime = rateAppInfo[0];
        // The rate dialog appears once at least 604,800,000 ms (seven days) have passed since the
        // stored time; a stored time of 0 always passes.
        final long elapsed = time - rateTime;
        if (elapsed >= 7 * 24 * 60 * 60 * 1000) {
            RateDialogHelper.showRateDialog(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null items and the currently active site are ignored, so tapping the selected site does
        // nothing.
        if (areaSiteAdapter.getItem(position) == null || AreaSiteHelper.siteId.equals(areaSiteAdapter.getItem(position)
                .getSiteid()
        )) {
            return;
        }
        AreaSiteHelper.switchArea(this, areaSiteAdapter.getItem(position).getSiteid(), areaSiteAdapter.getItem
                (position)
                .getNickname());
    }

    /**
     * Returns true at once when logged in; otherwise shows a dialog whose login button starts the
     * login screen tagged with type, and returns false.
     */
    private boolean requireLogin(final LoginType type) {
        if (AccountUtils.isLogin(this)) {
            return true;
        }
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login), getString(R.string
                .login), null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog mDialog, View view) {
                mDialog.dismiss();
                ActivityUtils.startLoginActivity(activity, type);
            }

            @Override
            public void onNegativeClick(Dialog mDialog, View view) {
                mDialog.dismiss();
            }
        }).show();
        return false;
    }

    /**
     * Invoked through EventBus after a login; only a successful login of one of the three gated
     * types opens its screen, and only if the mobile check also passes.
     */
    public void afterLogin(LoginAccountEntity loginAccount) {
        if (loginAccount.isSuccess) {
            Intent intent = new Intent();
            if (loginAccount.loginType == LoginType.XIANDA_ASK_QUSETION) {
                if (checkMobileBound(loginAccount.loginType)) {
                    intent.setClass(this, AskQuestionActivity.class);
                    startActivity(intent);
                }
            } else if (loginAccount.loginType == LoginType.PAO_QUAN_POST) {
                if (checkMobileBound(loginAccount.loginType)) {
                    intent.setClass(this, PostActivity.class);
                    startActivity(intent);
                }
            } else if (loginAccount.loginType == LoginType.PAO_QUAN_COMPLAINTS) {
                if (checkMobileBound(loginAccount.loginType)) {
                    intent.setClass(this, ComplaintsActivity.class);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * The type is stored before the check so that a later result with request code 108 resumes the
     * right screen.
     */
    private boolean checkMobileBound(LoginType type) {
        pendingLoginType = type;
        if (TextUtils.isEmpty(AccountUtils.getMobile(activity))) {
            Intent intent = new Intent(activity, BoundMobileActivity.class);
            intent.putExtra("accountEntity", AccountUtils.getAccountEntity(activity));
            // Request code 108 is the one matched in onActivityResult.
            startActivityForResult(intent, 108);
            AnimationUtil.setActivityAnimation(activity, 0);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 108 is handled here,
        // and every other code is passed to the current fragment.
        if (resultCode == RESULT_OK) {
            if (requestCode == 108) {
                // Resumes the action recorded by the last checkMobileBound call; any other pending
                // type opens nothing.
                if (pendingLoginType == LoginType.PAO_QUAN_POST) {
                    startActi(PostActivity.class);
                } else if (pendingLoginType == LoginType.XIANDA_ASK_QUSETION) {
                    startActi(AskQuestionActivity.class);
                } else if (pendingLoginType == LoginType.PAO_QUAN_COMPLAINTS) {
                    startActi(ComplaintsActivity.class);
                }
            } else if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the current fragment after the base class has seen
        // them.
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the open menu first, then the area-site panel, then lets the fragment
        // consume it, and only then falls through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPanel.getVisibility() == View.VISIBLE) {
                toggleMenu();
                return true;
            } else if (siteLayout.getVisibility() == View.VISIBLE) {
                setAreaSiteVisible(false);
                return true;
            }
            if (currentFragment != null) {
                if (currentFragment.onKeyCodeBack()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no further tick or finish touches agreeButton after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_cjrb;
    }

}
