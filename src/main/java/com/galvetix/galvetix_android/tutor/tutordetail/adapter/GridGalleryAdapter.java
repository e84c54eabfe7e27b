/*
 * Shows a grid of gallery images. onCreateViewHolder inflates item_grid_gallery and data-binds
 * each cell, and onBindViewHolder passes the gallery URL of the item at that position into the
 * layout's imageUrl variable. The list is kept as given, so its current size is the item count.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ItemGridGalleryBinding;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.List;

public class GridGalleryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GalleryListItem> dataList;

    public GridGalleryAdapter(Context context, List<GalleryListItem> data) {
        mContext = context;
        dataList = data;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        ItemGridGalleryBinding mBinding;
        public GridViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches a binding to the inflated item view, so
            // onBindViewHolder can set imageUrl without looking up views.
            mBinding = DataBindingUtil.bind(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_gallery, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates GridViewHolder, so this
        // cast holds.
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        String url = dataList.get(position).getGallery().getUrl();
        Log.d("test", "onBindViewHolder: "+  position + "url " + url);
        gridViewHolder.mBinding.setVariable(BR.imageUrl,url);
    }

    @Override
    public long getItemId(int position) {
        // An item's ID is its position, so the ID follows the slot and not the gallery entry.
        return position;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
