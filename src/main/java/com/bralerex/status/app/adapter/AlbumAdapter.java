/*
 * Shows a list of album paths in which a null entry is drawn with the ad layout and any other
 * entry as a thumbnail with open and delete actions. getItemViewType picks the layout from the
 * entry, onCreateViewHolder inflates it and onBindViewHolder wires only the thumbnail rows. The
 * list passed to the constructor is the same one the delete action shrinks, so the caller's list
 * changes too, and every row is then rebound.
 */
package com.bralerex.status.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.bralerex.status.app.R;
import com.bralerex.status.app.activity.SaveVideoActivity;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * Held by reference and changed in place on delete; null entries stand for ad slots.
     */
    private ArrayList<String> albumPaths;
    private Context context;

    public AlbumAdapter(Context context, ArrayList<String> albumPaths) {
        this.context = context;
        this.albumPaths = albumPaths;
    }

    @Override
    public int getItemCount() {
        return this.albumPaths.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // getItemViewType only returns 0 or 1, so one of these branches always runs.
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
        }
        // One holder type serves both layouts, and findViewById returns null for ids a layout
        // lacks, so ad holders have no thumbnail or delete button; binding never touches them
        // because type 0 is skipped.
        return new AlbumViewHolder(view);
    }

    // null entries are ad slots
    @Override
    public int getItemViewType(int position) {
        if (albumPaths.get(position) != null)
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, final int position) {
        // The holder's own type is used, so ad slots fall through with no binding at all.
        int viewType = albumViewHolder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                Glide.with(this.context).load(this.albumPaths.get(position)).placeholder(R.drawable.bg_card).into(albumViewHolder.thumbnail);
                albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(AlbumAdapter.this.context, SaveVideoActivity.class);
                        // The position is the one captured at bind time and is refreshed only when
                        // the row is bound again.
                        intent.putExtra("videourl", AlbumAdapter.this.albumPaths.get(position));
                        // If SaveVideoActivity is already in the task, the activities above it are
                        // cleared instead of stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AlbumAdapter.this.context.startActivity(intent);
                    }
                });
                albumViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AlbumAdapter.this.context);
                        builder.setTitle("Sure to Delete?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                try {
                                    // The size check skips removal when the captured position is
                                    // past the end, for example position 3 in a list of 3 after an
                                    // earlier delete.
                                    if (AlbumAdapter.this.albumPaths.size() > position) {
                                        AlbumAdapter.this.albumPaths.remove(position);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A full refresh rebinds every row, so each click handler gets its
                                // shifted position: deleting index 1 from [a, b, c] leaves [a, c],
                                // and c is rebound with position 1.
                                AlbumAdapter.this.notifyDataSetChanged();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create();
                        builder.show();
                    }});
            }
        }

    }

    /**
     * Fields are null for whichever views the inflated layout does not contain.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView deleteButton;
        private FrameLayout adPlaceholder;
        private NativeAdLayout adContainer;

        private ImageView thumbnail;

        public AlbumViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.c_myImage);
            this.deleteButton = view.findViewById(R.id.delete);
            this.adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            this.adContainer = view.findViewById(R.id.fb_native_ad_container);

        }
    }
}
