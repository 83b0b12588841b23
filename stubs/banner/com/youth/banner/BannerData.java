// Stand-in for the banner's page data (com.youth.banner): type 0 image, 1 video (url is its cover).
package com.youth.banner;

public class BannerData {
    public int type;
    public String url;
    public long video_duration_seconds;
    public String video_url_264;
    public String video_url_265;
}
