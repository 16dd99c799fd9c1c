package com.quamerio.base.lynx.car;

import com.quamerio.base.views.MessageDialog;

import java.sql.SQLException;

/**
 * The delete dialog of a cart row: "sure" removes the row from the cart table and reloads the
 * cart; the other button only closes the dialog.
 */
final class DeleteConfirmListener implements MessageDialog.DialogButtonListener {
	final DeleteClickListener listener;
	final MessageDialog dialog;

	DeleteConfirmListener(DeleteClickListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
		CarListAdapter adapter = listener.adapter;
		try {
			adapter.fragment.ordersDao.delete(adapter.items.get(listener.position));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter.viewCache.clear();
		adapter.fragment.loadCartItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
