package com.quamerio.base.views;

/**
 * The name some pages use for LoadMoreListener.
 */
public interface ItemClickListener extends LoadMoreListener {
}
