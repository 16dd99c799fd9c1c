package com.quamerio.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.AppsFragmentInfo;

/**
 * A page of the app. It lives on the stack of its navigationFragment (the AppsRootFragment that
 * owns the container) and reaches the host activity's navigation bar through an
 * AppsFragmentListener: the one set by the root, else the activity itself.
 */
public class AppsFragment extends Fragment {

	public AppsFragmentInfo fragmentInfo;
	public AppsRootFragment navigationFragment;
	protected AppsFragmentListener listener;
	protected Context mContext;
	protected ImageLoader3 imageLoader = new ImageLoader3();
	private String uniqueTag;
	private String ownTitle;

	/**
	 * The host that takes this fragment's navigation-bar calls.
	 */
	protected AppsFragmentListener getFragmentListener() {
		if (listener != null) {
			return listener;
		}
		if (navigationFragment != null && navigationFragment != this) {
			return navigationFragment.getFragmentListener();
		}
		if (getActivity() instanceof AppsFragmentListener) {
			return (AppsFragmentListener) getActivity();
		}
		return null;
	}

	/**
	 * Numeric tag registered in FragmentRegistry; request codes for startActivityForResult are
	 * tag * 10 + code, so the activity can hand the result back to this fragment.
	 */
	public String getUniqueTag() {
		if (uniqueTag == null) {
			uniqueTag = FragmentRegistry.getInstance().register(this);
		}
		return uniqueTag;
	}

	public void pushNext(AppsFragment fragment, boolean animated) {
		navigationFragment.pushNext(fragment, animated);
	}

	public void push(AppsFragment fragment, boolean animated) {
		navigationFragment.push(fragment, animated);
	}

	public void pop() {
		navigationFragment.pop();
	}

	/**
	 * Brings this fragment to the top again: back to it when it is still on the stack, else it
	 * is pushed anew.
	 */
	public void selfShouldBeActive() {
		int distance = navigationFragment.indexFromTop(this);
		if (distance < 0) {
			navigationFragment.push(this, true);
		} else if (distance > 0) {
			navigationFragment.pop(distance);
		}
	}

	public void setTitle(String title) {
		ownTitle = title;
		getFragmentListener().appsFragmentSetTitle(this, title);
	}

	public void showNavigationBar(boolean isShow) {
		getFragmentListener().appsFragmentShowNavigationBar(this, isShow);
	}

	public View getNavigationView() {
		return getFragmentListener().appsFragmentGetNavigationView();
	}

	/**
	 * The container activity's back layout of the "more" navigation bar.
	 */
	public LinearLayout getBackLayout() {
		return ((AppsFragmentContainerListener) getActivity()).backLayout();
	}

	public void appsFragmentsetShareBtVisiable() {
		getFragmentListener().appsFragmentsetShareBtVisiable(this);
	}

	public void appsFragmentsetShareBtINVISIBLE() {
		getFragmentListener().appsFragmentsetShareBtINVISIBLE(this);
	}

	public Button appsFragmentgetShareBt() {
		return getFragmentListener().appsFragmentgetShareBt(this);
	}

	public void appsFragmentsetShareBtClicktListener(ShareBtClickListener l) {
		getFragmentListener().appsFragmentsetShareBtClicktListener(this, l);
	}

	public void appsFragmentsetShareBtFlexiClicktListener(FlexiClickListener l) {
		getFragmentListener().appsFragmentsetShareBtFlexiClicktListener(this, l);
	}

	public void appsFragmentProgressBarVisiable() {
		getFragmentListener().appsFragmentProgressBarVisiable(this);
	}

	public void appsFragmentProgressBartINVISIBLE() {
		getFragmentListener().appsFragmentProgressBartINVISIBLE(this);
	}

	/**
	 * Tells the host that this fragment is the one shown and lets it set up the navigation bar
	 * (back button, title from fragmentInfo); a title the page set itself stays.
	 */
	protected void becomeCurrent() {
		AppsFragmentListener l = getFragmentListener();
		if (l != null) {
			l.appsFragmentSetCurrentFragment(this);
			l.appsFragmentInitNavigationBar(this);
			if (ownTitle != null) {
				l.appsFragmentSetTitle(this, ownTitle);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			becomeCurrent();
		}
	}

	@Override
	public void onDestroy() {
		if (uniqueTag != null) {
			FragmentRegistry.getInstance().unregister(uniqueTag);
			uniqueTag = null;
		}
		super.onDestroy();
	}
}
