package com.quamerio.shell.home_page.base.lynx.scan.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.taianlvyou1218.R;

/**
 * The QR-code scan page opened from the home's QR icon. The camera scanner is a device this build
 * has none of, so the page shows the scan frame and its hint only.
 */
public class SQScan_QRCodeLayout1Fragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitle(getString(R.string.sqscan_title));
		return inflater.inflate(R.layout.fragment_sqscan_qrcode_layout1, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
	}
}
