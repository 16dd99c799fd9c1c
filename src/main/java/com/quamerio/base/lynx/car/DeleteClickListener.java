/*
 * Asks for confirmation before removing the cart item at a fixed position: a click opens a
 * two-button message dialog and passes the dialog and this listener to DeleteConfirmListener,
 * which handles the user's choice.
 */
package com.quamerio.base.lynx.car;

import android.view.View;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class  DeleteClickListener implements View.OnClickListener{
	final CarListAdapter adapter;
	final int position;
	DeleteClickListener(CarListAdapter adapter, 
			int position) {
			this.adapter  =adapter;
			this.position = position;
	}
	@Override
	public void onClick(View v) {
		MessageDialog md = new MessageDialog(
				adapter.context, 2);
		// The dialog is shown first and then given its message and labels; the left button is the
		// confirm button and the right one cancels.
		md.show();
		md.setDialogMessage(R.string.is_delete_this_product);
		md.setDialogLeftButText(R.string.sure);
		md.setDialogRightButText(R.string.quit);
		md.setDialogBtClickinterfaceListen(new DeleteConfirmListener(this, md));
	}

}
