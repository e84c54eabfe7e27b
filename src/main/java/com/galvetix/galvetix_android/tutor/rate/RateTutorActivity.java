/*
 * Lets a student score a tutor after a call and send a comment with it. The RatingBar drives the
 * screen: each change marks the bar as touched and, through updateRateView, switches the headline,
 * the tag-button group and the comment prompt between the low and high sets around RATE_DIVIDER.
 * The written comment comes back from WriteCommentActivity, and on submit makeComment joins it
 * with the selected tags of the visible group before RateTutorPresenter sends callId, the rounded
 * score and that text. Submitting is refused until the bar has changed, and pressing back only
 * shows a prompt.
 */
package com.galvetix.galvetix_android.tutor.rate;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityRateTutorBinding;
import com.galvetix.galvetix_android.lesson.WriteCommentActivity;

import java.util.ArrayList;

public class RateTutorActivity extends SecondActivity implements RateTutorView {
    private static final int COMMENT_REQUEST_CODE = 1001;
    /**
     * Ratings at or below this count as low: 3.0 gives the bad texts and tags, 3.5 the excellent
     * ones.
     */
    private static final float RATE_DIVIDER = 3f;
    private ArrayList<Button> excellentButtons = new ArrayList<>();
    private ArrayList<Button> badButtons = new ArrayList<>();
    /**
     * Set by updateRateView on each rating change and read by makeComment to pick which tag group
     * to send.
     */
    private boolean rateBad = false;
    private String tutorName;
    private String tutorAvator;
    private String comment = "";
    private RateTutorPresenter rateTutorPresenter;

    private int callId;
    ActivityRateTutorBinding mBinding;
    float rating;

    @Override
    protected void onCreated() {
        rateTutorPresenter = new RateTutorPresenterImpl(this);
        // Missing extras give callId 0 and a null name and avatar.
        callId = getIntent().getIntExtra("callId",0);
        tutorName = getIntent().getStringExtra("tutorName");
        tutorAvator = getIntent().getStringExtra("tutorAvator");
        // Both calls read mBinding, so they rely on setContentDataView having already run.
        initButtonList();
        setClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_tutor;
    }

    @Override
    public void showSnackbarMessage(String message) {
        // Shown as a short Toast rather than a Snackbar.
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rateTutorPresenter.detachView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActionBarToolbar.setNavigationIcon(null);

        // The starting rating comes from the layout; it only sets the first texts and is not kept
        // in sync with the bar.
        rating = mBinding.rateBar.getRating();
        mBinding.rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any change, from the user or from code, marks the bar as touched; fromUser is
                // not checked.
                isClickRateBar =  true;
                updateRateView(rating);
            }
        });

        mBinding.tutorName.setText(tutorName);

        Glide.with(this)
                .load(tutorAvator)
                .placeholder(R.drawable.user_avatar)
                .into(mBinding.tutorAvatar);

        updateRateView(rating);
    }

    /**
     * Gate for submitting: false after the content view is set, true after the first rating
     * change.
     */
    boolean isClickRateBar;

    @Override
    public void setContentDataView(int id) {
        mBinding = DataBindingUtil.setContentView(this,id);
        isClickRateBar = false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setClick(){

        // Tags work as toggles: a click flips the selected state, which makeComment reads at
        // submit time.
        for (int i = 0; i < excellentButtons.size(); i++) {
            excellentButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
        }


        for (int i = 0; i < badButtons.size(); i++) {
            badButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
        }

        mBinding.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current comment so the editor opens with the earlier text; the result
                // arrives in onActivityResult.
                Intent intent = new Intent(getContext(), WriteCommentActivity.class) ;
                intent.putExtra("comment",comment);
                startActivityForResult(intent,COMMENT_REQUEST_CODE);
            }
        });

        mBinding.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score sent is the bar value rounded to the nearest whole number, so 3.5
                // becomes 4 and 2.5 becomes 3; without a change to the bar a fixed message is
                // shown instead.
                if(isClickRateBar) {
                    rateTutorPresenter.rate(callId,
                            Math.round(mBinding.rateBar.getRating()),
                            makeComment());
                }else{
                    showSnackbarMessage("您还未给教练打分");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called; only a prompt to submit the rating is
        // shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSnackbarMessage(getString(R.string.pls_confirm_comment));

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initButtonList() {
        excellentButtons.add(mBinding.excellentStandardPronBt);
        excellentButtons.add(mBinding.excellentPaticentBt);
        excellentButtons.add(mBinding.excellentHumousBt);

        badButtons.add(mBinding.badNonstandardPronBt);
        badButtons.add(mBinding.badBoringBt);
        badButtons.add(mBinding.badImpacientBt);
    }

    private void setButtonLayout(float rating) {
        if (rating <= RATE_DIVIDER) {
            mBinding.excellentLayout.setVisibility(View.GONE);
            mBinding.rateBadLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.excellentLayout.setVisibility(View.VISIBLE);
            mBinding.rateBadLayout.setVisibility(View.GONE);
        }
    }

    private void setCommentText(float rating) {
        if (rating <= RATE_DIVIDER) {
            mBinding.commentText.setText(getString(R.string.tell_us_what_you_not_satisfied));
        } else {
            mBinding.commentText.setText(getString(R.string.write_down_your_comment));
        }
    }

    private void setRateText(float rating) {
        if (rating <= RATE_DIVIDER) {
            mBinding.rateText.setText(getString(R.string.bad));
        } else {
            mBinding.rateText.setText(getString(R.string.excellent));
        }
    }

    private void updateRateView(float rating) {
        // Recomputed on each change so makeComment uses the group that is currently visible.
        rateBad = rating <= RATE_DIVIDER;
        setRateText(rating);
        setButtonLayout(rating);
        setCommentText(rating);
   }

   private String makeComment(){
       // The tags go after the written comment, which itself stays as it is for another submit.
       String comment = this.comment;
       // Selections in the hidden group stay set but are not sent; with an empty written comment
       // and tags X and Y selected, the result is "X Y ".
       if (rateBad) {
           for (int i = 0; i < badButtons.size(); i++) {
               if (badButtons.get(i).isSelected()){
                   // Tag texts are appended to the written comment, each followed by a space.
                   comment += badButtons.get(i).getText() + " ";
               }
           }
       } else {
           for (int i = 0; i < excellentButtons.size(); i++) {
               if (excellentButtons.get(i).isSelected()){
                   comment += excellentButtons.get(i).getText() + " ";
               }
           }
       }
       return comment;
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this request updates the comment; any other result leaves the
        // earlier text.
        if (requestCode == COMMENT_REQUEST_CODE&&resultCode == Constants.RESULT_CODE_OK) {
            comment = data.getStringExtra("comment");
            // The written text replaces the prompt in commentText; a later rating change puts the
            // prompt back there, while the comment field keeps the text.
            mBinding.commentText.setText(comment);
        }
    }
}
