/*
 * Drives the forum tab under Robolectric against a server started through StubBackend. openSection
 * loads the section list and taps the first section, and openTopic taps a topic row and waits for
 * its page. The tests post a topic with a photo, check refusals for a missing login or title, and
 * save a topic as a favourite. Each test gets its own server and clears
 * PhotoPathHolder.selectedPath; that field is static, so a photo chosen in one test would
 * otherwise still be set in the next.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.lynxforum.LynxforumLayout1DetailFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/** The forum tab (tab 1004): sections, a section's topics, a new topic, a topic's page. */
@RunWith(RobolectricTestRunner.class)
public class LynxforumLayout1Test {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        PhotoPathHolder.selectedPath = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(StubBackend.idleUntil(done));
    }

    /**
     * The fragment must already have a view, or getView() returns null and this throws a
     * NullPointerException.
     */
    private static ListView list(AppsFragment f, int id) {
        return (ListView) f.getView().findViewById(id);
    }

    /** Opens the tab, waits for the sections and taps the first ("旅游攻略"). */
    private LynxforumLayout1ListFragment openSection() throws Exception {
        AppsFragmentContainerActivity a = StubBackend.openTab(LynxforumLayout1Fragment.class.getName(), "1004",
                "Lynxforum", "论坛");
        final LynxforumLayout1Fragment sections = (LynxforumLayout1Fragment) a.rootFragment;
        // More than two adapter entries means the sections have arrived in addition to the header
        // and footer views.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(sections, R.id.forum_listView).getAdapter().getCount() > 2;
            }
        });
        ListView rows = list(sections, R.id.forum_listView);
        // Adapter position 1, just after the header, is the first section.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        StubBackend.idleFor(50);
        final LynxforumLayout1ListFragment topics = top(sections, LynxforumLayout1ListFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pushed page may not have a view yet, so the view is checked before the list
                // is read.
                return topics.getView() != null && list(topics, R.id.listView).getAdapter().getCount() > 2;
            }
        });
        return topics;
    }

    /** The page of this class that the last push put on the stack. */
    private static <T> T top(AppsFragment on, Class<T> type) {
        // Keeps the last match in the manager's list as the page pushed most recently; it does not
        // check whether that page is resumed.
        T found = null;
        for (android.support.v4.app.Fragment f : on.getActivity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the topic row (1 is the first under the pull header) and waits for its page. */
    private static LynxforumLayout1DetailFragment openTopic(LynxforumLayout1ListFragment topics, int position,
            final String title) throws Exception {
        ListView l = list(topics, R.id.listView);
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
        StubBackend.idleFor(50);
        final LynxforumLayout1DetailFragment detail = top(topics, LynxforumLayout1DetailFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits on the title text, which is set once the topic's data has been bound.
                return title.equals(text(detail.getView(), R.id.lynxforum_detail_title));
            }
        });
        return detail;
    }

    /**
     * A picture counts as shown once the view is visible and holds any drawable.
     */
    private static void waitForPicture(final ImageView view) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE && view.getDrawable() != null;
            }
        });
    }

    @Test
    public void sectionsShowTheirCountsAndASectionItsTopics() throws Exception {
        LynxforumLayout1ListFragment topics = openSection();
        ListView l = list(topics, R.id.listView);
        // The count is two topics plus the list's header and footer views; positions 1 and 2 are
        // the topics.
        assertEquals(2 + l.getHeaderViewsCount() + l.getFooterViewsCount(), l.getAdapter().getCount());
        assertEquals("岱庙门票怎么买", text(l.getAdapter().getView(1, null, l), R.id.forum_topic_title));
        assertEquals("泰山看日出攻略", text(l.getAdapter().getView(2, null, l), R.id.forum_topic_title));
    }

    @Test
    public void aLoggedInMemberPostsATopicWithAPhotoAndTheListAndItsPageShowIt() throws Exception {
        // Login, member id 2001 and a device token are stored before the tab opens; the posted
        // topic is later checked for memberId 2001.
        CommonUtils.setLogin(true, app);
        ConfigUtils.saveConfig(app, "MicroMallloginFile", "memberId", "2001", 5, true);
        ConfigUtils.saveConfig(app, "tokenFile", "token", "device-token-1", 5, true);
        final LynxforumLayout1ListFragment topics = openSection();
        View post = topics.getActivity().findViewById(R.id.Post_Button);
        android.view.ViewGroup bar = (android.view.ViewGroup) post.getParent();
        // The label right after the post button in its bar must read forum_post.
        assertEquals(app.getString(R.string.forum_post),
                ((TextView) bar.getChildAt(bar.indexOfChild(post) + 1)).getText().toString());
        post.performClick();
        // Tapping post shows the popup that holds the new-topic form.
        assertTrue(topics.pop.isShowing());
        // A served gallery image is copied into a temp file, so the upload reads a real PNG from a
        // file URI.
        File photo = File.createTempFile("forum", ".png");
        Files.copy(new File("stubs/server/files/gallery/p1.png").toPath(), photo.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Delivers the photo through onActivityResult with request code 2, RESULT_OK and the
        // file's URI.
        topics.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        topics.title_editText.setText("岱庙游览");
        topics.content_editText.setText("早上 人少\n好");
        topics.send_button.performClick();
        // Polls the server's forumTopics until the last entry carries the new title.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JSONArray all = server.data().getJSONArray("forumTopics");
                return "岱庙游览".equals(all.getJSONObject(all.size() - 1).getString("title"));
            }
        });
        JSONArray all = server.data().getJSONArray("forumTopics");
        JSONObject t = all.getJSONObject(all.size() - 1);
        assertEquals("2001", t.getString("memberId"));
        // Section id 1 is the first section, which openSection tapped.
        assertEquals("1", t.getString("sectionId"));
        // The picture URL points under the server's uploads path.
        assertTrue(t.getString("pic").startsWith(server.address() + "/files/uploads/"));
        final ListView l = list(topics, R.id.listView);
        // The list reloads and shows the new topic first, at position 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "岱庙游览".equals(text(l.getAdapter().getView(1, null, l), R.id.forum_topic_title));
            }
        });
        waitForPicture((ImageView) l.getAdapter().getView(1, null, l).findViewById(R.id.forum_topic_pic));
        View page = openTopic(topics, 1, "岱庙游览").getView();
        waitForPicture((ImageView) page.findViewById(R.id.lynxforum_detail_pic));
        // The plain space in the typed content is expected back as a no-break space (U+00A0),
        // while the newline stays.
        assertEquals("早上\u00a0人少\n好", text(page, R.id.lynxforum_detail_content));
    }

    @Test
    public void aTopicWithoutAMemberOrTitleIsRefused() throws Exception {
        // A member id is saved but login is never set, so sending is refused with 请先登录.
        ConfigUtils.saveConfig(app, "MicroMallloginFile", "memberId", "9999", 5, true);
        final LynxforumLayout1ListFragment topics = openSection();
        int before = server.data().getJSONArray("forumTopics").size();
        topics.title_editText.setText("标题");
        topics.content_editText.setText("内容");
        topics.send_button.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // With the title emptied, the 请输入标题 toast appears straight away, so no wait is needed.
        topics.title_editText.setText("");
        topics.send_button.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt adds to the server's forumTopics.
        assertEquals(before, server.data().getJSONArray("forumTopics").size());
    }

    @Test
    public void aTopicOpensItsPageIsSavedToFavouritesAndTheListCountsTheReading() throws Exception {
        final LynxforumLayout1ListFragment topics = openSection();
        LynxforumLayout1DetailFragment detail = openTopic(topics, 2, "泰山看日出攻略");
        detail.getView().findViewById(R.id.lynxforum_detail_collect).performClick();
        DatabaseHelper helper = new DatabaseHelper(app);
        // The favourite is stored in the forum detail comment table under topic id 3001; the
        // helper is closed after the query.
        assertEquals(1, helper.getForumDetailCommentDao().queryForEq("id", "3001").size());
        helper.close();
        // After going back, the list's view is created again, so each poll looks it up afresh, and
        // it may be null at first.
        detail.getActivity().onBackPressed();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = topics.getView() == null ? null : list(topics, R.id.listView);
                // The count text of row 2 is expected to end in 121 once the reading has been
                // counted.
                return l != null && l.getAdapter().getCount() > 2
                        && text(l.getAdapter().getView(2, null, l), R.id.forum_topic_count).endsWith("121");
            }
        });
    }
}
