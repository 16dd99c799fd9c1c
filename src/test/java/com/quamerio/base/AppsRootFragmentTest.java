/*
 * Robolectric test of pushing a fragment above the root fragment and going back. Two minimal
 * fragments, each with a single TextView as its view so no layout is inflated, are driven through
 * AppsFragmentContainerActivity, with visibility and isRoot checked after each step.
 */
package com.quamerio.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsRootFragmentTest {

    /**
     * Public and static so the activity can create it from the class name in the intent, which
     * requires a public no-argument constructor.
     */
    public static class Root extends AppsRootFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(getActivity());
            view.setText("root");
            return view;
        }
    }

    public static class Page extends AppsNormalFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(getActivity());
            view.setText("page");
            return view;
        }
    }

    @Test
    public void pushNextAndBackMoveBetweenTwoFragments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsFragmentContainerActivity.class);
        // The activity reads the fragment class name, tab id and title from these extras.
        intent.putExtra("fragment", Root.class.getName());
        intent.putExtra("customizedTabId", "1002");
        intent.putExtra("title", "Shop");
        AppsFragmentContainerActivity activity = Robolectric.buildActivity(AppsFragmentContainerActivity.class, intent)
                .setup().get();
        AppsRootFragment root = activity.rootFragment;
        assertTrue(root.isVisible());
        assertTrue(root.isRoot());

        Page page = new Page();
        root.pushNext(page, true);
        // Runs the pending fragment transaction; without idling, page would not be shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isVisible());
        assertFalse(root.isVisible());
        // isRoot turns false once another fragment is on top.
        assertFalse(root.isRoot());

        // back pops page: it is removed, and root is visible and the root again.
        activity.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertTrue(root.isVisible());
        assertTrue(root.isRoot());
    }
}
