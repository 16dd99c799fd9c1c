/*
 * Asks for confirmation before a collected forum post is deleted. A long press on the row shows a
 * two-button dialog, and its answer goes to a CollectForumDeleteListener built from this listener,
 * which carries the adapter and row position, and from the dialog itself.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class CollectForumLongClickListener implements View.OnLongClickListener{
	final CollectMyForumAdapter adapter;
	final int position;
	CollectForumLongClickListener(CollectMyForumAdapter adapter, int position){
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
				.setDialogBtClickinterfaceListen(new CollectForumDeleteListener(this, messagedialog));
		// The long press is consumed, so the view's click listener does not run when the
		// finger lifts.
		return true;
	}
}
