package com.quamerio.shell.home_page.base.lynx3;

import android.view.View;

import com.quamerio.shell.home_page.base.lynx.scan.qrcode.SQScan_QRCodeLayout1Fragment;

/** The QR icon of the search bar opens the QR-code scan page. */
final class QrClickListener implements View.OnClickListener {
	private final QrSearchView view;

	QrClickListener(QrSearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.rootFragment.navigationFragment.pushNext(new SQScan_QRCodeLayout1Fragment(), true);
	}
}
