package com.brimevex.mall.business.live.model;

import java.util.List;

/**
 * A live room: its anchor, its state (0 not started, 1 live, 2 ended), the stream to play (the
 * replay once ended), its counters and its floating resources.
 */
public class LiveInfoEntity {
    public String live_id;
    public String title;
    public String cover;
    public String nickname;
    public String avatar;
    public int status;
    public String pull_url;
    public String replay_url;
    public long viewers;
    public long likes;
    public List<FloatBean> float_resource;

    /**
     * A floating picture of the room, opening a link.
     */
    public static class FloatBean {
        public String image;
        public String link;
    }
}
