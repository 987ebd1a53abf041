/*
 * Shows a generated poster image with a share panel; choosing a panel entry either shares the news
 * item or saves the poster to the gallery. initData reads the news entity and the poster url from
 * the starting intent. It switches the entity to share type 2 with the poster as its share image,
 * so every share from this screen carries that image. afterViewInit needs both the views found in
 * initView and the url from initData: it rounds the panel, fills the grid from PosterShareAdapter
 * and loads the poster.
 */
package com.drabetro.cloud.poster;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.comment.ShareHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ImageLoadHelper;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * 生成海报界面
 */

public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView closeView, posterImage;
    private RelativeLayout shareLayout;
    private GridView shareGridView;
    private PosterShareAdapter adapter;
    private NewsDetailEntity newsDetail;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The starting intent must carry the "NewsDetailEntity" extra; without it newsDetail is
        // null and the next lines throw NullPointerException.
        newsDetail = (NewsDetailEntity) getIntent().getSerializableExtra("NewsDetailEntity");
        url = getIntent().getStringExtra("url");
        newsDetail.setShareType(2);
        newsDetail.setShare_image(url);
    }

    @Override
    protected void initView() {
        closeView = findView(R.id.poster_close);
        posterImage = findView(R.id.poster_image);
        shareLayout = findView(R.id.poster_share_layout);
        shareGridView = findView(R.id.poster_share_gridview);
        closeView.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        int cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        // In the eight-value corner-radius order (x and y per corner, clockwise from top-left),
        // the first four values round the top corners by 4dp and the bottom corners stay square.
        float[] radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;
        radii[2] = cornerRadius;
        radii[3] = cornerRadius;
        radii[4] = 0f;
        radii[5] = 0f;
        radii[6] = 0f;
        radii[7] = 0f;
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(radii, 0xFFFFFFFF));
        adapter = new PosterShareAdapter(activity);
        shareGridView.setAdapter(adapter);

        ImageLoadHelper.displayImage(url, posterImage, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poster_close) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entry types come from PosterShareAdapter: 1, 2 and 3 map to the ShareHelper platform
        // codes 3, 5 and 1, and 9 saves the image; any other type does nothing.
        int type = adapter.getItem(position).type;
        switch (type) {
            case 1:
                ShareHelper.share(activity, newsDetail, 3);
                break;
            case 2:
                ShareHelper.share(activity, newsDetail, 5);
                break;
            case 3:
                ShareHelper.share(activity, newsDetail, 1);
                break;
            case 9:
                savePoster();
                break;
        }
    }

    /**
     * loadImageSync blocks, so it runs on a new thread, decoded at most to screen size. Both
     * toasts are posted back to the UI thread.
     */
    private void savePoster() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, new ImageSize(ScreenUtils.getScreenWidth
                        (activity), ScreenUtils.getScreenHeight(activity)), ImageOptionsUtils.getPosterOptions());
                if (null == bitmap) {
                    runOnUiThread(() -> ToastUtils.show(activity, R.string.save_fail));
                    return;
                }
                // Saving also runs on this background thread, before the success toast is posted.
                ImageLoaderUtil.saveBitmapToGallery(activity, bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, R.string.save_success);
                    }
                });
            }
        }).start();
    }
}
