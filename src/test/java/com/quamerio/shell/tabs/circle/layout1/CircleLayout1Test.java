/*
 * Robolectric tests that drive the circle tab's pages against the stub server and then read the
 * server's JSON data to see what was stored. setUp logs in member 2001 with a token and sets the
 * current address before any page opens, since stored posts carry that member id and address.
 * Helpers open the feed and wait for a row count, tap rows or buttons, and use top() to fetch a
 * pushed page. send() types text, taps send and waits until the server's circleComments array
 * reaches a given size. The seeded data holds two comments, which is why the counts below start
 * from 2 and 3.
 */
package com.quamerio.shell.tabs.circle.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The circle tab (tab 1011): feed, posts with a photo, replies, detail, pages, zoom. */
@RunWith(RobolectricTestRunner.class)
public class CircleLayout1Test {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Login state, member id and token go into config so the pages act as member 2001;
        // currentAddress is the value later expected in a stored post's address field.
        CommonUtils.setLogin(true, app);
        ConfigUtils.saveConfig(app, "MicroMallloginFile", "memberId", "2001", 5, true);
        ConfigUtils.saveConfig(app, "tokenFile", "token", "device-token-1", 5, true);
        CommonUtils.currentAddress = "山东省泰安市泰山区";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(StubBackend.idleUntil(done));
    }

    /** The page of this class that the last push put on the stack. */
    private static <T> T top(AppsFragment on, Class<T> type) {
        // Keeps overwriting found, so of several matching fragments the one listed last is
        // returned; null comes back when none matches.
        T found = null;
        for (android.support.v4.app.Fragment f : on.getActivity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /**
     * Looks a member up by id in the server's live data, so tests can flip flags such as noComment
     * and read fields the app wrote; an unknown id gives null.
     */
    private JSONObject member(String id) {
        for (Object o : server.data().getJSONArray("members")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The tests treat the last element as the newest comment, since new comments are read back
     * from there; an empty array would fail here.
     */
    private JSONObject lastComment() {
        JSONArray all = server.data().getJSONArray("circleComments");
        return all.getJSONObject(all.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the message of the most recently shown dialog; a dialog without the app's message
        // view yields an empty string instead of failing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = (TextView) d.findViewById(R.id.apps_message_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    private CircleLayout1Fragment openFeed(final int rows) throws Exception {
        AppsFragmentContainerActivity a = StubBackend.openTab(CircleLayout1Fragment.class.getName(), "1011",
                "Circle", "圈子");
        final CircleLayout1Fragment feed = (CircleLayout1Fragment) a.rootFragment;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) feed.getView().findViewById(R.id.cicle_listView);
                // Adapter counts include the list's header and footer views, so these are added;
                // for example rows 3 with one header and one footer means the adapter must hold 5.
                return l.getAdapter().getCount() == rows + l.getHeaderViewsCount() + l.getFooterViewsCount();
            }
        });
        return feed;
    }

    /** A feed row's view (row 0 is the member's header). */
    private static View row(CircleLayout1Fragment feed, int row) {
        ListView l = (ListView) feed.getView().findViewById(R.id.cicle_listView);
        // The adapter builds the row afresh at the shifted position, so the view is complete even
        // when it is not on screen.
        return l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l);
    }

    /** Taps a row of a circle list (row 0 is the member's header) and waits for the post it opens. */
    private static CircleLayout1Fragment_tabs_Comment_Detail_layout1 openRow(AppsFragment on, int row,
            final String body) throws Exception {
        ListView l = (ListView) on.getView().findViewById(R.id.cicle_listView);
        // The position includes the header views, matching what the list's item listener receives;
        // the short idle lets the detail page be pushed before top() looks for it.
        int position = row + l.getHeaderViewsCount();
        l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
        StubBackend.idleFor(50);
        final CircleLayout1Fragment_tabs_Comment_Detail_layout1 detail = top(on,
                CircleLayout1Fragment_tabs_Comment_Detail_layout1.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when the detail page shows the expected body, which proves it
                // loaded the right post.
                return body.equals(text(detail.getView(), R.id.comment_datail_cell_body));
            }
        });
        return detail;
    }

    /** Opens the post page with the feed's publish button. */
    private CircleLayout1Fragment_tabs_Comment_layout1 openPost(final CircleLayout1Fragment feed) throws Exception {
        View button = feed.getActivity().findViewById(R.id.comment_setting_Button);
        ViewGroup bar = (ViewGroup) button.getParent();
        // The view just after the button in its parent bar must carry the publish label,
        // confirming the button tapped is the publish action.
        assertEquals(app.getString(R.string.circle_publish),
                ((TextView) bar.getChildAt(bar.indexOfChild(button) + 1)).getText().toString());
        button.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return top(feed, CircleLayout1Fragment_tabs_Comment_layout1.class) != null;
            }
        });
        return top(feed, CircleLayout1Fragment_tabs_Comment_layout1.class);
    }

    private void send(final CircleLayout1Fragment_tabs_Comment_layout1 page, String text, final int comments)
            throws Exception {
        page.commentEdit.setText(text);
        page.getView().findViewById(R.id.but_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the server's stored comments, so the wait ends only once the post has
                // reached the server; comments is the expected total, not the number added.
                return server.data().getJSONArray("circleComments").size() == comments;
            }
        });
    }

    @Test
    public void theFeedShowsTheMemberAndTheTabsPostsAndReplies() throws Exception {
        final CircleLayout1Fragment feed = openFeed(3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The member header fills in only after loading, hence a wait rather than a direct
                // check.
                return "张伟".equals(text(row(feed, 0), R.id.circle_mianOperation_localuser_textview));
            }
        });
        // Row 1 is a reply: its body, the reply label and the text of the post it answers appear
        // together; row 2, the post, shows a reply count of 1.
        View reply = row(feed, 1);
        assertEquals("下次一起去！", text(reply, R.id.comment_cell_body));
        assertEquals(app.getString(R.string.comment_issue), text(reply, R.id.circle_comment_publish_operation));
        assertEquals("今天登泰山，云海太美了！", text(reply, R.id.circle_otheruser_textview));
        assertEquals("1", text(row(feed, 2), R.id.comment_cell_comment_num));
    }

    @Test
    public void aPostWithAPhotoIsKeptAndTheFeedIsToldToReload() throws Exception {
        CircleLayout1Fragment feed = openFeed(3);
        final CircleLayout1Fragment_tabs_Comment_layout1 page = openPost(feed);
        // The stub gallery image is copied to a temp file and handed back as if picked, with
        // request code 2 and its file Uri as the data.
        File photo = File.createTempFile("circle", ".jpg");
        Files.copy(new File("stubs/server/files/gallery/p1.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Sending only after uploadedUrl is set lets the stored post carry a pic URL under
                // the server's uploads path.
                return page.uploadedUrl != null;
            }
        });
        // Two seeded comments plus this post make 3.
        send(page, "岱庙的银杏黄了", 3);
        JSONObject post = lastComment();
        assertEquals("岱庙的银杏黄了", post.getString("comment"));
        assertEquals("2001", post.getString("memberId"));
        assertEquals("1011", post.getString("customizeTabId"));
        assertEquals("", post.getString("parentId"));
        assertEquals("山东省泰安市泰山区", post.getString("address"));
        assertTrue(post.getString("pic").startsWith(server.address() + "/files/uploads/"));
        StubBackend.idleFor(50);
        // Once the post is stored, the feed must be flagged to reload; the idle gives that time to
        // happen.
        assertTrue(feed.needsRefresh);
    }

    @Test
    public void aReplyFromThePostsDetailIsKeptUnderThatPost() throws Exception {
        final CircleLayout1Fragment feed = openFeed(3);
        // The post is the feed's last row.
        final CircleLayout1Fragment_tabs_Comment_Detail_layout1 detail = openRow(feed, 2, "今天登泰山，云海太美了！");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView replies = (ListView) detail.getView().findViewById(R.id.cicle_listView);
                return replies.getAdapter() != null && replies.getAdapter().getCount()
                                == 1 + replies.getHeaderViewsCount() + replies.getFooterViewsCount();
            }
        });
        // The button is looked up inside the last child of the navigation bar rather than across
        // the whole activity, so the detail page's own comment_setting_Button is tapped.
        ViewGroup bar = (ViewGroup) ((AppsFragmentContainerActivity) detail.getActivity()).appsFragmentGetNavigationView();
        bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.comment_setting_Button).performClick();
        StubBackend.idleFor(50);
        CircleLayout1Fragment_tabs_Comment_layout1 page = top(feed, CircleLayout1Fragment_tabs_Comment_layout1.class);
        // A reply page hides the photo area.
        assertEquals(View.GONE, page.getView().findViewById(R.id.relative_photo).getVisibility());
        send(page, "同去同去", 3);
        // The reply's parentId is the id of the post opened above.
        assertEquals("5001", lastComment().getString("parentId"));
    }

    @Test
    public void aMemberWhoMayNotCommentIsStoppedBeforeAndAtTheServer() throws Exception {
        // The flag is set in the server data before the feed opens; tapping publish then shows the
        // refusal dialog and no post page is pushed.
        member("2001").put("noComment", true);
        CircleLayout1Fragment feed = openFeed(3);
        feed.getActivity().findViewById(R.id.comment_setting_Button).performClick();
        assertEquals(app.getString(R.string.issue_can_not_comment), dialogText());
        assertEquals(null, top(feed, CircleLayout1Fragment_tabs_Comment_layout1.class));

        // The member is allowed long enough to open the post page and then blocked again, so only
        // the server can refuse the send. Its message arrives in a dialog and the count stays at
        // the two seeded comments.
        member("2001").put("noComment", false);
        CircleLayout1Fragment_tabs_Comment_layout1 page = openPost(openFeed(3));
        member("2001").put("noComment", true);
        page.commentEdit.setText("你好");
        page.getView().findViewById(R.id.but_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "您已被禁止评论".equals(dialogText());
            }
        });
        assertEquals(2, server.data().getJSONArray("circleComments").size());
    }

    @Test
    public void emptyAndTooLongPostsAreRefusedOnThePhone() throws Exception {
        CircleLayout1Fragment_tabs_Comment_layout1 page = openPost(openFeed(3));
        // An empty text is refused with a toast.
        page.commentEdit.setText("");
        page.getView().findViewById(R.id.but_send).performClick();
        assertEquals(app.getString(R.string.issue_is_empty), ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // 141 copies of one character; the counter shows the typed length and the send is refused
        // with the too-long toast.
        for (int i = 0; i < 141; i++) {
            longText.append("山");
        }
        page.commentEdit.setText(longText);
        assertEquals("141", text(page.getView(), R.id.txt_comment_lave));
        page.getView().findViewById(R.id.but_send).performClick();
        assertEquals(app.getString(R.string.issue_is_too_long), ShadowToast.getTextOfLatestToast());
        // The idle gives any stray request time to arrive before the count is checked, so a send
        // that slipped through would show as a third comment.
        StubBackend.idleFor(100);
        assertEquals(2, server.data().getJSONArray("circleComments").size());
    }

    @Test
    public void anotherMembersPageAndAPhotoAtFullSize() throws Exception {
        // A second member and a top-level post of theirs with a gallery picture go straight into
        // the server data; the post is cloned from the last comment so its other fields are
        // copied, and the feed then has four rows.
        JSONObject m = new JSONObject();
        m.put("id", "2002");
        m.put("surname", "李娜");
        m.put("password", "x");
        server.data().getJSONArray("members").add(m);
        JSONObject c = lastComment().clone();
        c.put("id", "5003");
        c.put("memberId", "2002");
        c.put("parentId", "");
        c.put("comment", "红门出发");
        c.put("pic", server.address() + "/files/gallery/p1.png");
        server.data().getJSONArray("circleComments").add(c);
        CircleLayout1Fragment feed = openFeed(4);
        View post = row(feed, 1);
        // Tapping imageView1_linear on the post opens CircleLayout1ShowOtherUserFragment, whose
        // list must reach two rows.
        post.findViewById(R.id.imageView1_linear).performClick();
        StubBackend.idleFor(50);
        final CircleLayout1ShowOtherUserFragment other = top(feed, CircleLayout1ShowOtherUserFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) other.getView().findViewById(R.id.cicle_listView);
                return l.getAdapter().getCount() == 2 + l.getHeaderViewsCount() + l.getFooterViewsCount();
            }
        });
        openRow(other, 1, "红门出发");
        // The post's picture opens the zoom page, which must end up holding a decoded bitmap.
        post.findViewById(R.id.comment_cell_image).performClick();
        StubBackend.idleFor(50);
        final CircleLayout1Fragment_tabs_Comment_Zoom_layout1 zoom = top(feed,
                CircleLayout1Fragment_tabs_Comment_Zoom_layout1.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return zoom.bitmap != null;
            }
        });
    }

    /** Taps my name on the feed's first post and returns my circle home page. */
    private static CircleLayout1UserHomeFragment openMyHome(CircleLayout1Fragment feed) throws Exception {
        // cicle_main_people on the member header row opens the member's own home page.
        row(feed, 0).findViewById(R.id.cicle_main_people).performClick();
        StubBackend.idleFor(50);
        return top(feed, CircleLayout1UserHomeFragment.class);
    }

    /** A picture file, as the camera or the album hands one back. */
    private static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/server/files/gallery/p2.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return photo;
    }

    @Test
    public void myCircleHomeListsMyPostsAndTakesANewBackground() throws Exception {
        CircleLayout1Fragment feed = openFeed(3);
        final CircleLayout1UserHomeFragment home = openMyHome(feed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) home.getView().findViewById(R.id.cicle_listView);
                return l.getAdapter().getCount() == 3 + l.getHeaderViewsCount() + l.getFooterViewsCount();
            }
        });
        openRow(home, 2, "今天登泰山，云海太美了！");
        // The camera result carries no Intent, so the picture is given only through
        // PhotoPathHolder.cameraPath, which must be set before request code 1 is delivered.
        PhotoPathHolder.cameraPath = photo().getPath();
        home.onActivityResult(1, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done once the member's background on the server points into the uploads path.
                return member("2001").getString("background").startsWith(server.address() + "/files/uploads/");
            }
        });
        StubBackend.idleFor(50);
        assertTrue(feed.needsRefresh);
    }

    @Test
    public void theFooterLoadsTheLastPostOfEleven() throws Exception {
        // Nine copies with ids 510 to 518 and a cleared parentId, like a new post's: 2 seeded plus
        // 9 make 11.
        for (int i = 0; i < 9; i++) {
            JSONObject c = lastComment().clone();
            c.put("id", "51" + i);
            c.put("parentId", "");
            server.data().getJSONArray("circleComments").add(c);
        }
        final CircleLayout1Fragment feed = openFeed(11);
        // The first load shows 11 rows, and clicking the footer must bring the total to 12.
        feed.getView().findViewById(R.id.apps_refresh_footer_content).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) feed.getView().findViewById(R.id.cicle_listView);
                return l.getAdapter().getCount() == 12 + l.getHeaderViewsCount() + l.getFooterViewsCount();
            }
        });
    }

    @Test
    public void aPictureFromTheAlbumBecomesMyBackground() throws Exception {
        CircleLayout1Fragment feed = openFeed(3);
        final CircleLayout1UserHomeFragment home = openMyHome(feed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the home page has set backgroundImage before delivering the result.
                return home.backgroundImage != null;
            }
        });
        // Request code 2 with the file's Uri as data, as the album returns it.
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return member("2001").getString("background").startsWith(server.address() + "/files/uploads/");
            }
        });
    }
}
