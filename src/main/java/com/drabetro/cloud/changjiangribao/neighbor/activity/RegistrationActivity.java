/*
 * Lists the teams the user has joined and lets the user pick, leave or add one. afterViewInit asks
 * JoinedTeamsPresenterImpl for the teams, and showTeamList fills AreaAdapter. Leaving a team goes
 * through a swipe, a confirm dialog and presenter.exitTeam, and then onTeamExited removes the row.
 * Tapping a team closes the screen and posts an EBRefreshEntity with its id and name, which
 * NeighborHomeFragment.refreshHome takes up. Adding a team goes through AddAddressActivity, and a
 * successful return closes this screen too.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.adapter.AreaAdapter;
import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaItem;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBRefreshEntity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.JoinedTeamListEntity;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.JoinedTeamsContract;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.JoinedTeamsPresenterImpl;
import com.drabetro.cloud.comment.ScreenUtils;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 社区注册页面
 */
public class RegistrationActivity extends BaseFragmentActivity implements JoinedTeamsContract.JoinedTeamsView, RefreshContract.OnLoadMoreListener {
    @BindView(R.id.swipe_recycler_view)
    SwipeMenuRecyclerView swipeRecyclerView;
    @BindView(R.id.add_layout)
    View addLayout;
    @BindView(R.id.title_view)
    TitleView titleView;
    private JoinedTeamsContract.JoinedTeamsPresenter presenter;
    private AreaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_neighbor_registration;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ScreenUtils.setStatusBarColor(this, Color.WHITE, true);
        presenter = new JoinedTeamsPresenterImpl(this);
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.community_registration);
        addLayout.setOnClickListener(this);

        adapter = new AreaAdapter(this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRecyclerView.setNestedScrollingEnabled(false);
        // Row taps reach itemClick below.
        adapter.setOnItemClickListener(this);
        //左滑删除设置
        swipeRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                //删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(RegistrationActivity.this)
                        .setBackgroundColor(Color.RED)
                        .setTextSize(18)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.DIMEN_56DP))
                        .setHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_56DP))
                        .setText(R.string.delete);
                // Each row, whatever its viewType, gets this one delete item on its right side.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        swipeRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the dialog opens. The adapter position is read now and
                // kept for the confirmation.
                menuBridge.closeMenu();
                confirmDelete(menuBridge.getAdapterPosition());
            }
        });
        swipeRecyclerView.setAdapter(adapter);
    }

    private void confirmDelete(final int position) {
        DialogUtils.getInstance(getContext())
                .createAlertDialog("", getResources().getString(R.string.confirm_to_delete_community),
                        getResources().getString(R.string.delete), getResources().getString(R.string.cancel), new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                // Only the positive button leaves the team; cancel just dismisses
                                // the dialog.
                                deleteCommunity(position);
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void deleteCommunity(int adapterPosition) {
        // The team id is read at confirm time from the stored position. The position also goes to
        // exitTeam, so that onTeamExited can drop the same row.
        int teamId = adapter.getItem(adapterPosition).getId();
        presenter.exitTeam(teamId, adapterPosition);
    }

    @Override
    public void onTeamExited(int adapterPosition) {
        // The row goes away only when the presenter calls back, not when the user confirms.
        adapter.removeItem(adapterPosition);
    }

    @Override
    protected void afterViewInit() {
        presenter.loadJoinedTeams();
    }

    /**
     * Ignored; the presenter is built in initData and kept in the field.
     */
    @Override
    public void setPresenter(JoinedTeamsContract.JoinedTeamsPresenter presenter) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_layout) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            // Request code 101 is matched in onActivityResult.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void showTeamList(JoinedTeamListEntity teamListEntity) {
        // Copies the lists into a new ArrayList for setData.
        ArrayList<AreaItem> list = new ArrayList<>(teamListEntity.getLists());
        adapter.setData(list);
    }

    @Override
    public void itemClick(int position, View v) {
        // finish only schedules the close, so the adapter can still be read on the next lines. The
        // event carries the tapped team's id and name.
        finish();
        int id = adapter.getItem(position).getId();
        String name = adapter.getItem(position).getName();
        EventBus.getDefault().post(new EBRefreshEntity(id, name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A team added through AddAddressActivity closes this screen without posting an
        // EBRefreshEntity. Every other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean hasData() {
        // Always reports no data, and the four loading callbacks below do nothing, so this screen
        // shows no loading, empty or error state.
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
