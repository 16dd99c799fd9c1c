package com.quamerio.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every AppsFragment a small numeric tag and finds the fragment again by it.
 * AppsFragmentActivity.onActivityResult uses it: request codes are tag * 10 + code, so a tag
 * stays below 6000 to keep the code within the 16 bits FragmentActivity allows.
 */
public class FragmentRegistry {

	private static final int MAX_TAG = 6000;
	private static FragmentRegistry instance;

	private final Map<String, AppsFragment> fragments = new HashMap<String, AppsFragment>();
	private int lastTag = 0;

	public static synchronized FragmentRegistry getInstance() {
		if (instance == null) {
			instance = new FragmentRegistry();
		}
		return instance;
	}

	/**
	 * Registers the fragment under the next free tag and returns that tag.
	 */
	public synchronized String register(AppsFragment fragment) {
		String tag;
		do {
			lastTag = lastTag >= MAX_TAG ? 1 : lastTag + 1;
			tag = Integer.toString(lastTag);
		} while (fragments.containsKey(tag));
		fragments.put(tag, fragment);
		return tag;
	}

	public synchronized void unregister(String tag) {
		fragments.remove(tag);
	}

	/**
	 * Returns the fragment registered under tag, or null.
	 */
	public synchronized AppsFragment find(String tag) {
		return fragments.get(tag);
	}
}
