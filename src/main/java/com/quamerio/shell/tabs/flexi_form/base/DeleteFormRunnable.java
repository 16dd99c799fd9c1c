package com.quamerio.shell.tabs.flexi_form.base;

/** After the slide-out: deletes the record of the row at position and reloads the list. */
class DeleteFormRunnable implements Runnable {
	private final Flexi_Form_BaseShowFlexiForm_Fragment fragment;
	private final int position;

	DeleteFormRunnable(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		Flexi_Form_BaseShowFlexiForm_Fragment.deleteFormMessage(fragment, fragment.currentForms.get(position).getId());
		fragment.onRefresh();
	}
}
