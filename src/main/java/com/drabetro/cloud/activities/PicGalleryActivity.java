/*
 * Works in one of two modes chosen by the "max" extra. With max above 0 it lists the device's
 * photo paths newest first as a multi-choice list, pre-checks those in "selectPhotos", and on
 * commit returns the chosen paths and a merged "mediaList". Otherwise it pages through the passed
 * item's pictures in a ViewPager. The photos list serves both modes: picker rows and pager pages.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;

import java.util.ArrayList;
import java.util.List;

import cn.cjn.dmhp.R;

/**
 * Pictures. With a "newItem" extra it shows the item's picture set page by page; with a "max"
 * extra it is a picker of the device's photos that returns "selectPhotos" and the updated
 * "mediaList" (type 2 entries are photos).
 */
public class PicGalleryActivity extends BaseActivity {
    /**
     * Marks photo entries in mediaList; entries of other types pass through the merge untouched.
     */
    private static final int TYPE_PHOTO = 2;
    private final List<String> photos = new ArrayList<>();
    private ListView pickList;
    private int max;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pic_gallery;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        ViewPager pager = findView(R.id.view_pager);
        pickList = findView(R.id.listview);
        // A missing or non-positive max selects the viewer mode.
        max = getIntent().getIntExtra("max", 0);
        if (max > 0) {
            titleView.setTitle(R.string.open_gallery);
            titleView.rightTextView.setText(R.string.commit);
            titleView.rightTextView.setVisibility(View.VISIBLE);
            titleView.rightTextView.setOnClickListener(this);
            pager.setVisibility(View.GONE);
            initPicker();
        } else {
            NewItem item = (NewItem) getIntent().getSerializableExtra("newItem");
            titleView.setTitle(item == null || item.getTitle() == null ? "" : item.getTitle());
            pickList.setVisibility(View.GONE);
            collectPictures(item);
            pager.setAdapter(new PicturePagerAdapter());
        }
    }

    /** The set's pictures: each sub-item's thumb, or the item's own thumb. */
    private void collectPictures(NewItem item) {
        if (item == null) {
            return;
        }
        if (item.getLists() != null) {
            for (NewItem picture : item.getLists()) {
                if (picture.getThumb() != null) {
                    photos.add(picture.getThumb());
                }
            }
        }
        // The item's own thumb is used only when no sub-item gave one, so a set with a single
        // picture still shows a page.
        if (photos.isEmpty() && item.getThumb() != null) {
            photos.add(item.getThumb());
        }
    }

    private void initPicker() {
        // Only the file path column is read, newest first; a null cursor leaves the list empty and
        // the picker blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        pickList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        pickList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selectPhotos");
        // A path is pre-checked only if it is in the current query result; a selected path no
        // longer on the device is dropped.
        for (int i = 0; selected != null && i < photos.size(); i++) {
            pickList.setItemChecked(i, selected.contains(photos.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.title_right) {
            return;
        }
        ArrayList<String> selected = new ArrayList<>();
        // Checked rows are taken top to bottom until max is reached: with max 3 and rows 0, 2, 5
        // and 7 checked, rows 0, 2 and 5 are returned.
        for (int i = 0; i < photos.size() && selected.size() < max; i++) {
            if (pickList.isItemChecked(i)) {
                selected.add(photos.get(i));
            }
        }
        ArrayList<BrokeMediaIndex> media = getIntent().getParcelableArrayListExtra("mediaList");
        ArrayList<BrokeMediaIndex> result = new ArrayList<>();
        List<String> kept = new ArrayList<>();
        if (media != null) {
            for (BrokeMediaIndex index : media) {
                // Non-photo entries and still-selected photos keep their old order; photos that
                // were unchecked are dropped.
                if (index.getType() != TYPE_PHOTO || selected.contains(index.getPath())) {
                    result.add(index);
                    kept.add(index.getPath());
                }
            }
        }
        // Newly chosen photos go at the end: media [video v, photo a, photo b] with selection [b,
        // c] becomes [v, b, c].
        for (String path : selected) {
            if (!kept.contains(path)) {
                result.add(new BrokeMediaIndex(TYPE_PHOTO, path));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("selectPhotos", selected);
        data.putParcelableArrayListExtra("mediaList", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's view itself, so a view and its key are the same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page loads its picture through the activity's imageLoader with the poster
            // options, fitted inside the page.
            imageLoader.displayImage(photos.get(position), imageView, ImageOptionsUtils.getPosterOptions());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
