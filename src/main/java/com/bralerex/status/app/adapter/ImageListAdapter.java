/*
 * Shows local image files from a path array as a gallery and forwards each tap, with its view and
 * position, to a VideoEditorActivity.OnGalleryClickListener.
 */
package com.bralerex.status.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerex.status.app.R;
import com.bralerex.status.app.activity.VideoEditorActivity;

import java.io.File;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    Context context;
    /**
     * The item count is given apart from paths and must not exceed paths.length; with count 5 and
     * four paths, binding position 4 throws ArrayIndexOutOfBoundsException.
     */
    int count = 0;
    VideoEditorActivity.OnGalleryClickListener listener;
    String[] paths;

    public ImageListAdapter(Context context, int count, String[] paths, VideoEditorActivity.OnGalleryClickListener onGalleryClickListener) {
        this.context = context;
        this.count = count;
        this.paths = paths;
        this.listener = onGalleryClickListener;
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, final int position) {
        // Wrapping the path in a File makes Glide load it from local storage.
        Glide.with(this.context).load(new File(paths[position])).into(imageViewHolder.imageView);
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is the one captured at bind time.
                listener.onGalleryClick(view, position);
            }
        });
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.gallery);
        }
    }
}
