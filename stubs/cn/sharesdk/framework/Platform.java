// Stand-in for ShareSDK cn.sharesdk.framework.Platform: a share target; share() records what was shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    /** Records the share in ShareSDK.getShareRecords(); an empty share is dropped. */
    public void share(ShareParams params) {
        if (params == null || params.toMap().isEmpty()) {
            return;
        }
        // ShareSDK's real share posts to the platform and reports the result to a listener; this
        // stub only adds a record to ShareSDK.getShareRecords().
        ShareSDK.record(getName(), params.toMap());
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
