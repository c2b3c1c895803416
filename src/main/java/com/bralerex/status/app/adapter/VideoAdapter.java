/*
 * Binds a list of VideoModel to grid cells that show each clip's title and image. A tap turns into
 * an Intent for VideoPagesActivity that carries the whole list and the tapped index.
 */
package com.bralerex.status.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerex.status.app.R;
import com.bralerex.status.app.activity.VideoPagesActivity;
import com.bralerex.status.model.VideoModel;

import java.util.ArrayList;

/**
 * Grid of clips, each its image and title. A tap opens the clip pages over this list at that clip.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Activity activity;
    private ArrayList<VideoModel> videos;

    public VideoAdapter(Activity activity, ArrayList<VideoModel> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * This only swaps the reference; the caller must notify the adapter afterwards for the grid to
     * redraw.
     */
    public void updateList(ArrayList<VideoModel> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, final int position) {
        VideoModel videoModel = this.videos.get(position);
        videoViewHolder.titleView.setText(videoModel.getTitle());
        // The bg_card drawable shows while Glide loads the image.
        Glide.with(this.activity).load(videoModel.getImage_url()).placeholder(R.drawable.bg_card).into(videoViewHolder.imageView);
        // The position is fixed at bind time. The list travels as a Serializable extra, which
        // works because both ArrayList and VideoModel are Serializable, and VideoPagesActivity
        // reads it back under the same keys.
        videoViewHolder.itemView.setOnClickListener(view -> activity.startActivity(new Intent(activity, VideoPagesActivity.class)
                .putExtra("videos", videos)
                .putExtra("position", position)));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.video_image);
            this.titleView = view.findViewById(R.id.video_title);
        }
    }
}
