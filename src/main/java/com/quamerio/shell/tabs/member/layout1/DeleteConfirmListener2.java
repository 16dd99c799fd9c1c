/*
 * Confirms deleting a favourite product. The left button dismisses the dialog, deletes the
 * productList row at the stored position through the helper's orders DAO and calls setSelect. The
 * other buttons only dismiss.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The delete question of a favourite product: the left button removes its ShoppingCart row.
 */
final class DeleteConfirmListener2 implements DialogButtonListener {

	final CollectDeleteLongClickListener2 listener;
	final MessageDialog dialog;
	final int position;

	DeleteConfirmListener2(CollectDeleteLongClickListener2 listener, MessageDialog dialog, int position) {
		this.listener = listener;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		try {
			listener.fragment.dbHelper.getOrdersDao().delete(listener.fragment.productList.get(position));
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		listener.fragment.setSelect();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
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
