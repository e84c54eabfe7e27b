/*
 * Shows gallery images in a RecyclerView. Each row inflates item_grid_gallery and binds the item's
 * gallery URL through data binding; a tap opens GalleryItemDetailActivity with that item as an
 * extra. The adapter keeps the caller's list and Context as given, so the list it reads is the one
 * getData returns.
 */
package com.galvetix.galvetix_android.tutor.tutordetail;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ItemGridGalleryBinding;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.List;

public class GridAlbumAdapter extends RecyclerView.Adapter {
    private List<GalleryListItem> dataList;
    private Context mContext;

    public GridAlbumAdapter(Context context, List<GalleryListItem> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; RecyclerView attaches the view itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_gallery, parent, false);
        return new ImageViewHolder(root);
    }

    public List<GalleryListItem> getData() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder.
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        String url = dataList.get(position).getGallery().getUrl();
        viewHolder.mBinding.setImageUrl(url);
        // The listener keeps the position from this bind, not the row's current adapter position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGalleryItemDetail(position);
            }
        });
    }

    private void toGalleryItemDetail(int position) {
        Intent intent = new Intent(mContext, GalleryItemDetailActivity.class);
        intent.putExtra(GalleryItemDetailActivity.GALLERY_ITEM_DATA, dataList.get(position));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this repeatedly during layout.
        int size = dataList.size();
        Log.d(GridAlbumAdapter.class.getSimpleName(), "getItemCount: " + size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to super gives every row type 0, so one holder type serves all rows.
        return super.getItemViewType(position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ItemGridGalleryBinding mBinding;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The binding generated for item_grid_gallery, which onBindViewHolder uses to set
            // imageUrl.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}
