package com.quamerio.shell.tabs.photo_gallery.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.shell.tabs.photo_gallery.layout2.Photo_GalleryLayout2Fragment;

/**
 * Photo gallery tab, layout 1: the first picture of each album (tabs_getTheFirstPicture) two per
 * row as in layout 2; a tap opens that picture full screen in the zoom page.
 */
public class Photo_GalleryLayout1Fragment extends Photo_GalleryLayout2Fragment {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Photo_GalleryLayout1_Detail_Zoom_Fragment zoom = new Photo_GalleryLayout1_Detail_Zoom_Fragment(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("url", PhotoFristList.get(position).getPicture2());
		bundle.putString("showTitle", PhotoFristList.get(position).getTitle());
		zoom.setArguments(bundle);
		pushNext(zoom, true);
	}
}
