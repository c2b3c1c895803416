package com.bralerex.status.app.data;

import com.bralerex.status.model.VideoModel;

/**
 * Almacenamiento del videoModel seleccionado
 */
public class SelectedVideoHolder {

    public static VideoModel selectedVideo;

}
