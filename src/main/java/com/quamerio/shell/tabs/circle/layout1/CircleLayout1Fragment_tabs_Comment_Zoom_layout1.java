/*
 * Shows one image full screen, taking its URL from the "url" argument and its title from
 * "showTitle". onCreateView builds a loading dialog that reports back and cancel to this fragment,
 * attaches a ZoomTouchListener for touch handling, and starts a BitmapLoadTask on the URL.
 * onLowMemory and onDestroy hide the view and recycle any bitmap held in the bitmap field.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingDialogBackListener;
import com.quamerio.base.views.ZoomTouchListener;
import com.quamerio.taianlvyou1218.R;

public class CircleLayout1Fragment_tabs_Comment_Zoom_layout1 extends
		AppsNormalFragment implements LoadingDialogBackListener,LoadingCancelListener{
	public static final String PHOTOS_SHOW_DIR = Environment.getExternalStorageDirectory() + "/photosShow";
	private String imageUrl;
	private ImageView zoomImageView;
	FragmentActivity activity;
	private String showTitle;
	Bitmap bitmap;

	int screenWidth;
	protected LoadingDialog loadingDialog;
	/**
	 * The base class receives the navigation fragment and the show type. The detail page passes 0.
	 */
	public CircleLayout1Fragment_tabs_Comment_Zoom_layout1(
			AppsRootFragment navigationFragment, int showtype) {
		super(navigationFragment, showtype);

	}
	@Override
	public void callBack() {
		// The loading dialog's back action pops this page off the navigation stack.
		navigationFragment.pop();
	}

	@Override
	public void onLowMemory() {

		onCancelLoadingDialog();
		zoomImageView.setVisibility(View.GONE);
		zoomImageView.setBackgroundDrawable(null);

		// The isRecycled check keeps the bitmap from being recycled twice, and nulling it drops
		// the reference.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onLowMemory();
	}
	
	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onCancelLoadingDialog();
		zoomImageView.setVisibility(View.GONE);
		zoomImageView.setBackgroundDrawable(null);
		// The view reference is cleared after super.onDestroy, once the dialog is dismissed.
		zoomImageView = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	// 加载图片
	public void initViewShow() {
		// The task receives this fragment and the target view along with the URL.
		new BitmapLoadTask(this, zoomImageView).execute(imageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_circle_layout1_comment_zoom, container, false);
		activity = getActivity();
		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		zoomImageView = (ImageView) view
				.findViewById(R.id.circle_zoom_touch_view);
		imageUrl = getArguments().getString("url");
		showTitle = getArguments().getString("showTitle");
		loadingDialog = new LoadingDialog(activity,R.style.LoadingDialog,this);
		loadingDialog.setAppsLoadingDialogBackInterfaceListen(this);
		zoomImageView.setOnTouchListener(new ZoomTouchListener());
		initViewShow();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(showTitle);
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		
	}
}
