/*
 * Tests the video gallery tab on the stub backend. The first test edits two of the stub's
 * galleryVideos, opens the tab and waits for the list. It then clicks cells of rows built through
 * the adapter and reads the player intents the activity starts. The second test opens the tab with
 * the server stopped and waits for the empty view. Each test assigns the server field that @After
 * stops.
 */
package com.quamerio.shell.tabs.video_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.video_gallery.layout1.Video_GalleryLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Three videos in rows of two; a tap hands the video to the system player, an empty cell does nothing. */
    @Test
    public void videosTwoPerRowOpenInThePlayer() throws Exception {
        server = StubBackend.start();
        // The first two videos get https addresses; the third keeps the stub's own value.
        server.data().getJSONArray("galleryVideos").getJSONObject(0).put("video", "https://video.example/taishan.mp4");
        server.data().getJSONArray("galleryVideos").getJSONObject(1).put("video", "https://video.example/climb.mp4");
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Video_GalleryLayout1Fragment.class.getName(), "1033", "Video-Gallery", "视频");
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView1);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Four adapter items hold three videos in rows of two. The test reads the first
                // two videos at position 1 and the third at position 2.
                return list.getAdapter().getCount() == 4;
            }
        }));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("美食之旅", ((TextView) row.findViewById(R.id.video_gallerylayout1_show_text1)).getText().toString());
        // A row with one video hides its second cell as INVISIBLE, which keeps that cell's space
        // in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.video_gallerylayout1_image_layout2).getVisibility());

        row.findViewById(R.id.video_gallerylayout1_image_layout2).performClick();
        // Clicking the hidden cell starts no activity, so the next started activity is null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.findViewById(R.id.video_gallerylayout1_image_layout1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The third video is played from the stub server's address followed by its path under
        // /files/gallery/.
        assertEquals(server.address() + "/files/gallery/food.mp4", play.getDataString());

        // A secure address opens as given, from either cell of a row.
        View first = list.getAdapter().getView(1, null, list);
        // Row 1 holds the first two videos, one per cell, so each cell is checked against its own
        // address.
        first.findViewById(R.id.video_gallerylayout1_image_layout1).performClick();
        assertEquals("https://video.example/taishan.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
        first.findViewById(R.id.video_gallerylayout1_image_layout2).performClick();
        assertEquals("https://video.example/climb.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** With the server unreachable and no cache, the tab shows the no-network view in place of the list. */
    @Test
    public void unreachableServerShowsNoNetwork() throws Exception {
        server = StubBackend.start();
        // Started and stopped at once, so the field is set for @After and the tab's requests find
        // no server.
        server.stop();
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Video_GalleryLayout1Fragment.class.getName(), "1033", "Video-Gallery", "视频");
        final AppsEmptyView empty = (AppsEmptyView) activity.rootFragment.getView()
                .findViewById(R.id.video_mbase_gridView_emptyview_base);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The empty view becomes visible only after the failed load, so the test polls for
                // it.
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(activity.getString(R.string.views_no_net), empty.emptyText.getText().toString());
        // In this state the list is GONE, not just empty.
        assertEquals(View.GONE, activity.rootFragment.getView().findViewById(R.id.listView1).getVisibility());
    }
}
