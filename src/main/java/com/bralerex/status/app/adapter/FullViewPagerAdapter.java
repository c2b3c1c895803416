/*
 * Pages through files in a ViewPager, each page showing the file through Glide with play, share
 * and delete buttons. Names ending in ".mp4" show the play button and share as video; other files
 * share as images. A successful delete on disk reports the position to
 * FullViewActivity.onFileDeleted. getItemPosition returns POSITION_NONE, so after the data set
 * changes every page is rebuilt, and the page view itself is the key object matched by
 * isViewFromObject.
 */
package com.bralerex.status.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bralerex.status.app.R;
import com.bralerex.status.app.activity.FullViewActivity;
import com.bralerex.status.app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class FullViewPagerAdapter extends PagerAdapter {
    FullViewActivity activity;
    private Context context;
    private ArrayList<File> files;
    private LayoutInflater inflater;

    public FullViewPagerAdapter(Context context, ArrayList<File> files, FullViewActivity fullViewActivity) {
        this.context = context;
        this.files = files;
        this.activity = fullViewActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup vg, int position, Object obj) {
        // obj is the page view returned by instantiateItem.
        vg.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View page = this.inflater.inflate(R.layout.item_image_status_view, viewGroup, false);
        ImageView fullImage = page.findViewById(R.id.im_fullViewImage);
        ImageView vpPlay = page.findViewById(R.id.im_vpPlay);
        ImageView share = page.findViewById(R.id.im_share);
        ImageView vpDelete = page.findViewById(R.id.im_delete);
        Glide.with(this.context).load(this.files.get(position).getPath())
                .into(fullImage);

        // PagerAdapter requires instantiateItem to attach the page to the container itself.
        viewGroup.addView(page, 0);
        // The extension is taken from the last dot and compared case-sensitively: "a.b.mp4" gives
        // ".mp4", while "clip.MP4" does not match. A name with no dot makes lastIndexOf return -1,
        // and substring then throws.
        if (this.files.get(position).getName().substring(this.files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
            vpPlay.setVisibility(View.VISIBLE);
        } else {
            vpPlay.setVisibility(View.GONE);
        }
        vpPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(files.get(position).getPath()), "video/*");
                context.startActivity(intent);
            }
        });
        vpDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // delete returns false when the file was not removed, and then the activity is not
                // told.
                if (files.get(position).delete()) {
                    activity.onFileDeleted(position);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same extension test chooses between the video and image share paths.
                if (files.get(position).getName().substring(files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
                    AppUtils.shareVideo(context, files.get(position).getPath());
                } else {
                    AppUtils.shareImage(context, files.get(position).getPath());
                }
            }
        });
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their own view, so a view matches only the object that
        // instantiateItem returned for it.
        return view.equals(obj);
    }

    // Pages are re-created whenever the data changes
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }
}
