/*
 * Handles the delete dialog for a favourite shop. The left button dismisses it, removes the shop
 * at the stored position through CollectDeleteListener.removeCollected and calls setSelect on the
 * fragment. Every other button only dismisses.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The delete question of a favourite shop: the left button removes it.
 */
final class DeleteConfirmListener implements DialogButtonListener {

	final CollectDeleteLongClickListener listener;
	final MessageDialog dialog;
	/**
	 * An index into fragment.shopList taken when the dialog opened; the list must still hold it
	 * when the button is pressed.
	 */
	final int position;

	DeleteConfirmListener(CollectDeleteLongClickListener listener, MessageDialog dialog, int position) {
		this.listener = listener;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		// removeCollected acts only while the entry is still collected, because collect toggles
		// and would otherwise add it back.
		CollectDeleteListener.removeCollected(listener.fragment, listener.fragment.shopList.get(position));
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
