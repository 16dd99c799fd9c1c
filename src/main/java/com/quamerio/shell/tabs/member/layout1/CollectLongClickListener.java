/*
 * Confirms deletion of a long-pressed item in the fragment's list. It builds the same sure/quit
 * dialog and hands the tapped position, this listener (for its fragment) and the dialog to a
 * CollectDeleteListener, which acts on the answer.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class CollectLongClickListener implements AdapterView.OnItemLongClickListener{
	final MemberLayout1Fragment_Collet fragment;
	CollectLongClickListener(MemberLayout1Fragment_Collet fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview,
			View view, final int position, long id) {
		final MessageDialog messagedialog = new MessageDialog(
				fragment.context, 2);
		messagedialog.show();
		messagedialog.setDialogMessage(R.string.is_delete);
		messagedialog.setDialogLeftButText(R.string.sure);
		messagedialog.setDialogRightButText(R.string.quit);
		messagedialog
				.setDialogBtClickinterfaceListen(new CollectDeleteListener(this,
						messagedialog, position));

		// Consumes the long press.
		return true;
	}
}
