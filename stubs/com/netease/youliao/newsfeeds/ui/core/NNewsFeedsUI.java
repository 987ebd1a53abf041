// Stand-in for NetEase Youliao SDK com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI: builds the picture-set gallery fragment.
package com.netease.youliao.newsfeeds.ui.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;

import java.util.HashMap;
import java.util.Map;

public class NNewsFeedsUI {

    /** extras (may be null) become the fragment's arguments. */
    public static Fragment createPicSetGalleryFragment(NNFNewsInfo info, NNFOnPicSetGalleryCallback galleryCallback,
                                                       NNFOnShareCallback shareCallback, Bundle extras) {
        PicSetGalleryFragment fragment = new PicSetGalleryFragment();
        fragment.info = info;
        fragment.galleryCallback = galleryCallback;
        fragment.shareCallback = shareCallback;
        fragment.setArguments(extras);
        return fragment;
    }

    /** Title, summary and each picture's description; views are tagged "nnf_back", "nnf_share_0/1", "nnf_pic_N", "nnf_related_N". */
    public static class PicSetGalleryFragment extends Fragment {
        NNFNewsInfo info;
        NNFOnPicSetGalleryCallback galleryCallback;
        NNFOnShareCallback shareCallback;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            addText(root, "返回", "nnf_back").setOnClickListener(v -> {
                if (galleryCallback != null) {
                    galleryCallback.onBackClick(v.getContext());
                }
            });
            if (info != null) {
                addText(root, info.title, "nnf_title");
                addText(root, info.summary, "nnf_summary");
                for (int i = 0; i < info.imgUrls.size(); i++) {
                    String desc = i < info.imgDescs.size() ? info.imgDescs.get(i) : "";
                    // Each picture shows up only as its number and description text, and nothing
                    // is loaded from imgUrls, whereas the Youliao gallery displays the pictures
                    // themselves.
                    addText(root, (i + 1) + "/" + info.imgUrls.size() + " " + desc, "nnf_pic_" + i);
                }
                for (int i = 0; i < info.relatedPicSets.size(); i++) {
                    final NNFNewsInfo related = info.relatedPicSets.get(i);
                    addText(root, related.title, "nnf_related_" + i).setOnClickListener(v -> {
                        if (galleryCallback != null) {
                            galleryCallback.onPicSetClick(v.getContext(), related);
                        }
                    });
                }
                for (int type = 0; type < 2; type++) {
                    final int shareType = type;
                    addText(root, type == 0 ? "微信好友" : "朋友圈", "nnf_share_" + type).setOnClickListener(v -> {
                        if (shareCallback != null) {
                            shareCallback.onWebShareClick(shareInfo(), shareType);
                        }
                    });
                }
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(root);
            return scroll;
        }

        private Map<String, String> shareInfo() {
            Map<String, String> map = new HashMap<>();
            map.put("url", info.url);
            map.put("iconUrl", info.iconUrl != null ? info.iconUrl : (info.imgUrls.isEmpty() ? null : info.imgUrls.get(0)));
            map.put("title", info.title);
            map.put("summary", info.summary);
            return map;
        }

        private TextView addText(LinearLayout root, String text, String tag) {
            TextView view = new TextView(root.getContext());
            view.setText(text);
            view.setTag(tag);
            root.addView(view);
            return view;
        }
    }
}
