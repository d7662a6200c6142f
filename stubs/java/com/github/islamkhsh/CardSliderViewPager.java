package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the CardSlider library's pager, which no registry serves here: a ViewPager that
 * shows its pages as cards with a margin between them.
 */
public class CardSliderViewPager extends ViewPager {

    public CardSliderViewPager(Context context) {
        this(context, null);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPageMargin(margin);
        setPadding(margin * 3, 0, margin * 3, 0);
        setClipToPadding(false);
    }
}
