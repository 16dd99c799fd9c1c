/*
 * Shows one zoomable image from the "url" argument, titled from the "title" argument. onCreateView
 * measures the screen width, creates a loading dialog whose back callback pops the navigation
 * stack, and attaches a ZoomTouchListener. It then starts an ImageLoadTask for the URL.
 * refreshImage fits a bitmap to the screen width and centres it vertically through the image
 * matrix. onDestroy and onLowMemory hide the image view and recycle the bitmap.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.DialogBackCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.ZoomTouchListener;
import com.quamerio.taianlvyou1218.R;

@SuppressLint("ValidFragment")
public class Home_PageLayaoutBaseLynxFragmentZoomIormation extends AppsNormalFragment implements
DialogBackCallback, LoadingCancelListener {

	private ImageView imageView;
	protected LoadingDialog loadingDialog;
	String imageUrl;
	private int screenWidth;
	private String title;
	public final static String photosDir = Environment.getExternalStorageDirectory() + "/photosShow";

	Bitmap bitmap;
	FragmentActivity activity;

	@SuppressLint("ValidFragment")
	public Home_PageLayaoutBaseLynxFragmentZoomIormation(AppsRootFragment parentRoot, int viewID) {
		super(parentRoot, viewID);
	}

	@Override
	public void callBack() {
		// Back pressed on the loading dialog leaves this screen.
		this.navigationFragment.pop();
	}

	public void refreshImage(ImageView imageView, Bitmap bitmap, boolean isOne) {
		int width = screenWidth;
		// The scale fits the bitmap width to the screen. For example, with width 1080 and a 540 x
		// 400 bitmap, scale is 2.0 and y is 800; a view 1920 high is shifted down (1920 - 800) / 2
		// = 560.
		float scale = (float) width / bitmap.getWidth();
		imageView.setImageBitmap(bitmap);
		Matrix matrix = new Matrix();
		matrix.set(imageView.getImageMatrix());
		int y = (int) (bitmap.getHeight() * scale);
		// Scaling about the origin before translating keeps the left edge at x = 0; an image
		// taller than the view gets a negative, upward offset.
		matrix.postScale(scale, scale, 0, 0);
		// 设置偏移量
		matrix.postTranslate(0, (imageView.getHeight() - y) / 2);
		imageView.setImageMatrix(matrix);
	}

	public void initViewShow() {
		new ImageLoadTask(this, imageView).execute(imageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynxiniormation_zoom, container,false);
		activity = getActivity();
		// Display width in pixels, read once per view creation and used by refreshImage.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		imageView = (ImageView) view.findViewById(R.id.sq_base_zoom_touch_view);
		imageUrl = this.getArguments().getString("url");
		title = this.getArguments().getString("title");
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		loadingDialog.setAppsLoadingDialogBackInterfaceListen(this);
		imageView.setOnTouchListener(new ZoomTouchListener());
		initViewShow();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onCancelLoadingDialog();
		// The view is released after super.onDestroy(); the bitmap is recycled only if it is set
		// and not already recycled.
		imageView.setVisibility(View.GONE);
		imageView.setBackgroundDrawable(null);
		imageView = null;
		if (bitmap != null && bitmap.isRecycled() == false) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onLowMemory() {
		onCancelLoadingDialog();
		// Unlike onDestroy, this keeps the imageView reference, so the view can still be reached
		// afterwards.
		imageView.setVisibility(View.GONE);
		imageView.setBackgroundDrawable(null);
		if (bitmap != null && bitmap.isRecycled() == false) {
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
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (title != null) {
			this.setTitle(title);
		}
	}

}
