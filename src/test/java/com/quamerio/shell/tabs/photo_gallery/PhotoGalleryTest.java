/*
 * Robolectric tests that start a stub backend server, open a photo gallery tab with a given layout
 * fragment, and wait for its album list to load. They then tap through to the detail and zoom
 * fragments and check the titles, counters, share intent and image URLs shown. openList fills the
 * server and activity fields, and await and the URL checks read those fields later, so each UI
 * test calls openList first. stop() shuts the server down after every test. The last test calls
 * the row-packing conversions directly and never starts a server.
 */
package com.quamerio.shell.tabs.photo_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.base.vo.nh.AppsPhotoInfors;
import com.quamerio.base.vo.nh.AppsPhotoInforsList;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVO;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVOList;
import com.quamerio.shell.tabs.photo_gallery.layout1.Photo_GalleryLayout1Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout1.Photo_GalleryLayout1_Detail_Zoom_Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout2.Photo_GalleryLayout2Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout2.Photo_GalleryLayout2_Detail_Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout5.Photo_GalleryLayout5Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout5.Photo_GalleryLayout5_Detail_Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout5.Photo_GalleryLayout5_Detail_Zoom_Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout6.Photo_GalleryLayout6Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout6.Photo_GalleryLayout6_Detail_Fragment;
import com.quamerio.shell.tabs.photo_gallery.layout6.Photo_GalleryLayout6_Detail_Zoom_Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    /**
     * Set by openList. It stays null in a test that never calls openList, which is why stop()
     * checks it.
     */
    private StubServer server;
    /**
     * The activity hosting the opened tab. await searches its fragment manager, and the share
     * check reads the activities it started.
     */
    private AppsFragmentContainerActivity activity;

    @After
    public void stop() {
        // rowsArePackedByTwoAndByThree never starts a server, so this guard keeps that test from
        // failing in teardown.
        if (server != null) {
            server.stop();
        }
    }

    /** Layout 2: three albums in rows of two; the second one opens as a pager with share and zoom. */
    @Test
    public void layout2AlbumOpensAsPagerThatSharesAndZooms() throws Exception {
        // Tab 1017 has three albums. Packed two per row they make 2 rows, and openList waits for 2
        // + 2 = 4 adapter entries.
        ListView list = openList(Photo_GalleryLayout2Fragment.class, "1017", 2);
        // Position 0 is the pull header, so position 1 is the first data row. Its first cell holds
        // the first album and its second cell the second album.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("泰山日出", text(row, R.id.photo_gallery_layout6_title1));
        assertEquals("3", text(row, R.id.photo_gallery_layout6_iconnum));
        assertEquals("岱庙古建", text(row, R.id.photo_gallery_layout6_title2));
        // Clicking the row's second cell opens the second album, 岱庙古建.
        row.findViewById(R.id.photo_gallery_layout6_content2).performClick();
        // The layout-2 detail is stored in a layout-6 detail variable, which compiles only because
        // it is assignable to that type. The layout-6 share and click methods used below are
        // called through it.
        final Photo_GalleryLayout6_Detail_Fragment detail = await(Photo_GalleryLayout2_Detail_Fragment.class);
        // Polls until the counter reads 1/2, meaning the album's two photos have arrived and the
        // pager shows the first one.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getView(), R.id.photo_gallery_layout6_num).equals("1/2");
            }
        }));
        assertEquals("岱庙古建", text(detail.getView(), R.id.photo_gallery_layout6_title));
        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.show_photo_gallery_layout6_detail_image_viewPager);
        // Moving the pager to index 1 updates the counter right away, so 2/2 is checked without
        // another wait.
        pager.setCurrentItem(1);
        assertEquals("2/2", text(detail.getView(), R.id.photo_gallery_layout6_num));

        // Sharing with a null button starts a chooser. The chooser intent carries the real
        // ACTION_SEND intent as its EXTRA_INTENT.
        detail.appsShareBtClickt((Button) null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("岱庙古建", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("岱庙古建 千年古庙"));

        // Position 1 is the second photo. Its zoom fragment gets the server address plus the
        // p5.png path as its url argument.
        detail.didMatchClick(null, 1);
        Photo_GalleryLayout6_Detail_Zoom_Fragment zoom = await(Photo_GalleryLayout6_Detail_Zoom_Fragment.class);
        assertEquals(server.address() + "/files/gallery/p5.png", zoom.getArguments().getString("url"));
    }

    /** Layout 5: the album's four photos in rows of three; a tap on the third opens it zoomed. */
    @Test
    public void layout5AlbumShowsPhotosInRowsOfThreeAndZooms() throws Exception {
        // Two albums make one full row.
        ListView list = openList(Photo_GalleryLayout5Fragment.class, "1018", 1);
        // Position 1 is the only data row. Its first cell opens the first album.
        list.getAdapter().getView(1, null, list).findViewById(R.id.photo_gallery_layout6_content1).performClick();
        final Photo_GalleryLayout5_Detail_Fragment detail = await(Photo_GalleryLayout5_Detail_Fragment.class);
        final ListView photos = (ListView) detail.getView().findViewById(R.id.listView);
        // Four photos in rows of three make 2 rows, and 2 + header + footer = 4. The child-count
        // check also waits for the list to be laid out.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return photos.getAdapter().getCount() == 4 && photos.getChildCount() > 1;
            }
        }));
        // Child 0 is the header and child 2 the second data row. That row holds only the fourth
        // photo, so its first cell is visible and its second is invisible.
        View second = photos.getChildAt(2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.show_photo_gallery_layout5_detail_linear1).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.show_photo_gallery_layout5_detail_linear2).getVisibility());
        // The third cell of the first data row (child 1) is the third photo, which zooms to
        // p3.png.
        photos.getChildAt(1).findViewById(R.id.show_photo_gallery_layout5_detail_linear3).performClick();
        Photo_GalleryLayout5_Detail_Zoom_Fragment zoom = await(Photo_GalleryLayout5_Detail_Zoom_Fragment.class);
        assertEquals(server.address() + "/files/gallery/p3.png", zoom.getArguments().getString("url"));
    }

    /** Layout 5: an album left while its photos are still on the way closes quietly, back to the albums. */
    @Test
    public void layout5AlbumLeftBeforeItsPhotosArriveClosesQuietly() throws Exception {
        ListView list = openList(Photo_GalleryLayout5Fragment.class, "1018", 1);
        // While the test holds the stand-in's data it cannot answer: the photos are slow to come.
        synchronized (server.data()) {
            list.getAdapter().getView(1, null, list).findViewById(R.id.photo_gallery_layout6_content1).performClick();
            // Commits the detail fragment transaction at once, so the back press below acts on the
            // opened detail.
            activity.getSupportFragmentManager().executePendingTransactions();
            activity.onBackPressed();
            // Advances the main looper by one second while the lock is still held, so the pop
            // finishes before any answer can come.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // After the lock is released, this idle lets the late response arrive when the detail is
        // already gone.
        StubBackend.idleFor(200);
        ListView albums = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // The album list still has its 1 row plus header and footer, so the late answer did not
        // break the root list.
        assertEquals(3, albums.getAdapter().getCount());
    }

    /** Layout 6: the one album of the tab opens as a pager of its three photos. */
    @Test
    public void layout6AlbumOpensAsPager() throws Exception {
        // Tab 1019 holds one album, so there is one row.
        ListView list = openList(Photo_GalleryLayout6Fragment.class, "1019", 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.photo_gallery_layout6_content1).performClick();
        final Photo_GalleryLayout6_Detail_Fragment detail = await(Photo_GalleryLayout6_Detail_Fragment.class);
        // The counter 1/3 shows the album's three photos are loaded and the first one is shown.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getView(), R.id.photo_gallery_layout6_num).equals("1/3");
            }
        }));
        assertEquals("红门、中天门到玉皇顶的经典线路。", text(detail.getView(), R.id.photo_gallery_layout6_briefDescription));
    }

    /** Layout 1: the albums' first pictures; a tap opens the picture zoomed, loaded from the server. */
    @Test
    public void layout1PictureOpensZoomed() throws Exception {
        // The same tab 1017 gives 2 rows in layout 1, with the albums packed two per row.
        ListView list = openList(Photo_GalleryLayout1Fragment.class, "1017", 2);
        // Position 2 is the second data row. Its first cell opens that album's first picture
        // directly in the zoom fragment.
        list.getAdapter().getView(2, null, list).findViewById(R.id.photo_gallery_layout6_content1).performClick();
        final Photo_GalleryLayout1_Detail_Zoom_Fragment zoom = await(Photo_GalleryLayout1_Detail_Zoom_Fragment.class);
        assertEquals(server.address() + "/files/gallery/p6.png", zoom.getArguments().getString("url"));
        final ImageView image = (ImageView) zoom.getView().findViewById(R.id.photo_gallery_tab_level1_layout1_zoom_touch_view);
        // Polls until the zoom view has a drawable, which shows the picture was fetched from the
        // server URL above.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() != null;
            }
        }));
    }

    /** Rows of two for albums and of three for photos; the last row takes what is left (no empty row for an even count). */
    @Test
    public void rowsArePackedByTwoAndByThree() {
        // Built without an activity, because only its conversion method is used.
        Photo_GalleryLayout2Fragment albums = new Photo_GalleryLayout2Fragment();
        // Two per row: 3 albums give rows of 2 and 1, 4 give 2 and 2, and 1 gives a single row of
        // 1.
        assertEquals("[2, 1]", sizes(albums.convertToListViewPageInfoList(albumList(3))));
        assertEquals("[2, 2]", sizes(albums.convertToListViewPageInfoList(albumList(4))));
        assertEquals("[1]", sizes(albums.convertToListViewPageInfoList(albumList(1))));
        // Built with null and 0 only to reach its conversion method.
        Photo_GalleryLayout5_Detail_Fragment photos = new Photo_GalleryLayout5_Detail_Fragment(null, 0);
        ArrayList<PhotoGalleryDetailVO> seven = new ArrayList<PhotoGalleryDetailVO>();
        for (int i = 0; i < 7; i++) {
            seven.add(new PhotoGalleryDetailVO());
        }
        StringBuilder rows = new StringBuilder();
        for (PhotoGalleryDetailVOList row : photos.convertToListViewPageInfoList(seven)) {
            rows.append(row.getPhotoGalleryDetailVOList().size());
        }
        // Seven photos at three per row make rows of 3, 3 and 1, joined here as 331.
        assertEquals("331", rows.toString());
    }

    /**
     * Starts a new server, opens the tab with the fragment's class name and tab id, and waits for
     * the list. It overwrites the server and activity fields the other helpers read.
     */
    private ListView openList(Class<?> fragment, String tabId, final int rows) throws Exception {
        server = StubBackend.start();
        activity = StubBackend.openTab(fragment.getName(), tabId, "Photo-Gallery", "相册");
        final ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView);
        // The pull header and the load-more footer come with the rows.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // For example, rows = 2 waits for 4 entries, because the header and footer add
                // two.
                return list.getAdapter().getCount() == rows + 2;
            }
        }));
        return list;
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
        assertNotNull(found[0]);
        return (T) found[0];
    }

    /**
     * The view found by id must be a TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Empty album objects, because the packing depends only on how many there are.
     */
    private static ArrayList<AppsPhotoInfors> albumList(int n) {
        ArrayList<AppsPhotoInfors> list = new ArrayList<AppsPhotoInfors>();
        for (int i = 0; i < n; i++) {
            list.add(new AppsPhotoInfors());
        }
        return list;
    }

    /**
     * Turns rows into their sizes in list form, for example "[2, 1]" for rows of two and one.
     */
    private static String sizes(ArrayList<AppsPhotoInforsList> rows) {
        ArrayList<Integer> sizes = new ArrayList<Integer>();
        for (AppsPhotoInforsList row : rows) {
            sizes.add(row.getAppsPhotoInforsList().size());
        }
        return sizes.toString();
    }
}
