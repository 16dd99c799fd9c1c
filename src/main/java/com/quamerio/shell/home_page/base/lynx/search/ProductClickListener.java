package com.quamerio.shell.home_page.base.lynx.search;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.TwoButtonDialog;

/**
 * The "added to cart" dialog of the search results: the left button ("stroll") closes it, the
 * right one opens the cart on top of the current page.
 */
final class ProductClickListener implements DialogButtonListener {
	final ShoppingCartClickListener listener;
	final TwoButtonDialog dialog;

	ProductClickListener(ShoppingCartClickListener listener, TwoButtonDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
		AppsFragment current = ((AppsFragmentActivity) listener.owner.context).GetCurrentFragment();
		if (current != null && current.navigationFragment != null) {
			LynxProductListLayout1CarFragment cart = new LynxProductListLayout1CarFragment();
			current.navigationFragment.pushNext(cart, true);
		}
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
		dialog.dismiss();
	}
}
