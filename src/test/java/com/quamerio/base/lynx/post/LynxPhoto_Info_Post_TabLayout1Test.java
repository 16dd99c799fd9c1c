/*
 * Exercises the posts tab as member 2001 against the posts stored in the StubServer's merchPosts:
 * the tab's list, a post's detail, the member's own posts, and the publish form with its photo
 * upload and field checks. setUp logs the member in and opens the tab by the class name the app's
 * post info gives, so host is whatever root page that tab builds. Every wait goes through waitFor,
 * which fails the test when the looper never reaches the condition. Pages pushed with pushNext are
 * left again through activity.back.
 */
package com.quamerio.base.lynx.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.vo.SQPageInfo;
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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs under Robolectric, so fragments, dialogs and views live on a simulated main looper that
 * StubBackend advances.
 */
@RunWith(RobolectricTestRunner.class)
public class LynxPhoto_Info_Post_TabLayout1Test {

    private StubServer server;
    private AppsFragmentContainerActivity activity;
    private LynxPhoto_Info_Post_TabLayout1Fragment host;

    @Before
    public void open() throws Exception {
        server = StubBackend.start();
        // The memberId and token saved here identify the poster; the stored posts with memberId
        // 2001 are the ones My posts lists.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "MicroMallloginFile", "memberId", "2001", 5, true);
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "tokenFile", "token", "t2001", 5, true);
        CommonUtils.setLogin(true, RuntimeEnvironment.getApplication());
        // the posts tab, by the class name the tab list gives it, as the tab bar or More opens it
        activity = StubBackend.openTab(CommonUtils.getPostFragmentInfo(RuntimeEnvironment.getApplication()).getClassName(),
                "1042", "Photo-Info-Tab-Level1", "供求");
        // The cast holds only if the tab list maps this tab to this fragment class.
        host = (LynxPhoto_Info_Post_TabLayout1Fragment) activity.rootFragment;
    }

    @After
    public void stop() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // idleUntil reports whether the condition was met, so asserting it turns a timeout into a
        // failure here instead of a confusing null later on.
        assertTrue(StubBackend.idleUntil(done));
    }

    private LynxPhoto_Info_Post_TabLayout1MyPostsFragment openMyPosts() throws Exception {
        final LynxPhoto_Info_Post_TabLayout1MyPostsFragment posts = new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();
        host.pushNext(posts, true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty pageItems marks the first page as loaded; a test that expects an
                // empty list cannot use this helper.
                return posts.pageItems != null && posts.pageItems.size() > 0;
            }
        });
        return posts;
    }

    private LynxPhoto_Info_Post_TabLayout1DetailFragment shownDetail() throws Exception {
        final LynxPhoto_Info_Post_TabLayout1DetailFragment[] detail = new LynxPhoto_Info_Post_TabLayout1DetailFragment[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // Keeps the last detail page that has a view and waits until its poster line
                    // is filled, which marks the post itself as loaded.
                    if (f instanceof LynxPhoto_Info_Post_TabLayout1DetailFragment && f.getView() != null) {
                        detail[0] = (LynxPhoto_Info_Post_TabLayout1DetailFragment) f;
                    }
                }
                return detail[0] != null && ((TextView) detail[0].getView().findViewById(R.id.sq_publish)).length() > 0;
            }
        });
        return detail[0];
    }

    @Test
    public void theTabListsAllItsPostsAndARowOpensItsPost() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.pageItems.size() == 3;
            }
        });
        // Position 1 skips the list's header; building the row from the adapter gives
        // performItemClick a real view.
        View row = host.listView.getAdapter().getView(1, null, host.listView);
        assertEquals("供应煎饼", ((TextView) row.findViewById(R.id.level2_layout6_textview_title)).getText().toString());
        host.listView.performItemClick(row, 1, 1);
        View view = shownDetail().getView();
        assertEquals("供应煎饼", ((TextView) view.findViewById(R.id.sq_description_title)).getText().toString());
    }

    @Test
    public void shareOnAPostThatCouldNotLoadDoesNothing() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.pageItems.size() == 3;
            }
        });
        // Stopping the server before the row is clicked makes the detail's load fail, so share is
        // pressed on a page holding no post data.
        server.stop();
        host.listView.performItemClick(host.listView.getAdapter().getView(1, null, host.listView), 1, 1);
        StubBackend.idleFor(300);
        activity.findViewById(R.id.sharedButton).performClick();
        // Share must neither crash nor open another page: the detail stays the current fragment.
        assertTrue(activity.GetCurrentFragment() instanceof LynxPhoto_Info_Post_TabLayout1DetailFragment);
    }

    @Test
    public void myPostsAllTakenDownShowTheEmptyPageOnRefresh() throws Exception {
        LynxPhoto_Info_Post_TabLayout1MyPostsFragment posts = openMyPosts();
        com.alibaba.fastjson.JSONArray stored = server.data().getJSONArray("merchPosts");
        // Walking backwards means remove(i) shifts only entries that have already been checked.
        for (int i = stored.size() - 1; i >= 0; i--) {
            if ("2001".equals(stored.getJSONObject(i).getString("memberId"))) {
                stored.remove(i);
            }
        }
        // autoRefresh reloads the first page; the list must then drop its old rows and show the
        // empty view.
        posts.listView.autoRefresh();
        StubBackend.idleFor(300);
        assertEquals(0, posts.pageItems.size());
        assertEquals(View.VISIBLE, posts.emptyView.getVisibility());
    }

    private LynxPhoto_Info_Post_TabLayout1PulishFragment openPublish() throws Exception {
        final LynxPhoto_Info_Post_TabLayout1PulishFragment publish = new LynxPhoto_Info_Post_TabLayout1PulishFragment(host, 0);
        host.pushNext(publish, true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return publish.isResumed();
            }
        });
        return publish;
    }

    private void fill(LynxPhoto_Info_Post_TabLayout1PulishFragment publish, String title, String phone, String content) {
        publish.titleInput.setText(title);
        publish.phoneInput.setText(phone);
        publish.contentInput.setText(content);
        publish.submitButton.performClick();
    }

    private int storedPosts() {
        return server.data().getJSONArray("merchPosts").size();
    }

    @Test
    public void myPostsOpenTheDetailWithItsPosterAndKeepAFavourite() throws Exception {
        LynxPhoto_Info_Post_TabLayout1MyPostsFragment posts = openMyPosts();
        // Two of the stored posts belong to member 2001, and the list shows them newest first.
        assertEquals(2, posts.pageItems.size());
        assertEquals("求购土鸡蛋", posts.pageItems.get(0).getTitle());

        View row = posts.listView.getAdapter().getView(1, null, posts.listView);
        posts.listView.performItemClick(row, 1, 1);
        final LynxPhoto_Info_Post_TabLayout1DetailFragment[] detail = {shownDetail()};
        View view = detail[0].getView();
        assertEquals("求购土鸡蛋", ((TextView) view.findViewById(R.id.sq_description_title)).getText().toString());
        assertEquals("张伟", ((TextView) view.findViewById(R.id.sq_publish)).getText().toString());

        view.findViewById(R.id.sq_collect).performClick();
        // The favourite is kept on the phone, keyed by the post id post2.
        assertTrue(CollectDao.defaultDao().isCollected(activity, "post2"));

        // the detail's share button is its own: not on the publish page opened from it, back on return
        View share = activity.findViewById(R.id.sharedButton);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The detail's publish link pushes the publish page on top of it.
        view.findViewById(R.id.pushlish_infor).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.GetCurrentFragment() instanceof LynxPhoto_Info_Post_TabLayout1PulishFragment;
            }
        });
        assertEquals(View.GONE, share.getVisibility());
        // Coming back resumes the same detail instance, which must show its share button again.
        activity.back();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail[0].isResumed();
            }
        });
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void publishWithAPhotoStoresThePostAndMyPostsShowIt() throws Exception {
        final LynxPhoto_Info_Post_TabLayout1MyPostsFragment posts = openMyPosts();
        final LynxPhoto_Info_Post_TabLayout1PulishFragment publish = openPublish();

        File photo = File.createTempFile("photo", ".png");
        // A temporary copy of a PNG from the server's files directory is used, so the upload sends
        // a real image file.
        Files.copy(new File("stubs/server/files/branches/b1.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PhotoPathHolder.imagePath = photo.getAbsolutePath();
        // The test hands over the photo through PhotoPathHolder.imagePath and request code 1,
        // passing no Intent.
        publish.onActivityResult(1, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The upload is done once imageUrl holds the returned address and the photo button
                // is enabled again.
                return publish.imageUrl != null && publish.imageUrl.length() > 0 && publish.photoImage.isEnabled();
            }
        });

        final int before = storedPosts();
        fill(publish, "供应泰山核桃", "13800138000", "新收核桃，欢迎来电。");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After a successful send the form clears its title, so both a new stored post and
                // an empty title are required.
                return storedPosts() == before + 1 && publish.titleInput.length() == 0;
            }
        });
        activity.back();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // My posts must reload on return: three posts, the new one first, with member 2001
                // and a picture under /files/.
                return posts.isResumed() && posts.pageItems.size() == 3;
            }
        });
        SQPageInfo newest = posts.pageItems.get(0);
        assertEquals("供应泰山核桃", newest.getTitle());
        assertEquals("2001", newest.getMemberId());
        assertTrue(newest.getPicture1().contains("/files/"));
        activity.back();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The tab's own list reloads too, showing four posts with the new one first.
                return host.isResumed() && host.pageItems.size() == 4;
            }
        });
        assertEquals("供应泰山核桃", host.pageItems.get(0).getTitle());
    }

    @Test
    public void uploadOverTheLimitTellsSoAndKeepsNoPhoto() throws Exception {
        // A limit of 0 makes the server refuse any upload for this member.
        server.data().getJSONObject("memberSettings").put("uploadLimit", 0);
        final LynxPhoto_Info_Post_TabLayout1PulishFragment publish = openPublish();
        File photo = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/server/files/branches/b1.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PhotoPathHolder.imagePath = photo.getAbsolutePath();
        publish.onActivityResult(1, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The photo button is enabled again once the attempt has finished, refused or not.
                return publish.photoImage.isEnabled();
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The message is searched for over the dialog's whole view tree, whatever view holds it.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                publish.getString(R.string.upload_too_many)));
        // No address is kept after the refusal, and uploadLimitReached is expected to be false
        // afterwards.
        assertEquals(null, publish.imageUrl);
        assertFalse(publish.uploadLimitReached);
    }

    private static boolean findText(View view, String text) {
        // Depth first: a TextView with exactly this text matches, otherwise each child of a
        // ViewGroup is searched in order; any other view gives false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void publishRefusesAnIncompleteFormWithoutSending() throws Exception {
        LynxPhoto_Info_Post_TabLayout1PulishFragment publish = openPublish();
        int before = storedPosts();
        // 30 characters, over the title limit; four copies make 120 characters for the long
        // content case.
        String longText = "这是一段超过二十个字的标题，用来检查标题长度的限制是否生效了";
        // Each row breaks one rule: empty title, long title, empty phone, empty content, long
        // content.
        String[][] forms = {
                {"", "13800138000", "内容"},
                {longText, "13800138000", "内容"},
                {"标题", "", "内容"},
                {"标题", "13800138000", ""},
                {"标题", "13800138000", longText + longText + longText + longText}};
        for (String[] form : forms) {
            fill(publish, form[0], form[1], form[2]);
            StubBackend.idleFor(300);
            // Each refusal shows a dialog; dismissing it before the next row keeps getLatestDialog
            // pointing at the new one, and the submit button must stay enabled.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(publish.submitButton.isEnabled());
        }
        // None of the five forms sends anything: no post is stored and no loading dialog is left
        // showing.
        assertEquals(before, storedPosts());
        assertFalse(publish.loadingDialog.isShowing());
    }
}
