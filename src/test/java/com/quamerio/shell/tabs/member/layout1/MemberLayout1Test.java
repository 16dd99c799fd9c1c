/*
 * Drives the member tab's login, registration, password, account, avatar, logout and redirect
 * flows against the server started by StubBackend. Results are read from the server's data, the
 * MicroMallloginFile config and the latest toast or dialog. setUp stores a device token before any
 * tab opens, and loggedInAs marks a member as logged in without a login request by setting the
 * flag and the memberId. The other helpers open the tab, push pages onto its navigation, fill
 * EditTexts and poll until a condition holds. Checks that depend on the server wait with waitFor,
 * while checks made before anything is sent read the toast at once.
 */
package com.quamerio.shell.tabs.member.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The member tab: login, register, passwords, account, avatar, logout, redirects. */
@RunWith(RobolectricTestRunner.class)
public class MemberLayout1Test {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Written to tokenFile under the key token before any test opens a tab.
        ConfigUtils.saveConfig(app, "tokenFile", "token", "device-token-1", 5, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member tab, opened as the tab bar opens a tab. */
    private MemberLayout1Fragment openMember() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(MemberLayout1Fragment.class.getName(), "1005",
                "Member", "会员");
        // Idles so the tab's startup work has run before the caller reads its views.
        StubBackend.idleFor(50);
        return (MemberLayout1Fragment) activity.rootFragment;
    }

    private void loggedInAs(String memberId) {
        // The login flag and the memberId under MicroMallloginFile are the two values set here.
        CommonUtils.setLogin(true, app);
        ConfigUtils.saveConfig(app, "MicroMallloginFile", "memberId", memberId, 5, true);
    }

    private static String config(String key) {
        // Returns null when the key is absent, since null is passed as the default; the trailing 5
        // matches the saveConfig calls in this file.
        return (String) ConfigUtils.readConfig(RuntimeEnvironment.getApplication(), "MicroMallloginFile", key, null, 5);
    }

    private JSONObject member(String id) {
        // Linear search of the server's members array by id, returning null if none matches.
        for (Object o : server.data().getJSONArray("members")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T extends AppsFragment> T push(AppsFragment on, T page) throws Exception {
        // Idles after the push so the page's view exists before the caller reads getView.
        on.navigationFragment.pushNext(page, true);
        StubBackend.idleFor(50);
        return page;
    }

    private static void set(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Fails the test if idleUntil gives up before done returns true.
        assertTrue(StubBackend.idleUntil(done));
    }

    /** The title of the last CustomToast, or the text of the last plain toast. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown in the test.
        if (toast == null) {
            return null;
        }
        // A custom toast has a view containing apps_custom_toast_title, while a plain toast has
        // none, so its text is read instead.
        if (toast.getView() != null && toast.getView().findViewById(R.id.apps_custom_toast_title) != null) {
            return ((TextView) toast.getView().findViewById(R.id.apps_custom_toast_title)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the fragment's phone and password fields and clicks login. The answer arrives later,
     * so callers either wait for it or read a toast raised before sending.
     */
    private void login(final MemberLayout1Fragment member, String name, String password) {
        member.mUserPhone.setText(name);
        member.mPassWord.setText(password);
        member.LoginView.findViewById(R.id.micro_mall_member_layout1_account_login).performClick();
    }

    @Test
    public void loginWritesTheLoginFileAndShowsTheMemberCentre() throws Exception {
        final MemberLayout1Fragment member = openMember();
        // Not logged in yet, so the login form is what shows.
        assertEquals(View.VISIBLE, member.LoginView.getVisibility());
        login(member, "13800138000", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张伟".equals(member.mLocalUser.getText().toString());
            }
        });
        assertTrue(CommonUtils.isLogin(app));
        assertEquals("2001", config("memberId"));
        assertEquals("13800138000", config("loginName"));
        // The password itself is never written to the login file.
        assertNull(config("password"));
        assertEquals("张伟", config("savemUsername"));
        assertEquals(View.VISIBLE, member.OperationAccoutView.getVisibility());
        assertEquals(View.GONE, member.LoginView.getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        MemberLayout1Fragment member = openMember();
        login(member, "13800138000", "654321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(lastToast());
            }
        });
        assertFalse(CommonUtils.isLogin(app));
    }

    @Test
    public void loginFieldLimitsAreCheckedBeforeSending() throws Exception {
        MemberLayout1Fragment member = openMember();
        // Each of these is refused before sending: an empty name, a 65-character name whose toast
        // mentions 32, and passwords of 5 and 17 characters, which both give password_too_short.
        // After idling the member is still logged out.
        login(member, "", "123456");
        assertEquals(app.getString(R.string.username_or_phone_is_empty), lastToast());
        login(member, "12345678901234567890123456789012345678901234567890123456789012345", "123456");
        assertTrue(lastToast().contains("32"));
        login(member, "13800138000", "12345");
        assertEquals(app.getString(R.string.password_too_short), lastToast());
        login(member, "13800138000", "12345678901234567");
        assertEquals(app.getString(R.string.password_too_short), lastToast());
        StubBackend.idleFor(300);
        assertFalse(CommonUtils.isLogin(app));
    }

    @Test
    public void registerChecksFieldsStoresTheMemberAndLogsIn() throws Exception {
        MemberLayout1Fragment member = openMember();
        member.LoginView.findViewById(R.id.micro_mall_member_layout1_account_register).performClick();
        StubBackend.idleFor(50);
        MemberLayout1Fragment_Register register = (MemberLayout1Fragment_Register) ((AppsFragmentContainerActivity) member
                .getActivity()).GetCurrentFragment();
        View form = register.getView();
        set(form, R.id.member_layout1_register_phone, "1370013700");
        set(form, R.id.member_layout1_register_email, "wang@example.com");
        set(form, R.id.member_layout1_register_username, "王芳");
        set(form, R.id.member_layout1_register_password, "qwerty");
        set(form, R.id.member_layout1_register_sure_password, "qwerty");
        form.findViewById(R.id.register_sumbit).performClick();
        assertEquals(app.getString(R.string.phone_length_is_invail), lastToast());
        set(form, R.id.member_layout1_register_sure_password, "qwertz");
        set(form, R.id.member_layout1_register_phone, "13700137000");
        form.findViewById(R.id.register_sumbit).performClick();
        assertEquals(app.getString(R.string.passwor_invail), lastToast());
        set(form, R.id.member_layout1_register_sure_password, "qwerty");
        form.findViewById(R.id.register_sumbit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CommonUtils.isLogin(RuntimeEnvironment.getApplication());
            }
        });
        // The new member is stored as 2003 and logged in without a separate login.
        assertEquals("2003", config("memberId"));
        assertNull(config("password"));
        assertEquals("13700137000", member("2003").getString("mobilePhone"));

        // The new member can log in again later in the run.
        CommonUtils.setLogin(false, app);
        // Logs in with the email address registered above as the name.
        login(member, "wang@example.com", "qwerty");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CommonUtils.isLogin(RuntimeEnvironment.getApplication());
            }
        });
        assertEquals("2003", config("memberId"));
    }

    @Test
    public void forgotPasswordMailsARegisteredAddressOnly() throws Exception {
        MemberLayout1Fragment member = openMember();
        // An unregistered address gives a toast, and a registered one records a mail for its
        // member; passwordMails is absent until then, which is why the wait checks for non-null.
        MemberLayout1_ForgetPasswordFragment forget = push(member, new MemberLayout1_ForgetPasswordFragment());
        set(forget.getView(), R.id.micro_mall_et_forget_email, "nobody@example.com");
        forget.getView().findViewById(R.id.micro_mall_button_circlesure).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该邮箱未注册".equals(lastToast());
            }
        });
        set(forget.getView(), R.id.micro_mall_et_forget_email, "zhangwei@example.com");
        forget.getView().findViewById(R.id.micro_mall_button_circlesure).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.data().getJSONArray("passwordMails") != null;
            }
        });
        assertEquals("2001", server.data().getJSONArray("passwordMails").getJSONObject(0).getString("memberId"));
    }

    @Test
    public void changePasswordUpdatesTheServerOnly() throws Exception {
        loggedInAs("2001");
        MemberLayout1Fragment member = openMember();
        MemberLayout1Fragment_ChangePassword change = push(member, new MemberLayout1Fragment_ChangePassword());
        View form = change.getView();
        set(form, R.id.micro_mall_member_layout1_account_change_current_password, "111111");
        set(form, R.id.micro_mall_member_layout1_account_change_new_password, "654321");
        set(form, R.id.micro_mall_member_layout1_account_change_sure_password, "654321");
        // With the wrong current password the server's reason is shown; with the right one,
        // 123456, the server's stored password becomes 654321.
        form.findViewById(R.id.micro_mall_member_layout1_sure_change_password).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "当前密码不正确".equals(lastToast());
            }
        });
        set(form, R.id.micro_mall_member_layout1_account_change_current_password, "123456");
        form.findViewById(R.id.micro_mall_member_layout1_sure_change_password).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "654321".equals(member("2001").getString("password"));
            }
        });
        // The new password is not written to the login file either.
        assertNull(config("password"));
    }

    @Test
    public void accountInfoShowsTheMemberAndANewNameIsBroadcast() throws Exception {
        loggedInAs("2001");
        final MemberLayout1Fragment member = openMember();
        final MemberLayout1Fragment_UserInformation info = push(member, new MemberLayout1Fragment_UserInformation());
        // Waits for the account page to show the member's phone from the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "13800138000".equals(((TextView) info.getView()
                        .findViewById(R.id.micro_mall_member_userinformation_phone)).getText().toString());
            }
        });
        info.getView().findViewById(R.id.micro_mall_member_userinformation_username_relative).performClick();
        StubBackend.idleFor(50);
        AppsFragment name = ((AppsFragmentContainerActivity) member.getActivity()).GetCurrentFragment();
        // The name page opens with the current surname already filled in.
        assertEquals("张伟", ((EditText) name.getView().findViewById(R.id.et_modify_ssname)).getText().toString());
        set(name.getView(), R.id.et_modify_ssname, "泰山客");
        name.getView().findViewById(R.id.button_circlesure).performClick();
        // Saving the name sets needsRefresh on the account page and isRefreash on the centre, and
        // updates the surname on the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.needsRefresh;
            }
        });
        assertEquals("泰山客", member("2001").getString("surname"));
        assertTrue(member.isRefreash);
    }

    @Test
    public void cameraPhotoIsUploadedServedBackAndSetAsHeadPicture() throws Exception {
        loggedInAs("2001");
        final MemberLayout1Fragment member = openMember();
        // Waits until the centre has loaded the member, so the upload has a member to update.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return member.mMemberVo != null;
            }
        });
        // The temp file with a known 7-byte content plays the camera's output; cameraPath and open
        // = 1 make onActivityResult upload that file.
        File photo = File.createTempFile("head", ".jpg");
        byte[] bytes = "a photo".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);
        PhotoPathHolder.cameraPath = photo.getAbsolutePath();
        member.open = 1;
        member.onActivityResult(1, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String stored = member("2001").getString("headPortrait");
                // Done only when the server has stored a non-empty headPortrait and the centre's
                // member holds the same URL.
                return !stored.isEmpty() && stored.equals(member.mMemberVo.getHeadPortrait());
            }
        });
        String url = member("2001").getString("headPortrait");
        assertEquals(url, member.mMemberVo.getHeadPortrait());
        InputStream in = new URL(url).openStream();
        byte[] served = new byte[bytes.length];
        // The bytes served at that URL must be the same 7 bytes written to the file.
        assertEquals(bytes.length, in.read(served));
        in.close();
        assertEquals("a photo", new String(served, "UTF-8"));
        // The centre asks for the 114x114 copy; the stand-in serves the picture for it too.
        assertNotNull(new URL(url.replace(".jpg", "_r114x114.jpg")).openStream());
    }

    @Test
    public void uploadsBeyondTheLimitAreRefused() throws Exception {
        loggedInAs("2001");
        final MemberLayout1Fragment member = openMember();
        // With an upload limit of 0, postPhotofile is refused, returns false and sets isUPToMany;
        // it is called directly and not through onActivityResult.
        server.data().getJSONObject("memberSettings").put("uploadLimit", 0);
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
        assertFalse(member.postPhotofile(photo.getAbsolutePath()));
        assertTrue(member.isUPToMany);
    }

    @Test
    public void logoutFromTheMemberCentreShowsTheLoginForm() throws Exception {
        loggedInAs("2001");
        // A saved loginName is what the login form shows again once the member has logged out.
        ConfigUtils.saveConfig(app, "MicroMallloginFile", "loginName", "13800138000", 5, true);
        MemberLayout1Fragment member = openMember();
        // Clicks logout and confirms with the dialog's left button; the form then shows with the
        // phone field filled.
        member.OperationAccoutView.findViewById(R.id.micro_mall_member_layout1_canceled_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        assertFalse(CommonUtils.isLogin(app));
        assertEquals(View.VISIBLE, member.LoginView.getVisibility());
        assertEquals("13800138000", member.mUserPhone.getText().toString());
    }

    @Test
    public void aLoginAskedForByAnotherScreenClosesTheLoginScreen() throws Exception {
        // LoginMember starts MemberLayout1LoginActivity from the caller, and that intent is used
        // to build the login screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.LoginMember(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MemberLayout1LoginActivity.class.getName(), started.getComponent().getClassName());
        final MemberLayout1LoginActivity login = Robolectric.buildActivity(MemberLayout1LoginActivity.class, started)
                .setup().get();
        StubBackend.idleFor(50);
        login((MemberLayout1Fragment) login.rootFragment, "13800138000", "123456");
        // A successful login finishes the login screen and clears CommonUtils.loginRedirect.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertFalse(CommonUtils.loginRedirect);
    }

    @Test
    public void aLoginScreenLeftByBackDoesNotCloseTheMemberTabOnALaterRegistration() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.LoginMember(caller);
        MemberLayout1LoginActivity login = Robolectric.buildActivity(MemberLayout1LoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        StubBackend.idleFor(50);
        // Leaves the login screen with back, and a later registration inside the member tab must
        // not close the tab.
        login.onBackPressed();
        assertTrue(login.isFinishing());

        MemberLayout1Fragment member = openMember();
        member.LoginView.findViewById(R.id.micro_mall_member_layout1_account_register).performClick();
        StubBackend.idleFor(50);
        final AppsFragmentContainerActivity tab = (AppsFragmentContainerActivity) member.getActivity();
        View form = tab.GetCurrentFragment().getView();
        set(form, R.id.member_layout1_register_phone, "13700137000");
        set(form, R.id.member_layout1_register_email, "wang@example.com");
        set(form, R.id.member_layout1_register_username, "王芳");
        set(form, R.id.member_layout1_register_password, "qwerty");
        set(form, R.id.member_layout1_register_sure_password, "qwerty");
        form.findViewById(R.id.register_sumbit).performClick();
        // Waits for either outcome, the centre on top or the tab finishing, so the assert below
        // can tell which one happened.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tab.GetCurrentFragment() instanceof MemberLayout1Fragment || tab.isFinishing();
            }
        });
        assertFalse(tab.isFinishing());
        assertTrue(CommonUtils.isLogin(app));
    }

    @Test
    public void aLoggedOutMemberIsSentToTheMemberScreenFromCircle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.quamerio.base.vo.AppsFragmentInfo circle = new com.quamerio.base.vo.AppsFragmentInfo();
        circle.setSysTabName("Circle");
        // A logged-out member on a Circle tab is sent to the login screen and true is returned;
        // once logged in it returns false and starts nothing.
        assertTrue(CommonUtils.LogOutJumpToMember(caller, circle));
        assertEquals(MemberLayout1LoginActivity.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        loggedInAs("2001");
        assertFalse(CommonUtils.LogOutJumpToMember(caller, circle));
    }

    @Test
    public void upgradePromptOpensTheDownloadAddress() throws Exception {
        // Opens the login screen directly, with the homePage extra set.
        Intent intent = new Intent(app, MemberLayout1LoginActivity.class);
        intent.putExtra("homePage", "layout17");
        MemberLayout1LoginActivity activity = Robolectric.buildActivity(MemberLayout1LoginActivity.class, intent)
                .setup().get();
        // The reply is wrapped in vzmappcallback(...); status 1 with a version and a downloadPath
        // raises the upgrade dialog.
        activity.httpRequestDidFinish(null, "",
                "vzmappcallback({\"status\":1,\"version\":\"2.0\",\"downloadPath\":\"127.0.0.1/app.apk\",\"upgradeMsg\":\"有新版本\"})");
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_right).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }

    @Test
    public void benefitsAndAgreementShowTheServersTexts() throws Exception {
        loggedInAs("2001");
        final MemberLayout1Fragment member = openMember();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return member.mMemberVo != null;
            }
        });
        // The benefits entry opens the join detail page and passes it the member data as the
        // mMemberVo string argument.
        member.OperationAccoutView.findViewById(R.id.member_layout1_account_benefits).performClick();
        StubBackend.idleFor(50);
        AppsFragment top = ((AppsFragmentContainerActivity) member.getActivity()).GetCurrentFragment();
        assertTrue(top instanceof MemberLayout1Fragment_VipApplyJoinDetail);
        assertTrue(top.getArguments().getString("mMemberVo").contains("会员权益"));

        // The agreement page is built with the centre's navigation and 0, then pushed like the
        // other pages.
        final MemberLayout1Fragment_Agreement agreement = push(member,
                new MemberLayout1Fragment_Agreement(member.navigationFragment, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The HTML comes from the WebView's last loadDataWithBaseURL, which is null until
                // the page has loaded its text.
                String html = shadowOf((android.webkit.WebView) agreement.getView().findViewById(R.id.show_agreement))
                        .getLastLoadDataWithBaseURL() == null ? null
                        : shadowOf((android.webkit.WebView) agreement.getView().findViewById(R.id.show_agreement))
                                .getLastLoadDataWithBaseURL().data;
                return html != null && html.contains("会员协议");
            }
        });
    }

    static JSONArray topics(StubServer server) {
        // fastjson returns null here if the server's data has no forumTopics key.
        return server.data().getJSONArray("forumTopics");
    }
}
