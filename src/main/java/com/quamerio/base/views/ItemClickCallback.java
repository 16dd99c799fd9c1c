package com.quamerio.base.views;

import android.widget.AdapterView;

/**
 * A page that handles the row clicks of its own list (AppsRefreshListView and others).
 */
public interface ItemClickCallback extends AdapterView.OnItemClickListener {
}
