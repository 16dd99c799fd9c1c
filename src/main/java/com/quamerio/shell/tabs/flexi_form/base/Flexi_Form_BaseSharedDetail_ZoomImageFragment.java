/*
 * Shows one image in a fragment that reacts to touch on the image. onCreateView inflates the
 * layout, reads the image url and tab id from the arguments, and builds a loading dialog whose
 * cancel callback is this fragment. It then attaches a ZoomTouchListener and starts an
 * ImageDownloadTask for the url into the ImageView. onResume sets the page title from the
 * arguments, so the arguments must carry url, customizeTabId and title.
 */
package com.quamerio.shell.tabs.flexi_form.base;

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

@SuppressLint("ValidFragment")
// 用于显示图片详情的填写形式页面
public class Flexi_Form_BaseSharedDetail_ZoomImageFragment extends AppsNormalFragment implements LoadingCancelListener{

	private ImageView zoomImage;
	int screenWidth;
	FragmentActivity activity;
	Bitmap bitmap;
	private String imageUrl;
	private String tabId;
	/**
	 * Computed once, when the class loads, from the external storage root plus "/photosShow".
	 */
	public static final String photoDir = Environment
			.getExternalStorageDirectory() + "/photosShow";
	protected LoadingDialog loadingDialog;

	public Flexi_Form_BaseSharedDetail_ZoomImageFragment() {
	}

	public Flexi_Form_BaseSharedDetail_ZoomImageFragment(AppsRootFragment navigationFragment,
			int fragId) {	
		super(navigationFragment, fragId);
	}

	/**
	 * 加载图片
	 */
	public void initViewShow() {
		// zoomImage must already be found; onCreateView does this before it calls initViewShow.
		ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this,zoomImage);
		imageDownloadTask.execute(imageUrl);
		
	}

	@Override
	public void onCancelLoadingDialog() {
		// The null check covers a cancel that comes before onCreateView has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_shareddetail_zoomimagefragment, container, false);
		activity = this.getActivity();
		// The display width in pixels, stored for this fragment.
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();// 获取屏幕的宽度
		zoomImage = (ImageView) view.findViewById(R.id.flexiform_detail_zoom_image_base);
		// 获取上级页面传到下级页面的值
		imageUrl = this.getArguments().getString("url");
		this.tabId = getArguments().getString("customizeTabId");
		// This fragment is passed as the cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity,
				R.style.LoadingDialog, this);
		zoomImage.setOnTouchListener(new ZoomTouchListener());
		initViewShow();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the title again on every resume, so getArguments() must still return the bundle.
		this.setTitle((String) this.getArguments().get("title"));
	}

}
