// Stand-in for ShareSDK cn.sharesdk.framework.ShareSDK: the share platforms, and a record of every share made.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());

    /** One share: the platform name and its parameters. */
    public static final class Record {
        public final String platform;
        public final Map<String, Object> params;

        Record(String platform, Map<String, Object> params) {
            this.platform = platform;
            this.params = params;
        }
    }

    /** Null for a platform this app does not ship (it ships WeChat, Moments, Weibo, QQ and QZone). */
    public static Platform getPlatform(final String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if ("QQ".equals(name) || "QZone".equals(name)) {
            return new Platform() {
                @Override
                public String getName() {
                    return name;
                }
            };
        }
        return null;
    }

    /**
     * ShareSDK itself has no such method; this list is the stub's log of every non-empty share(),
     * in the order the calls were made.
     */
    public static List<Record> getShareRecords() {
        return RECORDS;
    }

    static void record(String platform, Map<String, Object> params) {
        RECORDS.add(new Record(platform, params));
    }
}
