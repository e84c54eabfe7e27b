/*
 * Binds parallel arrays of help titles and detail strings to rows; each row shows a title, and a
 * tap opens HelperDetailActivity with the title and body resource IDs passed as intent extras.
 */
package com.galvetix.galvetix_android.account.profile.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

public class HelperAdapter extends RecyclerView.Adapter<HelperAdapter.HelperViewHolder> {

    private Context mContext;
    private @StringRes int[] titleData;
    private @StringRes int[] resData;

    public HelperAdapter( Context mContext, @StringRes int[] title, @StringRes int[] data) {
        this.mContext = mContext;
        this.titleData = title;
        this.resData = data;
    }

    @Override
    public HelperViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the row's layout params are applied.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_helper, parent, false);
        return new HelperViewHolder( view );
    }

    @Override
    public void onBindViewHolder( HelperViewHolder holder, int position ) {
        // A data array shorter than the title array throws ArrayIndexOutOfBoundsException on the
        // rows beyond its end.
        holder.bind(titleData[position], resData[position]);
    }

    @Override
    public int getItemCount() {
        // Row count comes only from the titles, so extra entries in the data array are never
        // shown.
        return titleData.length;
    }

    /**
     * Non-static so the click listener can use the adapter's mContext to start the detail screen.
     */
    public class HelperViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HelperViewHolder( View itemView ) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.helper_text);
        }

        /**
         * The title is shown in the row and the detail body opens on tap. The listener is replaced
         * on every bind, so a recycled row opens its current topic.
         */
        public void bind( @StringRes final int titleResId, @StringRes final int detailResId ) {
            textView.setText(titleResId);
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(mContext, HelperDetailActivity.class);
                    intent.putExtra(HelperDetailActivity.TITLE, titleResId);
                    intent.putExtra(HelperDetailActivity.RESID, detailResId);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
