/*
 * Runs entry animations on a view, chosen by a numeric type: 1 slides up, 2 fades in, 3 slides in
 * from the left and 4 slides in from the right. The counter staggers start delays, so higher
 * counters start later, and -1 marks a reset with its own fixed timing. Each call sets the view's
 * starting translation and alpha itself and starts its animators at once.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations {
    /**
     * Types other than 1 to 4 leave the view untouched.
     */
    public static void animate(View view, int counter, int animationType) {
        switch (animationType) {
            case 2:
                fadeIn(view, counter);
                break;

            case 1:
                animateSlideVertical(view, counter);
                break;

            case 3:
                animateSlideInLeft(view, counter);
                break;

            case 4:
                animateSlideInRight(view, counter);
                break;
        }
    }

    private static void animateSlideVertical(View view, int counter) {

        // Counter 2 gives a 450 ms delay and a 150 ms slide from 500 px. A reset (-1) slides from
        // 800 px with no delay over 450 ms. The alpha animator has no delay, so the view fades in
        // while the slide is still waiting.
        boolean isReseted = counter == -1;
        counter++;

        int startOffset = isReseted ? 1 : counter;

        view.setTranslationY(isReseted ? 800f : 500f);
        view.setAlpha(0);

        AnimatorSet playAnimatorSet = new AnimatorSet();

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationY", isReseted ? 800f : 500f, 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f);

        translateAnim.setStartDelay(startOffset * (isReseted ? 0 : 150));
        translateAnim.setDuration(isReseted ? 3 * 150 : 1 * 150);

        playAnimatorSet.playTogether(translateAnim, alphaAnim);
        playAnimatorSet.start();
    }

    public static void fadeIn(View view, int counter) {
        boolean isReseted = counter == -1;

        view.setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.5f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f);
        fadeOut.start();

        // Uses integer arithmetic: counter 0 waits 166 ms, 1 waits 333 ms and 2 waits 500 ms,
        // while a reset waits 250 ms.
        fadeIn.setStartDelay(isReseted ? 250 : (counter + 1) * 500 / 3);
        fadeIn.setDuration(500);

        animatorSet.play(fadeIn);
        animatorSet.start();
    }

    private static void animateSlideInLeft(View view, int counter) {

        boolean isReseted = counter == -1;
        counter++;
        int startOffset = isReseted ? 1 : counter;

        float offset = -400;
        view.setTranslationX(offset);
        view.setAlpha(0);
        AnimatorSet playAnimatorSet = new AnimatorSet();

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationX", offset, 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f);
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(view, "alpha", 0f);
        alphaAnim2.start();

        // Both branches multiply by 150, so a reset waits 150 ms and counter 2 waits 450 ms. A
        // reset slides over 300 ms and any other counter over 150 ms.
        translateAnim.setStartDelay(startOffset * (isReseted ? 150 : 150));
        translateAnim.setDuration((isReseted ? 2 : 1) * 150);

        playAnimatorSet.playTogether(translateAnim, alphaAnim);
        playAnimatorSet.start();

    }

    private static void animateSlideInRight(View view, int counter) {
        boolean isReseted = counter == -1;
        counter++;


        int startOffset = isReseted ? 1 : counter;

        float offset = 400;
        // The start position is the view's current x, meaning its left plus any translation, plus
        // 400. A view at x 100 with no translation therefore starts at 500 and slides back to 0.
        view.setTranslationX(view.getX() + offset);
        view.setAlpha(0);
        AnimatorSet playAnimatorSet = new AnimatorSet();

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f);
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(view, "alpha", 0f);
        alphaAnim2.start();
        translateAnim.setStartDelay(startOffset * (isReseted ? 150 : 150));
        translateAnim.setDuration((isReseted ? 2 : 1) * 150);

        playAnimatorSet.playTogether(translateAnim, alphaAnim);
        playAnimatorSet.start();


    }

}
