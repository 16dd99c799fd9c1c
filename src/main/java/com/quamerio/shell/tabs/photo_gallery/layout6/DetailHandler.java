package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.os.Handler;

/**
 * The detail page's handler, bound to the main looper; the page removes its messages when it
 * goes.
 */
final class DetailHandler extends Handler {
  final Photo_GalleryLayout6_Detail_Fragment fragment;

  DetailHandler(Photo_GalleryLayout6_Detail_Fragment fragment) {
    super(android.os.Looper.getMainLooper());
    this.fragment = fragment;
  }
}
