/*
 * Wraps a list of clips in its msg field, which is read through a getter only.
 */
package com.bralerex.status.model;

import java.util.ArrayList;

public class VideoResponce {
    private ArrayList<VideoModel> msg;

    public ArrayList<VideoModel> getMsg() {
        return msg;
    }
}
