package com.quamerio.base;

/**
 * A root fragment that opens its tabs by position and follows deep links to a tab id.
 */
public interface FragmentListener {
	void select(int index);

	void sendDirect(String customizedTabId, int position, boolean isPop);
}
