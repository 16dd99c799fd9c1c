package com.quamerio.base;

/**
 * Click on a picture page of AppsShowHomePageAdapter (home page carousels).
 */
public interface AppsShowImageViewListener extends ItemClickListener {
}
