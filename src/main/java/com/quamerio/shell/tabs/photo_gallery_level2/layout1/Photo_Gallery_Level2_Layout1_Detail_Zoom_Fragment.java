/*
 * Shows one photo full-screen with pinch-zoom. onCreateView measures the display width, builds the
 * loading dialog and attaches a ZoomTouchListener to the image view. It then starts
 * DetailZoomImageTask with the "url" argument. The title comes from the "showTitle" argument and
 * is applied in onResume.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
 * Full-screen, pinch-zoomable view of one photo (arguments "url" and "showTitle"), loaded by
 * DetailZoomImageTask, which reads context, screenWidth, bitmap and loadingDialog.
 */
@SuppressLint("ValidFragment")
public class Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment extends AppsNormalFragment implements
		LoadingCancelListener {
	/** Where DetailZoomImageTask keeps the downloaded photos, by file name. */
	public static final String cacheDir = Environment.getExternalStorageDirectory() + "/photosShow";
	/**
	 * Set in onAttach, which runs before onCreateView builds the loading dialog with it.
	 */
	Context context;
	/**
	 * Width of the display in pixels; it is measured before the task starts, so the task sees it.
	 */
	int screenWidth;
	Bitmap bitmap;
	protected LoadingDialog loadingDialog;
	private String showTitle;

	public Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment(AppsRootFragment parent, int fragmentId) {
		super(parent, fragmentId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1_detail_zoom, container, false);
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		ImageView touchView = (ImageView) view.findViewById(R.id.photo_gallery_level2_layout1_zoom_touch_view);
		// Read here and applied in onResume, which runs after the view is created.
		showTitle = getArguments().getString("showTitle");
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		touchView.setOnTouchListener(new ZoomTouchListener());
		// Started last, after loadingDialog and screenWidth are set for the task.
		new DetailZoomImageTask(this, touchView).execute(getArguments().getString("url"));
		return view;
	}

	@Override
	public void onCancelLoadingDialog() {
		// Null check because the dialog only exists once onCreateView has run.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(showTitle);
	}
}
