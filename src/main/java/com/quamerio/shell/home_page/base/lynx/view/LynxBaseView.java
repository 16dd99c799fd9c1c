package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.MianBean;

/**
 * One section of a home page list: a vertical LinearLayout that draws itself from the home data
 * in showUi().
 */
public class LynxBaseView extends LinearLayout {
	protected Context mContext;
	public AppsRootFragment mFragment;
	protected MianBean mMianBean;
	/** Set by the home fragments before they refresh the list. */
	protected boolean refeash;

	public LynxBaseView(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
	}

	public LynxBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(VERTICAL);
	}

	public void setmMianBean(MianBean mianBean) {
		this.mMianBean = mianBean;
	}

	public void setRefeash(boolean refeash) {
		this.refeash = refeash;
	}

	public void showUi() {
	}

	public void onDestroyView() {
	}
}
