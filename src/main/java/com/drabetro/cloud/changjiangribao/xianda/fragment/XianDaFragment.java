/*
 * Builds a paged list screen on CJRBListFragment whose item storage hooks all delegate to a
 * XianDaNewsAdapter created in initRecyclerView. requestData fetches a page with the current page
 * and pageSize, and the base class passes results to renderEntity, which sets item flags through
 * setItemFlags before handing the entity on. The ask-question button requires a login and a bound
 * mobile number. If no login exists yet, the flow resumes in afterLogin, which EventBus calls with
 * a LoginAccountEntity; the fragment is registered in initData and unregistered in onDestroy.
 * finishRefresh, showAskQuestion, setItemFlags, getCacheKey and requestData are the points
 * MyXianDaFragment overrides to reuse this screen.
 */
package com.drabetro.cloud.changjiangribao.xianda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.list.fragment.CJRBListFragment;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.AskQuestionActivity;
import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaNewsAdapter;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class XianDaFragment extends CJRBListFragment {
    /**
     * These four fields are filled by XianDaFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.ask_question)
    View askQuestion;
    @BindView(R.id.text)
    TextView titleText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Null until initRecyclerView runs; getItemCount and getItems guard against that, but getItem,
     * addItems, clearItems, getHeaderCount and getItemViewType need it set first.
     */
    private XianDaNewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.xianda_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The isRegistered check keeps a repeated initData from registering twice; afterLogin is
        // named as the handler for LoginAccountEntity events.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Uses the menu's name when a menu entity was supplied, otherwise the R.string.xianda
        // text.
        titleText.setText(menuEntity == null ? getResources().getString(R.string.xianda) : menuEntity.getName());
        askQuestion.setOnClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        initSubView();

        adapter = new XianDaNewsAdapter(currentActivity, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void addItemDecoration() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask_question:
                // Logged in and with a mobile number, the ask screen opens at once;
                // checkMobileBound runs only after isLogin returns true. Otherwise the request
                // tags LoginType.XIANDA_ASK_QUSETION so that afterLogin can continue once that
                // login succeeds.
                if (AccountUtils.isLogin(currentActivity, LoginType.XIANDA_ASK_QUSETION) && checkMobileBound())
                    startActivity(new Intent(currentActivity, AskQuestionActivity.class));
                break;
            case R.id.back:
                currentActivity.finish();
                break;
            case R.id.search:
                startActivity(new Intent(currentActivity, CJRBSearchNewsActivity.class));
                break;
            default:
                break;
        }
    }

    public void afterLogin(LoginAccountEntity loginAccountEvent) {
        // Only a successful login of the ask-question type reopens the ask screen; events for
        // other login types or failed logins do nothing.
        if (loginAccountEvent.isSuccess) {
            if (loginAccountEvent.loginType == LoginType.XIANDA_ASK_QUSETION && checkMobileBound())
                startActivity(new Intent(currentActivity, AskQuestionActivity.class));
        }
    }

    private boolean checkMobileBound() {
        // A null or empty mobile number sends the user to BoundMobileActivity with the stored
        // account and returns false, so the caller does not open the ask screen.
        if (TextUtils.isEmpty(AccountUtils.getMobile(currentActivity))) {
            Intent intent = new Intent(currentActivity, BoundMobileActivity.class);
            intent.putExtra("accountEntity", AccountUtils.getAccountEntity(currentActivity));
            startActivity(intent);
            return false;
        }

        return true;
    }

    @Override
    protected void requestData() {
        CTMediaCloudRequest.getInstance().xianDaList(page, pageSize, MenuListEntity.class, createSubscriber());
    }

    @Override
    protected void renderEntity(MenuListEntity entity) {
        // Flags are set before super.renderEntity so items already carry them when the base
        // rendering adds them to the adapter.
        setItemFlags(entity);
        super.renderEntity(entity);
    }

    protected void showAskQuestion() {
        askQuestion.setVisibility(View.VISIBLE);
    }

    @Override
    protected void finishRefresh() {
        super.finishRefresh();
        // Showing the button on every refresh end lets a subclass hide it by overriding
        // showAskQuestion.
        showAskQuestion();
    }

    protected void setItemFlags(MenuListEntity entity) {
        if (!isListEmpty(entity)) {
            for (NewItem item : entity.getList().getLists()) {
                // Every item in a non-empty list gets onlyShowQuestion set to false; an empty list
                // is left untouched.
                item.setOnlyShowQuestion(false);
            }
        }
    }

    @Override
    protected NewItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected void addItems(List<NewItem> newsItemList) {
        adapter.addData(newsItemList);
    }

    @Override
    protected int getItemCount() {
        // Returns 0 before the adapter exists instead of failing.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    @Override
    protected List<NewItem> getItems() {
        return adapter == null ? null : adapter.getDataList();
    }

    @Override
    protected void clearItems() {
        adapter.clearData();
    }

    @Override
    protected int getHeaderCount() {
        return adapter.getHeaderCount();
    }


    @Override
    protected int getItemViewType(int position) {
        return adapter.getItemType(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getCacheKey() {
        // Fixed key shared by every instance; MyXianDaFragment adds a prefix to this value to keep
        // its own cache apart.
        return "cjrb_xian_da_list_entity";
    }
}
