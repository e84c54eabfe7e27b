/*
 * Shows gallery items in a grid with one header banner row in front of them, so each item's
 * adapter position is one more than its list index. getItemViewType marks position 0 as type 1 and
 * every other position as type 2. onCreateViewHolder inflates the banner or an item layout from
 * that type, and onBindViewHolder binds only item rows, shifting the position down by one before
 * reading the list. When attached to a RecyclerView that already uses a GridLayoutManager, the
 * adapter makes the banner fill three spans while each item takes one.
 */
package com.galvetix.galvetix_android.square.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ItemGridGalleryBinding;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.List;

/**
 * 专用于Grid方式展示的Adapter
 */
public class GridGalleryAdapter
        extends Adapter<ViewHolder> {

    /**
     * Used to get the inflater for both row layouts.
     */
    private Context mContext;

    /**
     * Backing list, held as given; the adapter shows one more row than the list holds.
     */
    private List<GalleryListItem> dataList;

    public GridGalleryAdapter(@NonNull Context context,
                              List<GalleryListItem> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        ViewHolder holder = null;
        View itemView = null;
        // Type 1 comes only from position 0 in getItemViewType, so only the first row gets a
        // banner holder.
        if (viewType == 1) {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_grid_album_header_banner,
                            parent,
                            false);
            holder = new GridHeadBannerHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_grid_gallery,
                            parent,
                            false);
            holder = new GridViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 int position,
                                 @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 int position) {
        // The banner at position 0 has nothing to bind. Other rows are shifted by one: with three
        // items, position 2 reads dataList[1] and the last position, 3, reads dataList[2].
        if (position != 0) {
            position -= 1;
            GridViewHolder item = (GridViewHolder) holder;
            String url = dataList.get(position).getGallery().getUrl();
            Log.d("test",
                    "onBindViewHolder: " + position + "url " + url);
            item.mBinding.setImageUrl(url);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // position 0 is the header banner
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; otherwise rows get the manager's default span size.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager)
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The banner takes three spans, which is a full row on a three-column
                            // grid; item rows take one span each.
                            return (position == 0) ? 3 : 1;
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the banner row, so an empty list still shows the banner.
        return dataList.size() + 1;
    }

    class GridViewHolder
            extends ViewHolder {

        /**
         * Bound once in the constructor and reused each time the holder is rebound.
         */
        ItemGridGalleryBinding mBinding;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    class GridHeadBannerHolder
            extends ViewHolder {

        public GridHeadBannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
