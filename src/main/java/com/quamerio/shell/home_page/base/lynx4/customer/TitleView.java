/*
 * Wraps an auto-play banner inside the frame of an inflated title layout; the banner is created
 * with no fragment and sized for a 750x400 ratio. setmHomeModel stores the model and passes it to
 * the banner, and showUi and releas are forwarded to the banner, so the model must be set before
 * showUi.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;
import com.quamerio.taianlvyou1218.R;

public class TitleView extends LynxBaseViewLynx3{
	private Context context;
	private TOPAutoPlayViewpage5 autoPlayView;
	private View contentView;
	public  TitleView(Context context) {
		this(context, null);
	}
	
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.fragment_title_view, null);
		FrameLayout frame = (FrameLayout) contentView.findViewById(R.id.frame_branner);
		autoPlayView = new TOPAutoPlayViewpage5(this.context, null);
		// On a 1080 px wide screen this gives a banner 576 px tall.
		autoPlayView.configHW(750,400);
		frame.addView(autoPlayView);
		addView(contentView);
	}
	
	@Override
	public HomeModel getmHomeModel() {
		return mHomeModel;
	}

	public void releas(){
		autoPlayView.releas();
	}
	@Override
	public void setmHomeModel(HomeModel mHomeModel) {
		this.mHomeModel=mHomeModel;
		autoPlayView.setmHomeModel(mHomeModel);
	}
	
	@Override
	public void showUi() {
		autoPlayView.showUi();
	}
}
