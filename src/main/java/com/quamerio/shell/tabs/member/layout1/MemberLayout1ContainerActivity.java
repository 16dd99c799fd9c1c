/*
 * Opens a member screen from intent extras. The two-argument base onCreate sets the container
 * layout and views, then the screen size is recorded. init then builds the root fragment named by
 * the fragment extra, hands it this activity, and pushes it into the content area with a bundle
 * copied from the extras. Back presses go through back, so they pop fragments before the activity
 * finishes.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Method;

public class MemberLayout1ContainerActivity extends MemberLayout1Activity{
	/**
	 * These fields are static, so every instance shares them and the last instance created sets
	 * them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_base_container);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		init();
	}
	
	public void init(){
		// getExtras() is read outside the try, so the activity must be started with extras.
		String className = getIntent().getExtras().getString("fragment");
		String cusId  = getIntent().getExtras().getString("customizedTabId");
		String sySName=getIntent().getExtras().getString("sysTabName");
		String homePage=getIntent().getExtras().getString("homePage");
		String title=getIntent().getExtras().getString("title");
		index=getIntent().getExtras().getInt("index");
		
		this.initFragmentInfo(cusId, className, title, sySName, homePage);
		
		Object fragment;
		try {
			// The class needs a public no-argument constructor and must be an AppsRootFragment.
			// rootFragment is assigned before the reflective call, so a later failure leaves it
			// set but never pushed. All failures are only logged.
			fragment = Class.forName(className).newInstance();
			this.rootFragment = (AppsRootFragment) fragment;
			Method method = ReflectUtils.getDeclaredMethod(fragment, "setCurrentFragmentActivity", MemberLayout1Activity.class);
			method.invoke(fragment, this);
			
			Bundle bundle = new Bundle();
			bundle.putString("fragment", className);
			bundle.putString("customizedTabId", cusId);
			bundle.putString("sysTabName", sySName);
			bundle.putString("homePage", homePage);
			bundle.putString("title", title);
			bundle.putInt("index", index);
			
			this.rootFragment.setBundle(bundle);
			this.rootFragment.pushRoot(R.id.fragment_content, true, bundle);
			Activity activity = this.getParent();
			// When this activity is hosted inside a parent activity, that parent becomes the
			// container listener. If the parent is not a MemberLayout1Activity, the cast fails
			// into the generic catch.
			if(activity != null){
				this.setFragmentContainerActivityListener((MemberLayout1Activity)activity);
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void onContainerResume(){
		if(this.currentFragment != null){
			this.currentFragment.onResume();
		}
	}
	
	public void onContainerPause(){
		if(this.currentFragment != null){
			this.currentFragment.onPause();
		}
	}

	@Override
	public void onBackPressed() {
		super.back();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restores the title from fragmentInfo after every resume.
		super.initTitle();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
