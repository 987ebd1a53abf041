/*
 * Drives a three-step picker (area, then street, then community) that ends in a request to join
 * the chosen community. The presenter loads each level's list by parent id and level, and reports
 * back through onAreaListLoaded. Each item tap stores the chosen id, shows that step's breadcrumb
 * row and asks for the next level. Tapping a breadcrumb row goes back to that level and highlights
 * the earlier choice again. The areaLevel field is shared by the request, the step dots and the
 * highlight lookup, so it must be set before each load.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.changjiangribao.neighbor.adapter.AreaAdapter;
import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaItem;
import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaListEntity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBRefreshEntity;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.AreaListContract;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.AreaListPresenterImpl;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddAddressActivity extends BaseFragmentActivity implements AreaListContract.AreaListView, RefreshContract.OnLoadMoreListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.first_dot)
    TextView firstDot;
    @BindView(R.id.second_dot)
    TextView secondDot;
    @BindView(R.id.three_dot)
    TextView threeDot;
    @BindView(R.id.first_area)
    TextView firstArea;
    @BindView(R.id.second_area)
    TextView secondArea;
    @BindView(R.id.three_area)
    TextView threeArea;
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.area_layout)
    LinearLayout areaLayout;
    @BindView(R.id.street_text)
    TextView streetText;
    @BindView(R.id.street_layout)
    LinearLayout streetLayout;
    @BindView(R.id.community_text)
    TextView communityText;
    @BindView(R.id.community_layout)
    LinearLayout communityLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    private AreaAdapter adapter;
    /**
     * Ids chosen at each level. A breadcrumb click uses them to reload that level's list and find
     * the earlier choice in it. Each stays 0 until an item of its level is tapped.
     */
    private int areaId, streetId, communityId;
    /**
     * Id of the most recently tapped item at any level. It is the parent id for a retry, the id
     * sent by joinTeam, and the id carried by the refresh event.
     */
    private int selectedAreaId = 0;
    /**
     * Level of the list being shown: 0 is the top list, 1 the children of an area, 2 the children
     * of a street. Item levels run one higher (1 to 3), so tapping an item of level n lists its
     * children with areaLevel n.
     */
    private int areaLevel = 0;
    /**
     * True when the current list came from a breadcrumb click, which tells onAreaListLoaded to
     * restore the highlight. An item tap clears it.
     */
    private boolean isClickLevel = false;
    private String selectedName = "";
    private AreaListContract.AreaListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_add_address;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.add_address);
        // The title bar's right text acts as the submit control, and its clicks are routed to
        // onClick.
        titleView.rightTextView.setText(R.string.sign_up);
        titleView.rightTextView.setTextSize(14);
        titleView.rightTextView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.rightTextView.setOnClickListener(this);
        // areaLevel is still 0 here, so only the first step is highlighted.
        updateCircle();
        int border = getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int borderColor = getResources().getColor(R.color.color_eaeaea);
        areaText.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(0, borderColor, Color.WHITE, border));
        streetText.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(0, borderColor, Color.WHITE, border));
        communityText.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(0, borderColor, Color.WHITE, border));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        presenter = new AreaListPresenterImpl(this);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.stopLoading();
                // Repeats the request from the stored selectedAreaId and areaLevel.
                presenter.loadAreaList(selectedAreaId, areaLevel);
            }
        });
        areaLayout.setOnClickListener(this);
        streetLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
    }

    /**
     * Resets all three steps to gray, then falls through the cases to color every step up to the
     * current level red with black text. areaLevel 2 or 3 colors all three steps, 1 colors the
     * first two, and 0 only the first. Any other value leaves all three gray.
     */
    private void updateCircle() {
        int unSelectGray = getResources().getColor(R.color.color_999999);
        int textBlack = getResources().getColor(R.color.color_333333);
        int red = getResources().getColor(R.color.color_f14c4c);
        int gray = getResources().getColor(R.color.color_d7d7d7);
        int diameter = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        firstArea.setTextColor(unSelectGray);
        firstDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, gray));
        secondArea.setTextColor(unSelectGray);
        secondDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, gray));
        threeArea.setTextColor(unSelectGray);
        threeDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, gray));
        switch (areaLevel) {
            case 3:
            case 2:
                threeArea.setTextColor(textBlack);
                threeDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, red));
            case 1:
                secondArea.setTextColor(textBlack);
                secondDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, red));
            case 0:
                firstArea.setTextColor(textBlack);
                firstDot.setBackground(ShapeUtils.createCircleGradientDrawable(diameter, red));
            default:
                break;
        }
    }

    @Override
    protected void afterViewInit() {
        // Parent 0 at level 0 requests the top-level list.
        presenter.loadAreaList(selectedAreaId, areaLevel);
    }

    @Override
    public void onClick(View v) {
        //如果是申请提交按钮
        if (v.getId() == R.id.title_right) {
            // Submits selectedAreaId, the id of the last tapped item.
            presenter.joinTeam(selectedAreaId);
        } else {
            switch (v.getId()) {
                case R.id.area_layout:
                    // areaLevel is set before the inner switch, so it always takes case 0 and
                    // falls through. That hides both the street and community rows. The submit
                    // text is hidden until a community is chosen again.
                    areaLevel = 0;
                    presenter.loadAreaList(0, 0);
                    switch (areaLevel) {
                        case 0:
                            streetLayout.setVisibility(View.GONE);
                        case 1:
                            communityLayout.setVisibility(View.GONE);
                        default:
                            break;
                    }
                    updateCircle();
                    titleView.setRightTextViewVisibility(View.GONE);
                    break;

                case R.id.street_layout:
                    // Reloads the streets of the stored area. The inner switch takes case 1, so
                    // only the community row is hidden.
                    areaLevel = 1;
                    presenter.loadAreaList(areaId, 1);
                    switch (areaLevel) {
                        case 0:
                            streetLayout.setVisibility(View.GONE);
                        case 1:
                            communityLayout.setVisibility(View.GONE);
                        default:
                            break;
                    }
                    updateCircle();
                    titleView.setRightTextViewVisibility(View.GONE);
                    break;

                case R.id.community_layout:
                    // Reloads the communities of the stored street. Rows, dots and submit text
                    // stay as they are; onAreaListLoaded recolors the dots.
                    areaLevel = 2;
                    presenter.loadAreaList(streetId, 2);
                    break;
                default:
                    break;
            }
            // Marks the coming list as a breadcrumb reload, so the earlier choice is selected
            // again.
            isClickLevel = true;
        }


    }

    @Override
    public void showLoading() {
        loadingView.startLoading();
    }

    @Override
    public void showError() {
        loadingView.showFailed();
    }

    @Override
    public void onAreaListLoaded(AreaListEntity entity) {
        // Replaces the list with the new items and recolors the steps from areaLevel, which was
        // set before the request.
        adapter.setData(entity.getList());
        updateCircle();
        if (isClickLevel) {
            adapter.setSelectedPosition(getSelectedPosition(entity.getList()));
        }
    }

    /**
     * Maps the stored id for the current level to its index in the new list.
     */
    private int getSelectedPosition(List<AreaItem> list) {
        int currentSelectedId = -1;
        switch (areaLevel) {
            case 0:
                currentSelectedId = areaId;
                break;
            case 1:
                currentSelectedId = streetId;
                break;
            case 2:
                currentSelectedId = communityId;
                break;
        }
        // Linear scan that returns the first match. Example: areaLevel 1, streetId 8 and list ids
        // [5, 8, 12] give 1. No match, or an areaLevel outside 0..2 (which leaves the target at
        // -1), gives -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == currentSelectedId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasData() {
        return loadingView.isLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.stopLoading();
    }

    @Override
    public void showEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void setPresenter(AreaListContract.AreaListPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showJoinResult(String message) {
        setResult(Activity.RESULT_OK);
        finish();
        // The event carries the joined id and name to EventBus subscribers.
        EventBus.getDefault().post(new EBRefreshEntity(selectedAreaId, selectedName));
    }

    @Override
    public void itemClick(int position, View item) {
        // A tap is a forward choice, so the next load must not restore an older highlight.
        isClickLevel = false;
        adapter.setSelectedPosition(position);
        AreaItem entity = adapter.getItem(position);
        // The item's level decides which breadcrumb row is shown and which id field is stored.
        // Only a level 3 item reveals the submit text.
        switch (entity.getLevel()) {
            case 1:
                areaLayout.setVisibility(View.VISIBLE);
                areaText.setText(entity.getName());
                areaId = entity.getId();
                break;
            case 2:
                streetLayout.setVisibility(View.VISIBLE);
                streetText.setText(entity.getName());
                streetId = entity.getId();
                break;
            case 3:
                titleView.setRightTextViewVisibility(View.VISIBLE);
                communityLayout.setVisibility(View.VISIBLE);
                communityText.setText(entity.getName());
                communityId = entity.getId();
                break;
            default:
                break;
        }
        selectedAreaId = entity.getId();
        selectedName = entity.getName();
        // Levels 1 and 2 go one step deeper. Tapping street id 8 at level 2 sets areaLevel 2 and
        // calls loadAreaList(8, 2), which highlights all three steps. Level 3 is the last step, so
        // no list is requested.
        if (entity.getLevel() != 3) {
            areaLevel = entity.getLevel();
            presenter.loadAreaList(entity.getId(), entity.getLevel());
        }
    }
}
