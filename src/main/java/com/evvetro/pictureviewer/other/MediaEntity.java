/*
 * Serializable holder for a media item's URL, snapshot URL and integer type.
 */
package com.evvetro.pictureviewer.other;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    public MediaEntity() {
    }

    public String snapshot_url;
    public String url;
    public int type;
}
