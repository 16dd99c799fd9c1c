/*
 * A single Robolectric test for the level-2 photo gallery tab. It starts the stub backend, opens
 * the category list, opens a category's photo grid, then opens one photo zoomed and checks its
 * URL. The test sets the server and activity fields itself, await reads the activity, and stop()
 * shuts the server down afterwards.
 */
package com.quamerio.shell.tabs.photo_gallery_level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.photo_gallery_level2.layout1.Photo_Gallery_Level2Layout1Fragment;
import com.quamerio.shell.tabs.photo_gallery_level2.layout1.Photo_Gallery_Level2_Layout1_Detail_Fragment;
import com.quamerio.shell.tabs.photo_gallery_level2.layout1.Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryLevel2Test {

    private StubServer server;
    private AppsFragmentContainerActivity activity;

    /**
     * No null check is needed here, because the only test assigns the server before anything else.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** Categories two per row; a category shows its photos two per row; a photo opens zoomed. */
    @Test
    public void categoryGridPhotoGridAndZoom() throws Exception {
        server = StubBackend.start();
        activity = StubBackend.openTab(Photo_Gallery_Level2Layout1Fragment.class.getName(), "1017", "Photo-Gallery", "相册");
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A count of 4 means 2 data rows plus the pull header and load-more footer.
                return list.getAdapter().getCount() == 4;
            }
        }));
        // Position 2 is the last data row. Its second cell is invisible, so that row holds a
        // single category, 夜游泰城.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("夜游泰城", text(row, R.id.photo_gallery_level2_layout1_text_view));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.photo_gallery_level2_layout1_relative2).getVisibility());
        // The first data row's first cell opens the first category.
        list.getAdapter().getView(1, null, list).findViewById(R.id.photo_gallery_level2_layout1_relative1).performClick();

        final Photo_Gallery_Level2_Layout1_Detail_Fragment detail = await(Photo_Gallery_Level2_Layout1_Detail_Fragment.class);
        final ListView photos = (ListView) detail.getView().findViewById(R.id.listView);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The category's photos, two per row, also fill 2 rows, plus header and footer.
                return photos.getAdapter().getCount() == 4;
            }
        }));
        // Position 2 is the second data row, and its first cell is the third photo. It zooms to
        // p3.png.
        View second = photos.getAdapter().getView(2, null, photos);
        assertEquals("南天门", text(second, R.id.photo_gallery_level2_layout1_detail_text_view));
        second.findViewById(R.id.photo_gallery_level2_layout1_detail_relative1).performClick();
        Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment zoom = await(Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment.class);
        assertEquals(server.address() + "/files/gallery/p3.png", zoom.getArguments().getString("url"));
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T await(final Class<T> type) throws Exception {
        final Fragment[] found = new Fragment[1];
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f != null && f.getClass() == type && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        }));
        return (T) found[0];
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
