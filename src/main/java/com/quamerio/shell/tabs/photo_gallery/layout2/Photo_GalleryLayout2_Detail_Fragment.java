package com.quamerio.shell.tabs.photo_gallery.layout2;

import com.quamerio.shell.tabs.photo_gallery.layout6.Photo_GalleryLayout6_Detail_Fragment;

/**
 * The photos of an album of layout 2: the same swipeable pager with share and zoom as layout 6
 * (arguments tabContentId and customizeTabId).
 */
public class Photo_GalleryLayout2_Detail_Fragment extends Photo_GalleryLayout6_Detail_Fragment {
}
