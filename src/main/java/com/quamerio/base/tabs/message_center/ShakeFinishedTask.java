package com.quamerio.base.tabs.message_center;

/**
 * After the shake, asks about deleting the row that was long-pressed.
 */
final class ShakeFinishedTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	ShakeFinishedTask(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.deleteItemWithAnimationUseLastSelected();
	}
}
