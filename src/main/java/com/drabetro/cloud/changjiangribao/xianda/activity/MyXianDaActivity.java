/*
 * Personal list screen on MyPostsActivity: it keeps the parent's view setup, replaces the title,
 * and supplies MyXianDaFragment as its fragment.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.paoquan.activity.MyPostsActivity;
import com.drabetro.cloud.changjiangribao.xianda.fragment.MyXianDaFragment;

public class MyXianDaActivity extends MyPostsActivity
{
    @Override
    protected void initView()
    {
        super.initView();
        titleView.setTitle(R.string.my_xianda);
    }

    @Override
    protected BaseFragment createFragment()
    {
        return new MyXianDaFragment();
    }
}
