/*
 * Shows categories as a title with an optional remote thumbnail and a marker on the row at
 * selectedPosition. A tap stores its index in selectedPosition and hands that index and the whole
 * category list to the registered listener. setOnCategoryClickListener must be called before rows
 * are tapped, since the click handler calls the listener directly.
 */
package com.bralerex.status.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.bralerex.status.app.R;
import com.bralerex.status.model.CategoryImg;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    ArrayList<CategoryImg> categories;
    OnCategoryClickListener clickListener;
    /**
     * Starts at 0, so the first category is marked before any tap; a tap changes it without
     * notifying, so the marker moves only when the adapter is next refreshed.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, ArrayList<CategoryImg> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, final int position) {
        final CategoryImg categoryImg = this.categories.get(position);
        categoryViewHolder.titleView.setText(categoryImg.getCategory());
        // TextUtils.isEmpty is true for null as well as "", so rows with no URL skip loading.
        if (!TextUtils.isEmpty(categoryImg.getImage_url())) {
            RequestCreator creator = Picasso.get().load(categoryImg.getImage_url());
            // Picasso scales the image to 137 by 100 pixels before showing it.
            creator.resize(137, 100);
            creator.placeholder(R.drawable.cat_bg_gradient);
            creator.into(categoryViewHolder.thumbnail);
        }
        // Both branches are needed because holders are reused; a holder last bound to the selected
        // row must have its marker hidden again.
        if (this.selectedPosition == position) {
            categoryViewHolder.selectionView.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.selectionView.setVisibility(View.GONE);
        }
        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPosition = position;
                clickListener.onCategoryClick(position, categories);
            }
        });
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.clickListener = onCategoryClickListener;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private View selectionView;

        public CategoryViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.cat_img);
            this.titleView = view.findViewById(R.id.cat_title);
            this.selectionView = view.findViewById(R.id.view);
        }
    }

    /**
     * Receives the tapped index together with the adapter's own list.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ArrayList<CategoryImg> categories);
    }
}
