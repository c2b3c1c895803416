/*
 * Models one clip as a title, a video address and an image address. VideoPagesActivity downloads
 * from the video address, and the grid loads the image address.
 */
package com.bralerex.status.model;

import java.io.Serializable;

/**
 * One clip as the server sends it; Serializable so that a list of clips can go in an Intent.
 */
public class VideoModel implements Serializable {
    private String title;
    private String video_url;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
