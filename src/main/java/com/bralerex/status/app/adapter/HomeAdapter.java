/*
 * Shows one full-size item per VideoModel, each with five buttons: download, rate, use now,
 * WhatsApp share and Instagram share. Every button forwards to the single OnHomeItemClickListener
 * with the holder's current adapter position, the model captured at bind time and the tapped view.
 * No content is bound here; the adapter only routes taps.
 */
package com.bralerex.status.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerex.status.app.R;
import com.bralerex.status.model.VideoModel;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    public Activity activity;
    public OnHomeItemClickListener listener;
    /**
     * The caller's list is kept by reference, so item count and lookups follow changes the caller
     * makes to it.
     */
    public ArrayList<VideoModel> videos;

    public HomeAdapter(Activity activity, ArrayList<VideoModel> videos, OnHomeItemClickListener onHomeItemClickListener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = onHomeItemClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating with a null parent drops the layout's root params, so the next line supplies
        // MATCH_PARENT in both directions, making each item fill the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new HomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(HomeViewHolder homeViewHolder, int position) {
        // The model is looked up through the holder rather than by position. It is captured once
        // for all five click handlers of this bind.
        final VideoModel videoModel = this.videos.get(homeViewHolder.getAdapterPosition());
        homeViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at tap time, so it reflects moves since binding;
                // RecyclerView returns NO_POSITION (-1) if the item has been removed or layout is
                // pending.
                listener.onItemClick(homeViewHolder.getAdapterPosition(), videoModel, view);
            }
        });

        homeViewHolder.rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(homeViewHolder.getAdapterPosition(), videoModel, view);
            }
        });

        homeViewHolder.useNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(homeViewHolder.getAdapterPosition(), videoModel, view);
            }
        });

        homeViewHolder.whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(homeViewHolder.getAdapterPosition(), videoModel, view);
            }
        });

        homeViewHolder.instagramShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(homeViewHolder.getAdapterPosition(), videoModel, view);
            }
        });
    }

    /**
     * Holds the five buttons; the layout must provide all five ids, or the bind step fails on a
     * null view.
     */
    public static class HomeViewHolder extends RecyclerView.ViewHolder {

        private ImageView downloadButton;
        private ImageView rateButton;
        private ImageView useNowButton;
        private ImageView whatsappShareButton;
        private ImageView instagramShareButton;

        public HomeViewHolder(View view) {
            super(view);
            this.rateButton = view.findViewById(R.id.rate_app);
            this.downloadButton = view.findViewById(R.id.download);
            this.useNowButton = view.findViewById(R.id.useNow);
            this.whatsappShareButton = view.findViewById(R.id.ic_whatsapp_share);
            this.instagramShareButton = view.findViewById(R.id.ic_instagram_share);
        }
    }

    /**
     * view is the tapped button, which identifies the action.
     */
    public interface OnHomeItemClickListener {
        void onItemClick(int position, VideoModel videoModel, View view);
    }
}
