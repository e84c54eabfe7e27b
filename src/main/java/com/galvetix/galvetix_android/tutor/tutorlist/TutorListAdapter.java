/*
 * Displays tutors in a RecyclerView, one data-bound row each, with a wrapping row of skill labels
 * built from each tutor's skill ids. onBindViewHolder sets the tutor on the row binding, rebuilds
 * the label chips through the inner ViewHolder, and routes row clicks to the single
 * OnItemClickListener by adapter position. Skill ids become text through a TagManager and the
 * adapter's context.
 */
package com.galvetix.galvetix_android.tutor.tutorlist;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ItemTutorListBinding;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;
import com.galvetix.galvetix_android.tutor.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

public class TutorListAdapter extends RecyclerView.Adapter<TutorListAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's own list, so row count and data follow that
     * list, and the caller must notify the adapter after changing it.
     */
    private List<TutorSimpleEntity> tutors = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private TagManager tagManager = new TagManager();
    private Context context;

    public TutorListAdapter(List<TutorSimpleEntity> tutors, Context context) {
        this.tutors = tutors;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TutorSimpleEntity tutorEntity = tutors.get(position);
        holder.getmBinding().setVariable(BR.tutor, tutorEntity);
        // Recycled holders still hold the previous tutor's chips, so the container is emptied
        // before new ones are added.
        holder.getmBinding().tutorSkill.removeAllViews();
        holder.setAdeptText(tutorEntity.getSkillIds());
        // Applies the binding now rather than on the next frame, so the row is measured with the
        // current data.
        holder.getmBinding().executePendingBindings();
        holder.getmBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before rows are clicked. The row's position now, not at
                // bind; none while the row is being removed.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemTutorListBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemTutorListBinding getmBinding() {
            return mBinding;
        }

        public void setAdeptText(List<Integer> skills) {
            for (int i = 0; i < skills.size(); i++) {
                // Each id maps to a string resource in the adept label group, then to text through
                // the adapter's context; an empty list adds no chips.
                int resId = tagManager.getTagTextResId(TagManager.LABEL_ID_ADEPT, skills.get(i));
                String tagStr = context.getString(resId);
                TextView tagTextView = getNewLableView(tagStr);
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tagTextView.getLayoutParams();
                // These margins are raw pixel values, not dp.
                lp.setMargins(2, 0, 2, 2);
                mBinding.tutorSkill.addView(tagTextView, lp);
            }
        }

        private TextView getNewLableView(String text) {
            // Inflating with the container as parent but not attaching gives the view
            // FlexboxLayout.LayoutParams, which the cast in setAdeptText relies on.
            TextView label = (TextView) LayoutInflater.from(context).inflate(R.layout.item_grid_list_adept_label, mBinding.tutorSkill, false);
            label.setText(text);
            return label;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null argument is ignored, so a listener, once set, cannot be cleared here.
        if (listener != null) {
            onItemClickListener = listener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
