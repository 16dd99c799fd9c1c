package com.quamerio.base.views;

import android.widget.AdapterView;

/**
 * A page that handles the long presses on the rows of its own list.
 */
public interface ItemLongClickCallback extends AdapterView.OnItemLongClickListener {
}
