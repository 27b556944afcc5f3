/*
 * Binds the fragment_close_question layout: a RelativeLayout root with a rating bar and two text
 * views. inflate creates the tree and delegates to bind. bind requires all three children, checks
 * them in the order rb_rating, tv_rate_question, tv_text_rate, and throws a NullPointerException
 * naming the first one absent.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alretia.myhph.R;

public final class FragmentCloseQuestionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleRatingBar rbRating;

    @NonNull
    public final TextView tvRateQuestion;

    @NonNull
    public final TextView tvTextRate;

    private FragmentCloseQuestionBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleRatingBar rbRating, @NonNull TextView tvRateQuestion,
            @NonNull TextView tvTextRate) {
        this.rootView = rootView;
        this.rbRating = rbRating;
        this.tvRateQuestion = tvRateQuestion;
        this.tvTextRate = tvTextRate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloseQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root; the caller attaches getRoot() wherever it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCloseQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs.
        // addView afterwards performs the attach and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_close_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloseQuestionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rb_rating;
            SimpleRatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
            if (rbRating == null) {
                break missingId;
            }

            id = R.id.tv_rate_question;
            TextView tvRateQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvRateQuestion == null) {
                break missingId;
            }

            id = R.id.tv_text_rate;
            TextView tvTextRate = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRate == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout; another root type fails here with
            // ClassCastException rather than the missing-id exception.
            return new FragmentCloseQuestionBinding((RelativeLayout) rootView, rbRating,
                    tvRateQuestion, tvTextRate);
        }
        // If rb_rating and tv_rate_question resolve but tv_text_rate does not, id holds
        // R.id.tv_text_rate and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
