package com.quamerio.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a tab and the owner of its page stack. The root that pushRoot put into the
 * activity's container holds the stack; a root pushed onto another root's stack (a tab opened
 * from More or from a home page) hands its stack calls on to that owner, its navigationFragment.
 * Pages are added on top of each other in the container and the page below is detached (its
 * view goes, as on a back stack); pop removes the top page and attaches the one below, which
 * makes its view again.
 */
public class AppsRootFragment extends AppsFragment implements FragmentListener {

	public int currentIndex = 0;
	public List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	protected AppsFragmentActivity currentActivity;
	protected int containerId;
	protected Bundle bundle;
	private final List<AppsFragment> stack = new ArrayList<AppsFragment>();

	public AppsRootFragment() {
	}

	public AppsRootFragment(AppsFragmentActivity activity, int containerId) {
		this.containerId = containerId;
		setCurrentFragmentActivity(activity);
	}

	/**
	 * Called by reflection from AppsFragmentContainerActivity before pushRoot.
	 */
	public void setCurrentFragmentActivity(AppsFragmentActivity activity) {
		this.currentActivity = activity;
		if (listener == null) {
			listener = activity;
		}
	}

	public void setFragmentListener(AppsFragmentListener listener) {
		this.listener = listener;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void setFragmentList(List<AppsFragmentInfo> fragmentList) {
		this.fragmentList = fragmentList;
	}

	/**
	 * Puts this fragment into the container as the bottom of a new stack. The bundle (or the one
	 * given to setBundle) carries the tab's keys fragment, customizedTabId, sysTabName,
	 * homePage, title and index; without one, fragmentInfo only gets the home page layout.
	 */
	public void pushRoot(int containerId, boolean animated, Bundle bundle) {
		this.containerId = containerId;
		if (bundle == null) {
			bundle = this.bundle;
		}
		navigationFragment = this;
		if (fragmentInfo == null) {
			fragmentInfo = infoFromBundle(bundle, getClass().getName());
		}
		if (fragmentInfo.getHomePage() == null) {
			fragmentInfo.setHomePage(currentActivity.homePage != null ? currentActivity.homePage
					: AppsDataInfo.getInstance(currentActivity).getHomePageLayout());
		}
		if (bundle != null && getArguments() == null) {
			setArguments(bundle);
		}
		stack.clear();
		stack.add(this);
		currentIndex = 0;
		FragmentTransaction ft = fragmentActivity().getSupportFragmentManager()
				.beginTransaction();
		if (animated) {
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		ft.replace(containerId, this, getUniqueTag());
		ft.commit();
	}

	/**
	 * Creates the fragment named by className with the bundle as its arguments and pushes it.
	 * Returns the new fragment, or null when the class cannot be created.
	 */
	public AppsFragment pushNext(String className, boolean animated, Bundle bundle) {
		AppsFragment fragment;
		try {
			fragment = (AppsFragment) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (bundle != null) {
			fragment.setArguments(bundle);
			fragment.fragmentInfo = infoFromBundle(bundle, className);
		}
		if (fragment instanceof AppsRootFragment) {
			AppsRootFragment root = (AppsRootFragment) fragment;
			root.setBundle(bundle);
			root.currentActivity = owner().currentActivity;
		}
		pushNext(fragment, animated);
		return fragment;
	}

	/**
	 * Opens a tab (its root fragment class className, the tab's keys in bundle) on top of this
	 * page. Returns the tab's fragment.
	 */
	public AppsFragment pushMore(String className, boolean animated, Bundle bundle) {
		return pushNext(className, animated, bundle);
	}

	/**
	 * Pushes a page on top of the stack. A page without fragmentInfo takes this root's (the tab
	 * it is opened from); navigationFragment and the listener are set at once; the transaction
	 * is committed, so callers may still set fragmentInfo and arguments.
	 */
	@Override
	public void pushNext(AppsFragment fragment, boolean animated) {
		if (fragment.fragmentInfo == null && fragmentInfo != null) {
			fragment.fragmentInfo = new AppsFragmentInfo(fragmentInfo.getCustomizeTabId(),
					fragment.getClass().getName(), fragmentInfo.getTitle(),
					fragmentInfo.getSysTabName(), fragmentInfo.getHomePage());
		}
		AppsRootFragment owner = owner();
		if (owner != this) {
			owner.pushNext(fragment, animated);
			return;
		}
		fragment.navigationFragment = this;
		if (fragment.listener == null) {
			fragment.listener = getFragmentListener();
		}
		FragmentTransaction ft = fragmentActivity().getSupportFragmentManager()
				.beginTransaction();
		if (animated) {
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		if (!stack.isEmpty()) {
			ft.detach(stack.get(stack.size() - 1));
		}
		ft.add(containerId, fragment, fragment.getUniqueTag());
		ft.commit();
		stack.add(fragment);
		currentIndex = stack.size() - 1;
	}

	@Override
	public void push(AppsFragment fragment, boolean animated) {
		pushNext(fragment, animated);
	}

	/**
	 * Removes the top page and shows the one below; the root itself is never popped.
	 */
	@Override
	public void pop() {
		pop(1);
	}

	/**
	 * Removes count pages from the top (at most down to the root) and shows the page below
	 * them; back at the root, the container's title comes back. fragmentIsExist gives the count
	 * that returns to a page.
	 */
	public void pop(int count) {
		AppsRootFragment owner = owner();
		if (owner != this) {
			owner.pop(count);
			return;
		}
		if (count <= 0 || stack.size() <= 1) {
			return;
		}
		FragmentTransaction ft = fragmentActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		for (int i = 0; i < count && stack.size() > 1; i++) {
			ft.remove(stack.remove(stack.size() - 1));
		}
		AppsFragment top = stack.get(stack.size() - 1);
		ft.attach(top);
		ft.commit();
		currentIndex = stack.size() - 1;
		if (stack.size() == 1 && fragmentActivity() instanceof AppsFragmentContainerListener) {
			((AppsFragmentContainerListener) fragmentActivity()).appsFragmentContainerActivityResumeTitle();
		}
	}

	public void popToRoot() {
		pop(owner().stack.size() - 1);
	}

	/**
	 * Closes the pages opened above the tab's own first page: the nearest root page on the stack.
	 */
	public void finish() {
		List<AppsFragment> s = owner().stack;
		int i = s.size() - 1;
		while (i > 0 && !(s.get(i) instanceof AppsRootFragment)) {
			i--;
		}
		pop(s.size() - 1 - i);
	}

	public boolean isRoot() {
		return owner().stack.size() <= 1;
	}

	/**
	 * How many pops bring a page of class c back to the top: 0 when it is the top page, -1 when
	 * no such page is on the stack.
	 */
	public int fragmentIsExist(Class<?> c) {
		List<AppsFragment> s = owner().stack;
		for (int i = s.size() - 1; i >= 0; i--) {
			if (s.get(i).getClass() == c) {
				return s.size() - 1 - i;
			}
		}
		return -1;
	}

	/**
	 * Like fragmentIsExist, for one fragment instance.
	 */
	int indexFromTop(AppsFragment fragment) {
		List<AppsFragment> s = owner().stack;
		int i = s.indexOf(fragment);
		return i < 0 ? -1 : s.size() - 1 - i;
	}

	/**
	 * Opens the tab at index of fragmentList on top of this root.
	 */
	@Override
	public void select(int index) {
		AppsFragmentInfo info = fragmentList.get(index);
		Bundle args = new Bundle();
		args.putString("fragment", info.getClassName());
		args.putString("customizedTabId", info.getCustomizeTabId());
		args.putString("sysTabName", info.getSysTabName());
		args.putString("homePage", info.getHomePage());
		args.putString("title", info.getTitle());
		args.putInt("index", index);
		pushNext(info.getClassName(), true, args);
	}

	/**
	 * Deep link: opens the tab at position, after closing the open pages when isPop is set.
	 */
	@Override
	public void sendDirect(String customizedTabId, int position, boolean isPop) {
		if (isPop) {
			popToRoot();
		}
		select(position);
	}

	AppsRootFragment owner() {
		if (navigationFragment != null && navigationFragment != this) {
			return navigationFragment.owner();
		}
		return this;
	}

	private FragmentActivity fragmentActivity() {
		if (currentActivity != null) {
			return currentActivity;
		}
		return getActivity();
	}

	private static AppsFragmentInfo infoFromBundle(Bundle bundle, String className) {
		AppsFragmentInfo info = new AppsFragmentInfo();
		info.setClassName(className);
		if (bundle != null) {
			info.setCustomizeTabId(bundle.getString("customizedTabId"));
			info.setTitle(bundle.getString("title"));
			info.setSysTabName(bundle.getString("sysTabName"));
			info.setHomePage(bundle.getString("homePage"));
			info.setIndex(bundle.getInt("index"));
		}
		return info;
	}
}
