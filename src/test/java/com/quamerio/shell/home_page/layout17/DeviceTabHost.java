package com.quamerio.shell.home_page.layout17;

import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test set-up: a TabHost that keeps its tabs and reports a tab change as the framework's does
 * (the first tab added becomes current; setting the current tab again reports nothing).
 * Robolectric's own stand-in reports every setCurrentTab and keeps tabs across clearAllTabs.
 * Tab contents are not started here (Robolectric runs no LocalActivityManager); tabIntent gives the
 * intent a tab would start.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {
    private final List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();
    private int current = -1;
    private TabHost.OnTabChangeListener listener;

    @Implementation
    protected void addTab(TabHost.TabSpec spec) {
        specs.add(spec);
        if (current == -1) {
            setCurrentTab(0);
        }
    }

    @Implementation
    protected void clearAllTabs() {
        specs.clear();
        current = -1;
    }

    @Implementation
    protected void setCurrentTab(int index) {
        if (index < 0 || index >= specs.size() || index == current) {
            return;
        }
        current = index;
        if (listener != null) {
            listener.onTabChanged(getCurrentTabTag());
        }
    }

    @Implementation
    protected int getCurrentTab() {
        return current;
    }

    @Implementation
    protected String getCurrentTabTag() {
        return current < 0 ? null : specs.get(current).getTag();
    }

    @Implementation
    protected void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        listener = l;
    }

    public int tabCount() {
        return specs.size();
    }

    /** The intent tab index starts in the bar's LocalActivityManager. */
    public Intent tabIntent(int index) throws Exception {
        Field strategy = TabHost.TabSpec.class.getDeclaredField("mContentStrategy");
        strategy.setAccessible(true);
        Object content = strategy.get(specs.get(index));
        Field intent = content.getClass().getDeclaredField("mIntent");
        intent.setAccessible(true);
        return (Intent) intent.get(content);
    }

    /** Lets TabHost.TabSpec run its own code. */
    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }
}
