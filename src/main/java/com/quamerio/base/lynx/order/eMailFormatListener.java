package com.quamerio.base.lynx.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

/**
 * How paying the order shown ended: a paid order reloads and tells the order list
 * ("updateorderstatus" + app id); otherwise the buyer is told it is still unpaid.
 */
final class eMailFormatListener extends Handler {
	final LynxProductListLayout1OrderDatailFragment fragment;

	eMailFormatListener(LynxProductListLayout1OrderDatailFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.context == null) {
			return;
		}
		int text;
		if (msg.what == 1) {
			text = R.string.pay_success;
			fragment.context.sendBroadcast(new Intent("updateorderstatus"
					+ AppsProjectInfo.getInstance(fragment.context).appID));
			fragment.initData();
		} else if (msg.what == 0) {
			text = R.string.pay_unpaid;
		} else {
			text = R.string.pay_request_fail;
		}
		MessageDialog dialog = new MessageDialog(fragment.context, 1);
		dialog.show();
		dialog.setDialogMessage(text);
		dialog.setDialogSumitButText(R.string.sure);
		dialog.setDialogBtClickinterfaceListen(new eMailEmptyListener(fragment, dialog));
	}
}
