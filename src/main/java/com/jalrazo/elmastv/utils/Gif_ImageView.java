package com.jalrazo.elmastv.utils;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that plays an animated GIF resource; where the platform can't animate it, its
 * first frame shows.
 */
public class Gif_ImageView extends AppCompatImageView {

    public Gif_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
                setImageDrawable(gif);
                if (gif instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) gif).start();
                }
                return;
            } catch (Exception e) {
                // decoded below as a still image
            }
        }
        setImageResource(resId);
    }
}
