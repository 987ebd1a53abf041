/*
 * Edits a place as three text fields. At start, latitude and longitude come from the "lat" and
 * "lng" extras, and a location request is made. The locate button copies LocationUtils' current
 * values into the fields. Every other click, which here means only the title's confirm text,
 * returns the three trimmed fields.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.LocationUtils;

/**
 * Picks a place: latitude, longitude and address, filled from the "lat"/"lng" extras or the
 * current fix, editable, and returned as "lat", "lng" and "address".
 */
public class NewsBrokeMapActivity extends BaseActivity {
    private EditText latEdit;
    private EditText lngEdit;
    private EditText addressEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.news_broke_map_activity;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.where_location);
        titleView.rightTextView.setText(R.string.certain);
        titleView.setRightTextViewVisibility(View.VISIBLE);
        titleView.rightTextView.setOnClickListener(this);
        latEdit = findView(R.id.lat_edit);
        lngEdit = findView(R.id.lng_edit);
        addressEdit = findView(R.id.address_edit);
        findView(R.id.locate_button).setOnClickListener(this);
        latEdit.setText(getIntent().getStringExtra("lat"));
        lngEdit.setText(getIntent().getStringExtra("lng"));
        // The locate button reads whatever LocationUtils holds at the moment it is tapped.
        LocationUtils.getInstance().location(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view's click falls through to return the result below.
        if (v.getId() == R.id.locate_button) {
            LocationUtils location = LocationUtils.getInstance();
            // A latitude and longitude of exactly 0,0 count as having no fix, so the tap leaves
            // the fields as they are.
            if (location.getLatitude() == 0 && location.getLongitude() == 0) return;
            latEdit.setText(String.valueOf(location.getLatitude()));
            lngEdit.setText(String.valueOf(location.getLongitude()));
            // An areas value of exactly ",," leaves the address empty.
            addressEdit.setText(",,".equals(location.getAreas()) ? "" : location.getAreas());
            return;
        }
        Intent data = new Intent();
        // The values go back as trimmed strings that may be empty. Nothing here checks that they
        // are numbers.
        data.putExtra("lat", latEdit.getText().toString().trim());
        data.putExtra("lng", lngEdit.getText().toString().trim());
        data.putExtra("address", addressEdit.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
