/*
 * Shows one picture full screen with touch zoom. onCreateView reads the screen width and the "url"
 * and "showTitle" arguments, and builds the loading dialog. It then attaches a ZoomTouchListener
 * to the image view and starts a PhotoBitmapLoadTask. The task uses the package-visible fields
 * activity, screenWidth and loadingDialog, and writes bitmap. onResume shows the album title.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.annotation.SuppressLint;
import android.app.Activity;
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

@SuppressLint("ValidFragment")
public class Photo_GalleryLayout6_Detail_Zoom_Fragment extends AppsNormalFragment implements
        LoadingCancelListener {
  /**
   * The download cache directory on external storage; it is computed once when the class loads and
   * shared by every instance.
   */
  public final static String photosDirPath = Environment.getExternalStorageDirectory()
          + "/photosShow";

  protected com.quamerio.base.views.LoadingDialog loadingDialog;

  private ImageView zoomImageView;// 甩动手势缩放控件
  FragmentActivity activity;
  int screenWidth;// 屏幕宽度
  Bitmap bitmap;
  private String imageUrl;
  private String showTitle;

  /**
   * The detail fragment passes itself and frame id 0.
   */
  public Photo_GalleryLayout6_Detail_Zoom_Fragment(AppsRootFragment from, int frameId) {
    super(from, frameId);
  }

  public void initViewShow() {
    // A new task is made for each call, since an AsyncTask runs only once; each call reads the
    // cache or downloads again.
    PhotoBitmapLoadTask loadTask = new PhotoBitmapLoadTask(Photo_GalleryLayout6_Detail_Zoom_Fragment.this, zoomImageView);

    loadTask.execute(new String[]{imageUrl});
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException if the host is not a FragmentActivity.
    this.activity = (FragmentActivity) activity;
  }

  @Override
  public void onCancelLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout forthis fragment
    View view = inflater.inflate(
            R.layout.fragment_tabs_photo_gallery_layout6_detail_zoom, container, false);
    // The display width in pixels, which the load task divides by the picture width to get its
    // scale.
    screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

    zoomImageView = (ImageView) view
            .findViewById(R.id.photo_gallery_tab_level1_layout6_zoom_touch_view);
    imageUrl = getArguments().getString("url");
    showTitle = getArguments().getString("showTitle");

    loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

    zoomImageView.setOnTouchListener(new ZoomTouchListener());
    // The load starts last, because the task reads zoomImageView, imageUrl and loadingDialog,
    // which are set just above.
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
    setTitle(showTitle);
  }
}
