/*
 * Binds each tutor in the caller's list to a row through data binding and handles the row's follow
 * button and row click. Tapping the button opens a confirmation dialog, chosen by the tutor's
 * isFollowed flag. Confirming changes the button's selected state, its text and the flag at once,
 * then sends the request through the FollowPresenter. Row clicks are passed on by position to the
 * listener set from outside.
 */
package com.galvetix.galvetix_android.tutor.fans;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ItemFansListBinding;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list itself;
     * changes made there appear after a notify call.
     */
    private List<TutorSimpleEntity> tutors = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private FollowPresenter mPresenter;
    /**
     * Holds the id of the tutor from the last confirmed dialog and is set just before each
     * request.
     */
    int tutorId;

    public FansListAdapter(List<TutorSimpleEntity> tutors, Context context, FollowPresenter mPresenter) {
        this.tutors = tutors;
        this.context = context;
        this.mPresenter = mPresenter;

    }

    @Override
    public FansListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fans_list, viewGroup, false);
        return new FansListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FansListAdapter.ViewHolder holder, final int position) {
        TutorSimpleEntity tutor = tutors.get(position);
        holder.getmBinding().setVariable(BR.tutor, tutor);
        // Applies the bound tutor to the row immediately instead of waiting for the next frame.
        holder.getmBinding().executePendingBindings();
        // The button shows the tutor's own follow state, also in a recycled row.
        holder.getmBinding().starQuit.setText(tutor.isFollowed ? R.string.followed : R.string.unFollowed);
        holder.getmBinding().starQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time for the dialog, the request and the flag
                // change.
                follow(holder, position);
            }
        });
        holder.getmBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener has to be set through setOnItemClickListener before any row is
                // clicked.
                onItemClickListener.onItemClick(position);
            }
        });
    }


    private void follow(final ViewHolder holder, final int position) {
        // Confirming the unfollow dialog clears the flag and confirming the follow dialog sets it;
        // Cancel changes nothing.
        if (tutors.get(position).isFollowed) {
            new AlertDialog.Builder(context)
                    .setTitle(getRes(holder).getText(R.string.unFollow))
                    .setMessage(getRes(holder).getText(R.string.isUnFollow) + tutors.get(position).getName())
                    .setPositiveButton(getRes(holder).getText(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button changes before the server replies. If the request fails,
                            // FansListActivity.followStatus restores only the flag, not the
                            // button.
                            holder.getmBinding().starQuit.setSelected(!holder.getmBinding().starQuit.isSelected());
                            holder.getmBinding().starQuit.setText(getRes(holder).getText(R.string.unFollowed));
                            tutorId = tutors.get(position).getId();
                            mPresenter.unFollow(tutorId);
                            tutors.get(position).isFollowed = false;
                        }
                    })
                    .setNegativeButton(getRes(holder).getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else if (!tutors.get(position).isFollowed) {
            new AlertDialog.Builder(context)
                    .setTitle(getRes(holder).getText(R.string.follow))
                    .setMessage(getRes(holder).getText(R.string.isFollow) + tutors.get(position).getName())
                    .setPositiveButton(getRes(holder).getText(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            holder.getmBinding().starQuit.setSelected(!holder.getmBinding().starQuit.isSelected());
                            holder.getmBinding().starQuit.setText(getRes(holder).getText(R.string.followed));
                            tutorId = tutors.get(position).getId();
                            mPresenter.follow(tutorId);
                            tutors.get(position).isFollowed = true;
                        }
                    })
                    .setNegativeButton(getRes(holder).getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

    }

    /**
     * Resources come from the row view's context, not from the stored context.
     */
    Resources getRes(ViewHolder holder) {
        return holder.mBinding.getRoot().getContext().getResources();
    }


    @Override
    public int getItemCount() {
        return tutors.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // A null listener is ignored and the previous listener is kept.
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ItemFansListBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the inflated item view to its generated binding class, once per holder.
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemFansListBinding getmBinding() {
            return mBinding;
        }
    }
}
