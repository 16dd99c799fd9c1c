/*
 * Receives the status codes that OnlinePayCallback sends (1, 0 or -1) and turns each into a
 * one-button dialog on the main thread. Only code 1 also broadcasts the order-status intent, so
 * the order list reloads only for a paid order.
 */
package com.quamerio.base.lynx.car;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

/**
 * Tells the buyer how the online payment ended. A paid order also tells the order list
 * ("updateorderstatus" + app id) to reload.
 */
final class PayResultHandler extends Handler {
	final LynxProductListLayout1SubmitOnlineOrderFragment fragment;

	PayResultHandler(LynxProductListLayout1SubmitOnlineOrderFragment fragment) {
		// Bound to the main looper, so the network callback's messages are handled on the UI
		// thread, where dialogs can be shown.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Without a context neither the broadcast nor the dialog can be built, so the message is
		// dropped and nothing is shown.
		if (fragment.context == null) {
			return;
		}
		int text;
		if (msg.what == 1) {
			text = R.string.pay_success;
			fragment.context.sendBroadcast(new Intent("updateorderstatus"
					+ AppsProjectInfo.getInstance(fragment.context).appID));
		} else if (msg.what == 0) {
			text = R.string.pay_unpaid;
		} else {
			text = R.string.pay_request_fail;
		}
		final MessageDialog dialog = new MessageDialog(fragment.context, 1);
		dialog.show();
		dialog.setDialogMessage(text);
		dialog.setDialogSumitButText(R.string.sure);
		// Both buttons only close the dialog; the page itself does not change.
		dialog.setDialogBtClickinterfaceListen(new MessageDialog.DialogButtonListener() {
			public void OnDialogLeftBtListen(MessageDialog d) {
				dialog.dismiss();
			}

			public void OnDialogRightBtListen(MessageDialog d) {
				dialog.dismiss();
			}
		});
	}
}
