/*
 * A ViewFlipper that cycles through a given list of item views every two seconds with the marquee
 * in and out animations, and wires each item's click to its position in the list.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {
    private Context context;
    /**
     * While this is false, durations come from the animation resources and animationDuration is
     * ignored.
     */
    private boolean useAnimationDuration = false;
    /**
     * Milliseconds between flips. Field initializers run after the ViewFlipper constructor, so
     * this value is already set when the constructor body reads it.
     */
    private int flipInterval = 2000;
    private int animationDuration = 500;
    OnItemClickListener onItemClickListener;


    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
		setFlipInterval(flipInterval);
		Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
		if (useAnimationDuration) {
			animIn.setDuration(animationDuration);
		}
		setInAnimation(animIn);
		Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
		if (useAnimationDuration) {
			animOut.setDuration(animationDuration);
		}
		setOutAnimation(animOut);
    }


    /**
     * 设置滚动View的Item监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


	public void setViews(List<View> views) {
		// Null or empty input keeps the current items and their flipping state.
		if (views == null || views.size() == 0) return;
		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new MarqueeItemClickListener(this, position,views));
			addView(views.get(i));
		}
		startFlipping();
	}
}
