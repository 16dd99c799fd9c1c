/*
 * Answers a long press on a row of the collection fragment's list with a two-button MessageDialog
 * asking whether to delete. The pressed position and the dialog go to a DeleteConfirmListener,
 * which receives the button clicks.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class CollectDeleteLongClickListener implements
		AdapterView.OnItemLongClickListener {

    final MemberLayout1Fragment_Collet fragment;

    CollectDeleteLongClickListener(MemberLayout1Fragment_Collet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {

        final MessageDialog dialog = new MessageDialog(fragment.context, 2);
        dialog.show();
        dialog.setDialogMessage(R.string.is_delete);
        dialog.setDialogLeftButText(R.string.sure);
        dialog.setDialogRightButText(R.string.quit);
        dialog.setDialogBtClickinterfaceListen(new DeleteConfirmListener(this,
                dialog, position));
        // Returning true consumes the long press, so the list does not also deliver an ordinary
        // item click for it.
        return true;
    }
}
