package com.quamerio.shell.tabs.member.layout1;

import android.content.Intent;
import android.net.Uri;

import com.quamerio.base.views.DialogButtonListener;

/**
 * The upgrade prompt: the left button ("next time") closes it, the right one ("upgrade now")
 * opens the download address in the browser.
 */
final class DescriptionEmptyListener implements DialogButtonListener {

	final MemberLayout1Activity activity;

	DescriptionEmptyListener(MemberLayout1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void DialogLeftBTOnClick() {
		activity.dialog.dismiss();
	}

	@Override
	public void DialogRigtBTOnClick() {
		activity.dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.upgradeVersion)));
	}

	@Override
	public void DialogOneButton() {
		activity.dialog.dismiss();
	}

	@Override
	public void callBack() {
		activity.dialog.dismiss();
	}
}
