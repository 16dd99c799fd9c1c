/*
 * Shows one picture full-screen with touch zooming. onCreateView reads the "url" and "showTitle"
 * arguments, attaches a ZoomTouchListener to the image view and starts a ZoomImageLoadTask. That
 * task reads and writes fields shared with this fragment: activity, screenWidth, loadingDialog and
 * bitmap. Because of this, onCreate must set activity before onCreateView measures the screen and
 * builds the dialog. The title is applied on every onResume.
 */
package com.quamerio.shell.tabs.photo_gallery.layout1;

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
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.ZoomTouchListener;
import com.quamerio.taianlvyou1218.R;

public class Photo_GalleryLayout1_Detail_Zoom_Fragment extends AppsNormalFragment implements
        LoadingCancelListener {

    /**
     * Display width in pixels, set in onCreateView; the task divides it by the bitmap width to fit
     * the picture to the screen width.
     */
    int screenWidth;
    // TouchView URL
    private String imageUrl;
    private ImageView touchView;
    private String showTitle;
    /**
     * Filled by ZoomImageLoadTask.onPostExecute once a picture decodes; stays null if loading
     * fails.
     */
    Bitmap bitmap;
    FragmentActivity activity;
    //图片缓存文件夹
    public static final String photoShowDir = Environment.getExternalStorageDirectory()+"/photosShow";
	protected LoadingDialog loadingDialog;
    public Photo_GalleryLayout1_Detail_Zoom_Fragment(AppsRootFragment parent, int fragmentId) {
        super(parent, fragmentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout1_detail_zoom, container, false);
		// Needs activity from onCreate, and must be set before the task finishes because
		// onPostExecute scales by it.
		screenWidth =activity.getWindowManager().getDefaultDisplay().getWidth();
		// 获取图片URL
		touchView = (ImageView) view.findViewById(R.id.photo_gallery_tab_level1_layout1_zoom_touch_view); 
		// With no "url" key this is null; the task then returns no bitmap and the view stays
		// empty.
		imageUrl = getArguments().getString("url");
		showTitle = getArguments().getString("showTitle");
		// Created before initViewShow because the task's onPreExecute shows it right away.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
        touchView.setOnTouchListener(new ZoomTouchListener());
        initViewShow();
		return view;
	}
	
	public void initViewShow(){
		new ZoomImageLoadTask(Photo_GalleryLayout1_Detail_Zoom_Fragment.this,  touchView).execute(imageUrl);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		setTitle(showTitle);
	}
}
