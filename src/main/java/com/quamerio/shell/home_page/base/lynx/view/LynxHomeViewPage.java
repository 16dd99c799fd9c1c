package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The banners' ViewPager. It tells its listener of a tap (a touch that did not move past the
 * touch slop) and of the down, move and up of a drag.
 */
public class LynxHomeViewPage extends ViewPager {
	private LynxHomeViewPageListener listener;
	private float downX;
	private float downY;
	private boolean moved;
	private final int touchSlop;

	public LynxHomeViewPage(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetLynxHomeViewPageListener(LynxHomeViewPageListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				moved = false;
				listener.onTouchEventACTION_DOWN();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
					moved = true;
					listener.onTouchEventACTION_ACTION_MOVE();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (moved) {
					listener.onTouchEventACTION_ACTION_UP();
				} else {
					listener.onTouchEventACTION_ACTION_Click();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				listener.onTouchEventACTION_ACTION_UP();
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
