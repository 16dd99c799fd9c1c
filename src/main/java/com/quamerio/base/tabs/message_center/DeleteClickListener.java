/*
 * Handles a tap on the delete control of a message detail fragment by opening a two-button
 * confirmation dialog. Confirmation handling goes to a DialogConfirmListener that receives both
 * this listener and the dialog.
 */
package com.quamerio.base.tabs.message_center;

import android.view.View;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/**
 * @ClassName: DeleteClickListener
 * @Description:删除功能event处理外部类
 */
final class DeleteClickListener implements View.OnClickListener {
    /** thiz */
    final MessageDetailLayoutBaseFragment thiz;

    DeleteClickListener(MessageDetailLayoutBaseFragment thiz) {
	super();
	this.thiz = thiz;
    }

    @Override
    public final void onClick(View v) {
	try {
	    /* 弹出删除的窗口 */
	    final MessageDialog md = new MessageDialog(thiz.context, 2);
	    // show() runs before the setters, so the message and button texts are applied to a dialog
	    // that is already on screen; the left button is confirm and the right button is cancel.
	    md.show();
	    md.setDialogMessage(R.string.is_delete_message);
	    md.setDialogLeftButText(R.string.quamerioAPN_confirm);
	    md.setDialogRightButText(R.string.quamerioAPN_cancel);
	    md.setDialogBtClickinterfaceListen(new DialogConfirmListener(this,md));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
