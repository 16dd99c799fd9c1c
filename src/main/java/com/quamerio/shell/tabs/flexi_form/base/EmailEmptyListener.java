package com.quamerio.shell.tabs.flexi_form.base;

/** Tells the intro detail's handler, from another thread, that loading has started. */
class EmailEmptyListener extends Thread {
	private final Flexi_Form_BaseIntroButtonDetailFragment fragment;

	EmailEmptyListener(Flexi_Form_BaseIntroButtonDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(0);
	}
}
