package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/**
 * Asks the user to confirm deleting the topic at position. MyForumDeleteListener handles the
 * buttons.
 */
final class MyForumLongClickListener implements View.OnLongClickListener{
	final MyForumAdapter adapter;
	final int position;
	MyForumLongClickListener(MyForumAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		final MessageDialog messagedialog = new MessageDialog(
				adapter.context, 2);
		messagedialog.show();
		messagedialog.setDialogMessage(R.string.is_delete);
		messagedialog.setDialogLeftButText(R.string.sure);
		messagedialog.setDialogRightButText(R.string.quit);
		messagedialog
				.setDialogBtClickinterfaceListen(new MyForumDeleteListener(this,
						messagedialog));
		// Returning true consumes the long press, so the click listener on the same view
		// does not also fire.
		return true;
	}
}
