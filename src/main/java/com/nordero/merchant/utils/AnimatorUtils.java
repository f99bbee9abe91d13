/*
 * Static helpers that start short animations on views. Three of them scale both axes together
 * through an AnimatorSet, and one drops text views into place with a bounce. Each call builds and
 * starts fresh animations, so calls share no state.
 */
package com.nordero.merchant.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.Random;

public class AnimatorUtils {

    /**
     * 显示视图并做缩放弹跳动画，结束后隐藏视图
     */
    public static void imageScale(final View imageView) {


        // Keyframes 1.2, 1, 1.2, 1, 1.1, 1 are spread evenly, so the 1000 ms run has five 200 ms
        // segments and ends at normal size.
        final ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.2f, 1f, 1.2f, 1f, 1.1f, 1f);
        final ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.2f, 1f, 1.2f, 1f, 1.1f, 1f);
        final AnimatorSet set = new AnimatorSet();
        set.play(scaleX0).with(scaleY0);
        set.setDuration(1000);
        // The view appears when the set starts and is set GONE when it ends; a cancelled set also
        // reports its end, so it is hidden then too.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 缩放弹跳动画，时长在3到5秒之间随机
     */
    public static void boxScale(View box) {
        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(box, "scaleX", 1.2f, 1f, 1.2f, 1f, 1.1f, 1f);
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(box, "scaleY", 1.2f, 1f, 1.2f, 1f, 1.1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX0).with(scaleY0);
        // nextInt(2000) gives 0 to 1999, so the duration is 3000 to 4999 ms.
        set.setDuration(3000 + new Random().nextInt(2000));
        set.start();
    }

    /**
     * 先缩小再恢复原大小的动画
     */

    public static void mainScale(View view) {
        // Dips to 70% and back over four 75 ms segments.
        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 0.7f, 0.8f, 1f);
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 0.7f, 0.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX0).with(scaleY0);
        set.setDuration(300);
        set.start();
    }


    /**
     * 三个文本同时做下落弹跳动画
     */
    public static void jumpAnim(TextView tv1, TextView tv3, TextView tv4) {
        // Starts 35 pixels above the resting place and falls to it.
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, -35f, 0f);//用于代码生成动画

        anim.setFillAfter(true);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(2000);
        // One animation object is shared, so the three views move with the same timing; fill-after
        // keeps them at the end position.
        tv1.startAnimation(anim);
        tv3.startAnimation(anim);
        tv4.startAnimation(anim);
    }
}
