package com.quamerio.shell.home_page.base.lynx.shop;

/** Told which product row of the shop was tapped. */
public interface ProductClickListener {
    void doOnClick(int position);
}
