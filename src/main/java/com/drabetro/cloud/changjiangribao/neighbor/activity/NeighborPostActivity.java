/*
 * Screen for writing a neighbor post, built on PostActivity. It hides the category, title, bottom
 * bar and sync views, keeps the text box, and adds an optional place. The place lives in three
 * strings, longitude, latitude and areaName; the delete button, the map pick and the current
 * location fix all write them, and refreshLocationView redraws from them. Content must be
 * non-empty and at most 1000 characters. submitPost then sends it with communityId, attachments
 * and the place, and notifyRefresh tells the neighbor home to reload.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBRefreshEntity;
import com.drabetro.cloud.changjiangribao.paoquan.activity.PostActivity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 发表碎碎念页面  继承 PostActivity
 */
public class NeighborPostActivity extends PostActivity {
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.location_layout)
    View locationLayout;
    @BindView(R.id.location_delete)
    View locationDelete;

    @BindView(R.id.character_count)
    TextView characterCount;
    /**
     * -1 when the starting intent lacks the communityId extra.
     */
    private int communityId;
    /**
     * Held as strings, where null or empty means no place. refreshLocationView reads only the two
     * coordinates to decide whether a place is set.
     */
    private String longitude;
    private String latitude;
    private String areaName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null)
            communityId = getIntent().getIntExtra("communityId", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        posterCategoryLayout.setVisibility(View.GONE);
        findView(R.id.location_layout).setVisibility(View.VISIBLE);
        findView(R.id.bottom_action_layout).setVisibility(View.GONE);
        findView(R.id.title_divider).setVisibility(View.GONE);
        titleView.setTitle(R.string.something_say);
        editTitleView.setVisibility(View.GONE);
        contentET.setHint(R.string.content_info);
        // The inherited counter stays hidden, and onContentChanged copies its text into
        // characterCount.
        contentSize.setVisibility(View.GONE);

        locationDelete.setOnClickListener(this);
        //开启定位
        LocationUtils.getInstance().location(this);
        // All three location fields are still null here, so the prompt text shows and the delete
        // button is hidden.
        refreshLocationView();
        findView(R.id.location_wrap).setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP),
                getResources().getColor(R.color.color_33b9bec4), getResources().getColor(R.color.color_eceff3), getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P)));

        locationLayout.setOnClickListener(this);
    }

    @Override
    protected void hideBottomBar() {
        super.hideBottomBar();
        // These two views are also hidden each time PostActivity hides its bottom bar.
        bottomActionLayout.setVisibility(View.GONE);
        syncView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isContentValid() {
        postContent = contentET.getText().toString().trim();
        if (TextUtils.isEmpty(postContent)) {
            ToastUtils.show(this, R.string.please_input_content);
            return false;
        } else if (postContent.length() > 1000) {
            ToastUtils.show(this, R.string.neighbor_content_lenght_limit);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // PostActivity's click handling runs first for every view; the cases below add only the
        // location views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location_delete:
                // Clearing all three fields means the post is sent with no place, and the prompt
                // comes back.
                longitude = null;
                latitude = null;
                areaName = null;
                refreshLocationView();
                break;
            case R.id.location_layout:
                Intent intent = new Intent(this, NewsBrokeMapActivity.class);
                // With no place shown, reads the current fix so the map opens there (a 0 coordinate
                // is passed as ""); a place shown opens the map at that place.
                // Request code 601 is matched in onActivityResult.
                if (locationDelete.getVisibility() != View.VISIBLE)
                    updateLocation();
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                startActivityForResult(intent, 601);
                break;
            default:
                break;
        }
    }

    private void updateLocation() {
        // A 0 coordinate counts as no fix and becomes "", and refreshLocationView treats two empty
        // strings as no place. An areas value equal to ",," also becomes "".
        longitude = LocationUtils.getInstance().getLongitude() == 0 ? "" : LocationUtils.getInstance().getLongitude() + "";
        latitude = LocationUtils.getInstance().getLatitude() == 0 ? "" : LocationUtils.getInstance().getLatitude() + "";
        areaName = ",,".equals(LocationUtils.getInstance().getAreas()) ? "" : LocationUtils.getInstance().getAreas();
    }

    @Override
    protected void onContentChanged(CharSequence s) {
        super.onContentChanged(s);
        // Runs after PostActivity's handler and copies whatever text contentSize then holds into
        // the visible characterCount.
        characterCount.setText(contentSize.getText());
    }

    private void refreshLocationView() {
        // A place counts as set when either coordinate is non-empty, and the label then shows
        // areaName, which may be empty. Example: longitude "12.5" with latitude "" shows areaName
        // and the delete button.
        if (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)) {
            locationText.setText(R.string.where_location);
            locationDelete.setVisibility(View.GONE);
        } else {
            locationText.setText(areaName);
            locationDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; only request code 601 is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 601) {
                // Empty coordinates become "0", not "", so refreshLocationView treats the location
                // as set. An empty address keeps the place name already held (the one shown, or
                // the current fix's areas when none was shown).
                longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                areaName = TextUtils.isEmpty(data.getStringExtra("address")) ? areaName : data.getStringExtra("address");
                refreshLocationView();
            }
        } else if (requestCode == 601 && locationDelete.getVisibility() != View.VISIBLE) {
            // A map left without a pick drops the fix read for it; a place already shown stays.
            longitude = null;
            latitude = null;
            areaName = null;
        }
    }

    @Override
    protected boolean canSubmit() {
        // Only non-empty trimmed text is required here; the 1000-character limit is checked only
        // in isContentValid.
        return !isContentEmpty();
    }

    @Override
    protected void onPostSuccess() {

    }

    @Override
    protected void submitPost() {
        // Sends the trimmed text and PostActivity's attachments. longitude, latitude and areaName
        // go as they stand, which is null or empty when no place is set. The reply is parsed as
        // ReplySensitive and handed to getPostCallback.
        CTMediaCloudRequest.getInstance()
                .neighborSay(AccountUtils.getMemberId(this), communityId, contentET.getText().toString().trim(), attachments, longitude, latitude, areaName, ReplySensitive.class, getPostCallback());
    }

    @Override
    protected void notifyRefresh() {
        // NeighborHomeFragment.refreshHome receives this, reloads page 1 for communityId and takes
        // the empty string as the community name.
        EventBus.getDefault().post(new EBRefreshEntity(communityId, ""));
    }

    @Override
    protected int getPostType() {
        return 804;
    }

    @Override
    protected boolean isContentEmpty() {
        // As a side effect, also stores the trimmed text in postContent.
        postContent = contentET.getText().toString().trim();
        return TextUtils.isEmpty(postContent);
    }

}
