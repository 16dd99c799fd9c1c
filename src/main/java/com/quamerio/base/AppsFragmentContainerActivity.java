/*
 * Concrete container activity: it builds the base layout, sets up Frontia social sharing, then
 * creates the root fragment named in the launching intent. init reads the intent extras, fills
 * fragmentInfo, and creates the fragment class by name through reflection. It binds that fragment
 * to this activity through setCurrentFragmentActivity, then pushes it into R.id.fragment_content.
 * showShareDialog builds a fresh share payload, filling empty arguments with defaults, and opens a
 * grid menu whose ShareMenuListener handles the chosen platform. Back presses go through the base
 * back(), so they pop fragments or ask before exiting.
 */
package com.quamerio.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.tencent.mm.sdk.platformtools.Log;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.shell.taianlvyou1218.wxapi.FrontiaQQFriendShareReceiverActivity;
import com.quamerio.taianlvyou1218.R;

import java.lang.reflect.Method;

public class AppsFragmentContainerActivity extends
        AppsFragmentActivity {

    /**
     * Filled in onCreate with the display size; this class keeps its own copy of the values.
     */
    public static int screenWidth, screenHeight;

    private Bitmap shareBitmap;
    FrontiaSocialShare socialShare;
    FrontiaSocialShareContent shareContent;
    Dialog shareDialog;

    public void init() {
        Log.v("44444444444444444", "111111111111111");
        // Assumes the intent carries extras, since getExtras() is dereferenced without a check.
        String fragmentName = getIntent().getExtras()
                .getString("fragment");
        String customizedTabId = getIntent().getExtras()
                .getString("customizedTabId");
        String sysTabName = getIntent().getExtras()
                .getString("sysTabName");
        String homePage = getIntent().getExtras().getString(
                "homePage");
        String titleSource = getIntent().getExtras().getString("title");

        index = getIntent().getExtras().getInt("index");

        // 初始化fragmentInfo的属性
        initFragmentInfo(customizedTabId, fragmentName, titleSource,
                sysTabName, homePage);

        try {
            // The "fragment" extra must be a fully qualified class name. The class must have a
            // no-argument constructor and be an AppsRootFragment, or the cast below throws.
            Class<?> rootFragmentClass = Class.forName(fragmentName);

            Object rootFragmentObject = rootFragmentClass
                    .newInstance();
            rootFragment = (AppsRootFragment) rootFragmentObject;

            // setCurrentFragmentActivity is looked up reflectively with an AppsFragmentActivity
            // parameter and given this activity before any fragment is pushed.
            Method rootFragmentLoaderSetActivityMethod = ReflectUtils
                    .getDeclaredMethod(rootFragmentObject,
                            "setCurrentFragmentActivity",
                            AppsFragmentActivity.class);
            rootFragmentLoaderSetActivityMethod.invoke(
                    rootFragmentObject, this);

            // The same extras are copied into a bundle, so the root fragment receives the values
            // that populated fragmentInfo.
            Bundle bundle = new Bundle();
            bundle.putString("fragment", fragmentName);
            bundle.putString("customizedTabId",
                    customizedTabId);
            bundle.putString("sysTabName", sysTabName);
            bundle.putString("homePage", homePage);
            bundle.putString("title", titleSource);
            bundle.putInt("index", index);
            rootFragment.setBundle(bundle);

            rootFragment.pushRoot(R.id.fragment_content, true, bundle);

            // When this activity is embedded in a parent activity, that parent becomes the
            // listener. The cast requires the parent to be an AppsFragmentActivity.
            Activity activity = this.getParent();
            if (activity != null) {
                setFragmentContainerActivityListener((AppsFragmentActivity) activity);
            }
        } catch (ClassNotFoundException e) {
            // Reflection failures are only printed, so the activity stays open with no fragment
            // pushed.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the base stack-aware back: pop, or show the exit
        // confirmation at the root.
        super.back();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forwards pause and resume to the current fragment; both calls do nothing when none is set.
     */
    public void onContainerPause() {
        if (currentFragment != null) {
            currentFragment.onPause();
        }
    }

    public void onContainerResume() {
        if (currentFragment != null) {
            currentFragment.onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base overload sets the layout and binds the views first, so R.id.fragment_content
        // exists by the time init pushes the root fragment.
        super.onCreate(savedInstanceState, R.layout.activity_base_container);
        screenWidth = this.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = this.getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();
        // Frontia must be initialized before getSocialShare is called.
        Frontia.init(this.getApplicationContext(),
                "YOUR_FRONTIA_API_KEY");
        socialShare = Frontia.getSocialShare();
        socialShare.setContext(AppsFragmentContainerActivity.this);

        // 以下是添加各个SNS对应平台的key
        socialShare
                .setClientId(FrontiaAuthorization.MediaType.SINAWEIBO
                        .toString(), "YOUR_SINA_WEIBO_APP_KEY"); // 新浪微博
        socialShare.setClientId(
                FrontiaAuthorization.MediaType.QZONE.toString(),
                "YOUR_QQ_APP_ID"); // qzone
        socialShare.setClientId(
                FrontiaAuthorization.MediaType.QQFRIEND
                        .toString(), "YOUR_QQ_APP_ID"); // qq好友
        socialShare.setClientId(
                FrontiaAuthorization.MediaType.WEIXIN.toString(),
                "YOUR_WEIXIN_APP_ID"); // 微信

        socialShare
                .setClientName(FrontiaAuthorization.MediaType.QQFRIEND
                        .toString(), this.getResources().getString(
                        R.string.app_name));

        socialShare
                .setClientName(FrontiaAuthorization.MediaType.QZONE
                        .toString(), this.getResources().getString(
                        R.string.app_name));

        shareContent = new FrontiaSocialShareContent();

        shareContent.setTitle(this.getResources().getString(
                R.string.app_name));

        // Registers the share callback statically on the QQ friend receiver activity, so it holds
        // a reference to this activity.
        FrontiaQQFriendShareReceiverActivity
                .setOnFrontiaSocialShareListener(new ShareCallback(this, (byte) 0));
        // init runs last, after sharing is configured.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title from fragmentInfo after the base resume has reapplied the language.
        super.initTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void sendDirect(String url) {
        // Does nothing unless a homePage extra was supplied at creation.
        if (homePage != null) {
            sendDirectFromNormalTab(url);
        }
    }

    public void sendDirectFromNormalTab(String url) {
    }

    public void showShareDialog(String title,String content, String linkUrl,
                                String imageUri) {
        if ( shareContent != null) {
            shareContent = null;

        }
        // A new content object is built on every call, so no fields carry over from a previous
        // share.
        shareContent = new FrontiaSocialShareContent();
        // Empty arguments fall back to defaults: the app name for the title, a fixed text for the
        // content, and a fixed link.
        if (TextUtils.isEmpty(title)) {
            shareContent.setTitle(this.getResources().getString(
                    R.string.app_name));
        } else {
            shareContent.setTitle(title);
        }

        if (TextUtils.isEmpty(content)) {
            shareContent.setContent("这家店铺还不错哦！");
        } else {
            shareContent.setContent(content);
        }

        if (TextUtils.isEmpty(linkUrl)) {
            shareContent.setLinkUrl("http://www.baidu.com");
        } else {
            shareContent.setLinkUrl(linkUrl);
        }

        // With no image URI, the app icon is decoded and sent as image data; otherwise only the
        // URI is set.
        if (TextUtils.isEmpty(imageUri)) {
            if (shareBitmap != null) {
                shareBitmap = null;
            }
            shareBitmap = BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.icon);
            shareContent.setImageData(shareBitmap);
        } else {

            if (shareBitmap != null) {
                shareBitmap = null;
            }
            shareContent.setImageUri(Uri.parse(imageUri));
        }

        // 菜单点击监听
        if (shareDialog != null) {
            shareDialog = null;
        }
        // ShareMenuListener receives the original content and title arguments, not the defaulted
        // values placed in shareContent.
        shareDialog = CommonUtils.showGridDialog(
                AppsFragmentContainerActivity.this,
                new ShareMenuListener(this, content, title));
        // Shows the dialog only if showGridDialog returned one that is not already visible.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

}
