// Stand-in for NetEase Youliao SDK com.netease.youliao.newsfeeds.model.NNFNewsInfo: one feed item (article, picture set or video).
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NNFNewsInfo implements Serializable {
    public String infoId;
    /** "article", "picset" or "video". */
    public String infoType;
    public String title;
    public String summary;
    public String source;
    public String url;
    public String iconUrl;
    public long publishTime;
    /** Pictures of a picture set, with a description each (same order). */
    public ArrayList<String> imgUrls = new ArrayList<>();
    public ArrayList<String> imgDescs = new ArrayList<>();
    /** Picture sets offered after the last picture. */
    public ArrayList<NNFNewsInfo> relatedPicSets = new ArrayList<>();
}
