/*
 * Lists files as thumbnails and shows a play icon for paths ending in ".mp4" that opens a video
 * viewer through a FileProvider content URI. A tap on the row passes the position and file to
 * OnFileClickListener. The holder has no fields of its own: bindViews writes the looked-up views
 * into the adapter's shared imageView and playIcon fields, so each bind must call bindViews before
 * using them.
 */
package com.bralerex.status.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerex.status.app.R;

import java.io.File;
import java.util.ArrayList;

public class StatusFileAdapter extends RecyclerView.Adapter<StatusFileAdapter.FileViewHolder> {
    private Context context;
    private ArrayList<File> files;
    /**
     * Shared by all holders, it points at the views of whichever holder was created or bound most
     * recently, and is valid only during the current bind.
     */
    private ImageView imageView;
    private LayoutInflater inflater;
    private OnFileClickListener listener;
    private ImageView playIcon;

    public StatusFileAdapter(Context context, ArrayList<File> files, OnFileClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.files = files;
    }

    private void bindViews(View view) {
        this.imageView = view.findViewById(R.id.iv_image);
        this.playIcon = view.findViewById(R.id.iv_play);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (this.files == null) {
            return 0;
        }
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, final int position) {
        final File file = this.files.get(position);
        // recycled holders are bound without being created again
        bindViews(fileViewHolder.itemView);
        // The suffix test is case-sensitive, so ".MP4" files get no play icon.
        if (file.getAbsolutePath().endsWith(".mp4")) {
            this.playIcon.setVisibility(View.VISIBLE);
        } else {
            this.playIcon.setVisibility(View.GONE);
        }
        Glide.with(this.context).load(file.getAbsolutePath()).into(this.imageView);

        this.playIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The authority string must match a FileProvider declared in the manifest, and the
                // read-permission flag lets the viewer app open the content URI.
                Uri uri = FileProvider.getUriForFile(context, "com.bralerex.status.app.provider", file.getAbsoluteFile());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(position, file);
            }
        });
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created once from the first parent's context and then reused.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return new FileViewHolder(this.inflater.inflate(R.layout.items_whatsapp_view, viewGroup, false));
    }

    /**
     * Inner rather than static so its constructor can call the adapter's bindViews.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public FileViewHolder(View view) {
            super(view);
            bindViews(view);
        }
    }

    public interface OnFileClickListener {
        void onItemClick(int position, File file);
    }
}
