package com.quamerio.base.lynx.product;

/**
 * Told which choice (colour or size) of a LynxProductListLayoutDeailView was checked.
 */
public interface OnButtonItemClickListener {

    void onButtonItemClick(int position);
}
