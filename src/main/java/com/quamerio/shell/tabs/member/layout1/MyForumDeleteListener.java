package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The delete question of my forum topics: the left button deletes the topic on the server.
 */
final class MyForumDeleteListener implements DialogButtonListener {

	final MyForumLongClickListener listener;
	final MessageDialog dialog;

	MyForumDeleteListener(MyForumLongClickListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		listener.adapter.fragment.deleteData(listener.position);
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
