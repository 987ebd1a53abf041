/*
 * A fragment that shows the points mall home page: a looping ad banner that advances on a timer, a
 * pager of limited-time goods, a points line with exchange and sign entries, and a list of modules
 * grown to full height inside a scroll view. Each resume reads the stored account into memberId
 * and calls loadData. loadData clears the dot indicators, stops autoplay and nulls the ad and
 * goods lists, then requests the index; a successful answer fills each non-empty section and then
 * posts a runnable that scrolls to the top and ends the loading state. The pause callbacks apply
 * the same reset, and the click and page listeners do nothing while the lists are null.
 */
package com.drabetro.cloud.integarl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.ImgAdapter;
import com.drabetro.cloud.adapters.IntegarlMallModuleAdapter;
import com.drabetro.cloud.adapters.SeckillGoodsAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.entities.IntegarlMallIndexEntity;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.drabetro.cloud.entities.ModuleLoopEntity;
import com.drabetro.cloud.integarl.activity.IntegarlAdvDetailItemActivity;
import com.drabetro.cloud.integarl.activity.IntegarlGoodDetailActivity;
import com.drabetro.cloud.integarl.activity.MyBuDingActivity;
import com.drabetro.cloud.integarl.activity.MyExchangeActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.GlobalListView;
import com.drabetro.cloud.views.IntegarlViewPager;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分商城首页
 */
public class IntegarlMallFragment extends BaseFragment {
    /**
     * Holds the module rows; setListViewHeight sets its height to the sum of its rows so the outer
     * scroll view does the scrolling.
     */
    private GlobalListView mainListView;
    private LoadingView loadingView;
    private IntegarlMallModuleAdapter moduleAdapter;

    /**
     * Null between a reset and the next successful response. The banner click listener and page
     * listener check it before indexing it.
     */
    private List<IntegarlViewPagerItem> advList; //列表显示广告条
    private ImgAdapter imgAdapter;
    private List<GoodsEntity> limitList; //秒杀列表
    private SeckillGoodsAdapter seckillAdapter;
    /**
     * The last successful response. startGoodDetail reads its setting statement.
     */
    private IntegarlMallIndexEntity mallIndex;

    private RelativeLayout topBannerLayout;
    private IntegarlViewPager topViewPager;
    private LinearLayout topIndicatorContainer;
    /**
     * One dot per ad, in ad order. Dot i belongs to pager page i + 1.
     */
    private ArrayList<ImageView> topIndicators;

    private RelativeLayout exchangeLayout;
    private RelativeLayout signLayout;
    private TextView signNumText;

    private View mainLayout;
    private View lineView;
    private View seckillLayout;
    private IntegarlViewPager seckillViewPager;
    private LinearLayout seckillIndicatorContainer;
    private ArrayList<ImageView> seckillIndicators;

    private ScrollView scrollView;
    private View themeLine;

    /**
     * Measured once in initView and used to size the banner to the full screen width.
     */
    private int screenWidth;

    /**
     * The member id sent with the request. It stays null when no account with a member id is
     * stored.
     */
    private String memberId;
    /**
     * The points label taken from the response. It is null until the first response arrives.
     */
    private String creditName;
    private AccountEntity accountEntity;

    /**
     * Runs on the thread that created the fragment. The timer thread only sends message 1, and
     * this handler moves the pager, so the view is never touched from the timer thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Autoplay does nothing while the adapter reports three pages or fewer.
                    if (imgAdapter.getCount() - 2 <= 1) {
                        return;
                    }

                    int next = topViewPager.getCurrentItem();
                    if (next == imgAdapter.getCount() + 1) {
                        next = 1;
                    } else if (next == 0) {
                        next = imgAdapter.getCount() + 2;
                    } else {
                        // Normal case: with the pager on page 2, the banner animates to page 3.
                        next++;
                    }
                    topViewPager.setCurrentItem(next, true);
                    break;
            }
        }
    };

    /**
     * Posted at the end of a successful load, so it runs after the sections have been filled, not
     * before.
     */
    private Runnable scrollToTopRunnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, 0);
            loadingView.stopLoading();
        }
    };

    /**
     * Autoplay pauses while a finger is on the banner and restarts with a fresh task when it
     * lifts.
     */
    private IntegarlViewPager.OnViewPagerTouchEventListener bannerTouchListener = new IntegarlViewPager.OnViewPagerTouchEventListener() {
        @Override
        public void onTouchUp() {
            startAutoScroll();
        }

        @Override
        public void onTouchDown() {
            stopAutoScroll();
        }
    };

    private TimerTask autoScrollTask;
    /**
     * A single timer for the fragment's lifetime. onDestroy cancels it.
     */
    private Timer timer = new Timer();

    private ViewPager.OnPageChangeListener topPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pages 1 to size hold the real ads and the two outer pages act as wrap pages. With 3
            // ads, page 0 maps to 3 and page 4 maps to 1, the dot at index position - 1 is lit,
            // and the pager jumps to the mapped page.
            if (advList != null && advList.size() > 1) {
                if (position == 0) {
                    position = advList.size();
                } else if (position == advList.size() + 1) {
                    position = 1;
                }

                resetIndicators(topIndicators);
                topIndicators.get(position - 1).setImageResource(
                        R.drawable.ic_focus_select);
                topViewPager.setCurrentItem(position, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ViewPager.OnPageChangeListener seckillPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Same wrap-around mapping as the top banner. With 2 goods, page 0 maps to 2, page 3
            // maps to 1, and the dot index is position - 1. Nothing is mapped while limitList is null.
            if (limitList != null && limitList.size() > 1) {
                if (position == 0) {
                    position = limitList.size();
                } else if (position == limitList.size() + 1) {
                    position = 1;
                }
                resetIndicators(seckillIndicators);
                seckillIndicators.get(position - 1).setImageResource(
                        R.drawable.ic_focus_select);
                seckillViewPager.setCurrentItem(position, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        // Looks up every view once; the adapters are attached later in afterViewInit.
        mainLayout = findView(R.id.integarl_lv_main_layout);
        mainListView = findView(R.id.integarl_lv_main);
        themeLine = findView(R.id.line_theme);
        themeLine.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        topBannerLayout = findView(R.id.im_cvp_activity);
        topViewPager = findView(R.id.gallery);
        topIndicatorContainer = findView(R.id.ll_focus_indicator_container);
        screenWidth = ScreenUtils.getScreenWidth(currentActivity);
        ViewGroup.LayoutParams params = topBannerLayout.getLayoutParams();
        params.width = screenWidth;
        // Keeps the banner at 16:9. For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607
        // px after integer division.
        params.height = screenWidth * 9 / 16;
        topBannerLayout.setLayoutParams(params);

        exchangeLayout = findView(R.id.exchang_rl_layout);
        signLayout = findView(R.id.sign_rl_layout);
        signNumText = findView(R.id.sign_tv_num);
        lineView = findView(R.id.line1);
        // The divider and the goods section stay hidden until a response holds at least one
        // limited good.
        lineView.setVisibility(View.GONE);
        seckillLayout = findView(R.id.seckill_layout_im);
        seckillViewPager = findView(R.id.seckill_layout_im_rcv);
        seckillLayout.setVisibility(View.GONE);
        seckillIndicatorContainer = findView(R.id.ll_focus_indicator_container_skill);
        scrollView = findView(R.id.pull_scroll_view);

        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying after a failure repeats the whole reset and request.
                loadingView.startLoading();
                loadData();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // The adapters must exist before setListeners registers click listeners on them. The
        // indicator lists must exist before loadData clears them.
        seckillAdapter = new SeckillGoodsAdapter(currentActivity);
        seckillViewPager.setAdapter(seckillAdapter);
        moduleAdapter = new IntegarlMallModuleAdapter();
        mainListView.setAdapter(moduleAdapter);

        imgAdapter = new ImgAdapter(currentActivity);
        topIndicators = new ArrayList<>();
        seckillIndicators = new ArrayList<>();

        setListeners();
        loadingView.startLoading();
        loadData();
    }

    private void loadData() {
        // Clearing the dots and containers first stops a reload from adding a second set of dots
        // after the first.
        topIndicators.clear();
        seckillIndicators.clear();

        topIndicatorContainer.removeAllViews();
        seckillIndicatorContainer.removeAllViews();
        stopAutoScroll();
        // Nulling the lists turns off clicks and page mapping until the new response arrives.
        limitList = null;
        advList = null;

        CmsSubscriber<IntegarlMallIndexEntity> subscriber = new CmsSubscriber<IntegarlMallIndexEntity>(currentActivity) {
            @Override
            public void onSuccess(IntegarlMallIndexEntity entity) {
                handleResult(entity);
            }

            public void handleResult(IntegarlMallIndexEntity result) {
                if (result != null) {
                    mallIndex = result;

                    // Uses the localized default label when the setting has no credit name.
                    creditName = StringUtils.isEmpty(result.getSetting().getCredit()) ? getString(R.string.buding_integarl) : result.getSetting().getCredit();

                    advList = result.getAdv();
                    if (advList != null && advList.size() != 0) {
                        topBannerLayout.setVisibility(View.VISIBLE);
                        setupTopBanner(advList);
                        // With a single ad there is nothing to page between, so the dots are
                        // hidden.
                        topIndicatorContainer.setVisibility(advList.size() == 1 ? View.GONE : View.VISIBLE);
                    }

                    // memberId is only set on resume when an account with a non-empty member id is
                    // stored, and cleared otherwise. Without it the not-logged-in text is shown.
                    if (memberId != null) {
                        signNumText.setText(result.getIntegral() + " " + creditName);
                    } else {
                        signNumText.setText(getResources().getString(R.string.exchang_nologin));
                    }

                    limitList = result.getLimit();
                    if (limitList != null && limitList.size() != 0) {
                        lineView.setVisibility(View.VISIBLE);
                        seckillLayout.setVisibility(View.VISIBLE);
                        setupSeckillItems(limitList);
                        // The same rule as the banner: one good means no dots.
                        seckillIndicatorContainer.setVisibility(limitList.size() == 1 ? View.GONE : View.VISIBLE);
                    }

                    if (result.getModule_loop() != null && result.getModule_loop().size() != 0) {
                        List<ModuleLoopEntity> moduleList = result.getModule_loop();
                        List<ModuleLoopEntity> list = new ArrayList<>();
                        // Keeps only modules that have data. For example, 3 modules where one has
                        // an empty module_data list give 2 rows.
                        for (ModuleLoopEntity entity : moduleList) {
                            if (entity.getModule_data() != null && entity.getModule_data().size() != 0) {
                                list.add(entity);
                            }
                        }
                        moduleAdapter.setStatement(result.getSetting().getStatement());
                        // The adapter is filled before the height is measured, so the measurement
                        // covers the new rows.
                        moduleAdapter.setList(currentActivity, list);
                        setListViewHeight(mainListView);
                    }

                    handler.post(scrollToTopRunnable);
                } else {
                    // A null result shows the empty state rather than the failed state.
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The toast is followed by the failed view, whose click handler retries the load.
                showErrorToast(R.string.dataisfail);
            }
        };

        CTMediaCloudRequest.getInstance().requestIntegarlMall(memberId, IntegarlMallIndexEntity.class, subscriber);
    }

    /**
     * Adds one 24 x 24 px dot per ad, then resets the adapter and starts on page 1, the first real
     * ad. Autoplay starts here, so it runs only when there are ads.
     */
    protected void setupTopBanner(List<IntegarlViewPagerItem> advList) {
        for (int i = 0; i < advList.size(); i++) {
            ImageView imageView = new ImageView(currentActivity);
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            imageView.setLayoutParams(params);
            imageView.setPadding(5, 5, 5, 5);
            imageView.setImageResource(R.drawable.ic_focus);
            topIndicators.add(imageView);
            topIndicatorContainer.addView(imageView);
        }

        imgAdapter.clear();
        imgAdapter.setList(advList);
        topViewPager.setAdapter(imgAdapter);
        topViewPager.setCurrentItem(1);
        startAutoScroll();
    }

    /**
     * Builds the dots and pager for the goods in the same way as the banner, starting on page 1
     * but without autoplay.
     */
    protected void setupSeckillItems(List<GoodsEntity> limitList) {
        for (int i = 0; i < limitList.size(); i++) {
            ImageView imageView = new ImageView(currentActivity);
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            imageView.setLayoutParams(params);
            imageView.setPadding(5, 5, 5, 5);
            imageView.setImageResource(R.drawable.ic_focus);
            seckillIndicators.add(imageView);
            seckillIndicatorContainer.addView(imageView);
        }

        seckillAdapter.clear();
        seckillAdapter.setList(limitList);
        seckillViewPager.setAdapter(seckillAdapter);
        seckillViewPager.setCurrentItem(1);
    }

    /**
     * Measures every row with an unspecified size and sets the list height to the sum. For
     * example, three rows of 200 px give a 600 px list. With no rows, the whole module section is
     * hidden instead.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            mainLayout.setVisibility(View.GONE);
            return;
        }
        mainLayout.setVisibility(View.VISIBLE);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row at the size it wants, with no limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Shows the message and switches the loading view to its failed state.
     */
    private void showErrorToast(int messageId) {
        ToastUtils.show(currentActivity, getString(messageId));
        loadingView.showFailed();
    }

    /**
     * Also stores the account in accountEntity, which the resume methods read right after this
     * call.
     */
    private boolean isLogin() {
        accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity == null || StringUtils.isEmpty(accountEntity.getMemberid())) {
            return false;
        } else {
            return true;
        }
    }

    private void setListeners() {
        seckillAdapter.setOnItemClickListener(new SeckillGoodsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // As with the banner, the offers still shown while limitList is null or empty (a
                // reload, or an answer without limited goods) open nothing.
                if (limitList == null || limitList.isEmpty()) {
                    return;
                }
                // limitList is set only after mallIndex in the success callback, so mallIndex is
                // already set when this line runs.
                startGoodDetail(limitList.get(position).getGoods_id());
            }
        });

        imgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // advList is null between a reset and the next response, and empty after a response
                // without ads, so a tap then does nothing. Otherwise the position indexes advList directly.
                if (advList == null || advList.isEmpty()) {
                    return;
                }

                Intent intent = new Intent(currentActivity, IntegarlAdvDetailItemActivity.class);
                intent.putExtra("flash_id", advList.get(position).getFlash_id());
                startActivity(intent);
            }
        });

        // Wires the page mapping, the touch pause and resume for autoplay, and the fragment's own
        // onClick for the two entries.
        topViewPager.setOnPageChangeListener(topPageChangeListener);
        topViewPager.setOnViewPagerTouchEventListener(bannerTouchListener);
        seckillViewPager.setOnPageChangeListener(seckillPageChangeListener);

        exchangeLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
    }

    /**
     * Passes the goods id and the mall statement to the detail screen.
     */
    private void startGoodDetail(String goods_id) {
        Intent intent = new Intent(currentActivity, IntegarlGoodDetailActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("statement", mallIndex.getSetting().getStatement());
        startActivity(intent);
    }

    /**
     * Passes the member id as bind_id and the current points label.
     */
    private void startBuDing(String bind_id) {
        Intent intent = new Intent(currentActivity, MyBuDingActivity.class);
        intent.putExtra("bind_id", bind_id);
        intent.putExtra("credit", creditName);
        startActivity(intent);
    }

    /**
     * Opens the exchange record screen for the given member id.
     */
    private void startExchange(String bind_id) {
        Intent intent = new Intent(currentActivity, MyExchangeActivity.class);
        intent.putExtra("bind_id", bind_id);
        // mallIndex is null until a response succeeds: no statement is passed then.
        intent.putExtra("statement", mallIndex == null ? null : mallIndex.getSetting().getStatement());
        startActivity(intent);
    }

    /**
     * Leaving the tab applies the same reset as loadData, so the next resume rebuilds the page
     * from nothing.
     */
    @Override
    public void onTabPauseFragment() {
        // Calls both the tab hook and the standard onPause.
        super.onTabPauseFragment();
        super.onPause();
        topIndicators.clear();
        seckillIndicators.clear();
        topIndicatorContainer.removeAllViews();
        seckillIndicatorContainer.removeAllViews();
        stopAutoScroll();
        limitList = null;
        advList = null;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        super.onPause();
        topIndicators.clear();
        seckillIndicators.clear();
        topIndicatorContainer.removeAllViews();
        seckillIndicatorContainer.removeAllViews();
        stopAutoScroll();
        limitList = null;
        advList = null;
    }

    /**
     * The member id is refreshed before each reload, so a login or logout made elsewhere is sent
     * with the request. Every resume fetches the page again.
     */
    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        super.onResume();
        memberId = isLogin() ? accountEntity.getMemberid() : null;
        loadingView.startLoading();
        loadData();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        super.onResume();
        memberId = isLogin() ? accountEntity.getMemberid() : null;
        loadingView.startLoading();
        loadData();
    }


    /** The timer's thread ends with the fragment. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Sets every dot to the unselected image, so the caller can then light exactly one.
     */
    public void resetIndicators(ArrayList<ImageView> indicators) {
        for (ImageView imageView : indicators) {
            imageView.setImageResource(R.drawable.ic_focus);
        }
    }

    /**
     * Nulls the task after cancelling it, so calling this again does nothing.
     */
    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
    }

    /**
     * Schedules a new task on the shared timer that fires first after 3 s and then every 3 s.
     * Timer.schedule throws IllegalStateException once the timer has been cancelled in onDestroy.
     */
    public void startAutoScroll() {
        autoScrollTask = new TimerTask() {
            @Override
            public void run() {
                // Only sends a message; the handler changes the page on its own thread.
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(autoScrollTask, 3000, 3000);
    }

    @Override
    public void onClick(View v) {
        // Reads the stored account at click time, so a login made after the last load is seen.
        final AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        switch (v.getId()) {
            case R.id.exchang_rl_layout:
                if (accountEntity == null) {
                    // Without an account, the login screen opens with a type naming which screen
                    // was requested.
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYEXCHANGE);
                } else {
                    // The stored member id is passed as the bind id.
                    startExchange(accountEntity.getMemberid());
                }
                break;

            case R.id.sign_rl_layout:
                // Same pattern as the exchange entry, but opens the points screen.
                if (accountEntity == null) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYBUDING);
                } else {
                    startBuDing(accountEntity.getMemberid());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.integarlmall_fragment;
    }
}
