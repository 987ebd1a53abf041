/*
 * Hosts one list fragment under a title bar. initView binds the title, sets it and swaps in
 * whatever createFragment() returns. The nested fragment keeps its app id in its arguments and
 * uses it both for the request and for its cache key.
 */
package com.drabetro.cloud.changjiangribao.paoquan.activity;

import android.os.Bundle;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.xianda.fragment.MyXianDaFragment;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/**
 * The member's own posts: a title over one list fragment. Subclasses give another title and
 * fragment.
 */
public class MyPostsActivity extends BaseActivity {
    protected TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.my_posts_activity;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.area_my_posts);
        // Uses replace rather than add, so the container always holds a single list; the fragment
        // comes from the overridable hook.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createFragment()).commit();
    }

    protected BaseFragment createFragment() {
        return MyPostsFragment.newInstance(800);
    }

    /** The member's items of one app id ("appId" argument), deletable like his questions. */
    public static class MyPostsFragment extends MyXianDaFragment {

        public static MyPostsFragment newInstance(int appId) {
            MyPostsFragment fragment = new MyPostsFragment();
            Bundle args = new Bundle();
            args.putInt("appId", appId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected String getCacheKey() {
            // Prefixing the app id keeps the caches of different kinds apart: 801, then an
            // underscore, then the parent's key.
            return getArguments().getInt("appId") + "_" + super.getCacheKey();
        }

        @Override
        protected void requestData() {
            // getArguments() is non-null only when the fragment was built by newInstance; page and
            // pageSize come from the parent fragment.
            CTMediaCloudRequest.getInstance().myPostList(AccountUtils.getMemberId(currentActivity), getArguments().getInt("appId"),
                    page, pageSize, NewsItemEntity.class, createSubscriber());
        }
    }
}
