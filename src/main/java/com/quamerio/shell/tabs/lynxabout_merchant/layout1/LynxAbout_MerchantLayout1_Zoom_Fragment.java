/*
 * Shows one image with touch zoom. onCreateView reads "url" and "showTitle" from the arguments,
 * creates a loading dialog, attaches a ZoomTouchListener to the image view and starts
 * ZoomImageLoadTask on the URL. onResume sets the title.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.ZoomTouchListener;
import com.quamerio.taianlvyou1218.R;

/**
 *
 * @类名称：LynxAbout_MerchantLayout1_Zoom_Fragment
 * @类描述：展示详细图片
 *
 */
@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1_Zoom_Fragment extends AppsNormalFragment implements LoadingCancelListener {
	
	private ImageView zoomImageView;
	private String imageUrl;
	/**
	 * Created in onCreateView with this fragment as its cancel listener; onCancelLoadingDialog
	 * dismisses it.
	 */
	protected LoadingDialog loadingDialog;
	private String showTitle;//标题

	FragmentActivity activity;
	public LynxAbout_MerchantLayout1_Zoom_Fragment(
			AppsRootFragment navigationFragment, int level) {
		super(navigationFragment, level);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Public static path made of the external storage root plus "/photosShow", computed once when
	 * the class is loaded.
	 */
	public final static String photoDirectory = Environment
			.getExternalStorageDirectory() + "/photosShow";
	Bitmap bitmap;
	/**
	 * Display width in pixels, read in onCreateView.
	 */
	int screenWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_lynxinabout_merchant_layout1_detail_zoom, container,
				false);
		activity = getActivity();
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		zoomImageView = (ImageView) view
				.findViewById(R.id.photo_gallery_tab_level1_layout3_zoom_touch_view);
		// Requires non-null arguments carrying "url" and "showTitle".
		Bundle bundle = getArguments();
		imageUrl = bundle.getString("url");
		showTitle = bundle.getString("showTitle");
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog,
				this);

		zoomImageView.setOnTouchListener(new ZoomTouchListener());

		initViewShow();
		return view;
	}
	
	public void initViewShow() {
		// Starts a new load task on each call, given this fragment and the image view, with the
		// stored URL as its input.
		new ZoomImageLoadTask(this,zoomImageView).execute(imageUrl);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
    public void onResume(){
		super.onResume();
		setTitle(showTitle);
    }
}
