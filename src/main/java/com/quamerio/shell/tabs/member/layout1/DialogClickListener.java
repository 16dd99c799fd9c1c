/*
 * Answers the added-to-cart dialog. The left button only dismisses it. The right one dismisses it
 * and pushes a new cart fragment onto the current fragment's navigation stack.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.TwoButtonDialog;

/**
 * The "added to cart" dialog: the left button ("stroll") closes it, the right one opens the
 * cart on top of the current page.
 */
final class DialogClickListener implements DialogButtonListener {

	final AddToCartClickListener listener;
	final TwoButtonDialog dialog;

	DialogClickListener(AddToCartClickListener listener, TwoButtonDialog dialog) {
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
		// The adapter's context must be an AppsFragmentActivity, or this cast throws
		// ClassCastException.
		AppsFragment current = ((AppsFragmentActivity) listener.adapter.context).GetCurrentFragment();
		// With no current fragment or no navigation stack, the dialog simply closes and no cart
		// opens.
		if (current != null && current.navigationFragment != null) {
			LynxProductListLayout1CarFragment cart = new LynxProductListLayout1CarFragment();
			// The cart is marked as opened from the member centre before it is pushed.
			cart.fromMemberCenter = true;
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
