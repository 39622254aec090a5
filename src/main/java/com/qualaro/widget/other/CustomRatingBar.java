package com.qualaro.widget.other;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** A five-star, display-only rating bar showing a score (half stars allowed) in a configurable color. */
public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    /** Shows {@code score} stars (0..5). */
    public void setScore(float score) {
        setRating(Math.max(0f, Math.min(getNumStars(), score)));
    }

    public float getScore() {
        return getRating();
    }

    /** Colors the stars with a "#RRGGBB" color; an unparsable color is ignored. */
    public void setStarColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return;
        }
        try {
            int c = Color.parseColor(color.trim());
            setProgressTintList(ColorStateList.valueOf(c));
            setSecondaryProgressTintList(ColorStateList.valueOf(c));
        } catch (IllegalArgumentException ignored) {
            // keep the current color
        }
    }
}
