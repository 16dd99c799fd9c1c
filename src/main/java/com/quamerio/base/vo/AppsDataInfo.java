package com.quamerio.base.vo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.utilities.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The project's settings, read once from the asset projectinfo/project.json: the platform server,
 * the home and More layouts, the skin, the language, colours and the local tab list.
 */
public class AppsDataInfo {

    public static final String SETTINGS_FILE = "projectinfo/project.json";
    static final String ICON_PATH = "projectinfo/www/images/icon/";

    public static String homePageLayout;

    private static AppsDataInfo instance;

    private Context context;
    JSONObject settings;
    private HomePage homePage;

    /**
     * The home page's own settings.
     */
    public class HomePage {

        public String getSearchBarColor() {
            return settings.getString("searchBarColor");
        }
    }

    private AppsDataInfo(Context context) {
        this.context = context.getApplicationContext();
        settings = readSettings(this.context);
        homePage = new HomePage();
        homePageLayout = settings.getString("homePageLayout");
    }

    public static synchronized AppsDataInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppsDataInfo(context);
        }
        return instance;
    }

    static JSONObject readSettings(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(SETTINGS_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException("Can't read " + SETTINGS_FILE, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getServer() {
        return settings.getString("server");
    }

    /**
     * The address to call for url: a fixed host that the code names and that the setting "hosts"
     * lists is replaced by the path it maps to on the server (e.g. the pay gateway); else url.
     */
    public String resolveHost(String url) {
        JSONObject hosts = settings.getJSONObject("hosts");
        if (hosts != null && url != null) {
            for (String host : hosts.keySet()) {
                if (url.startsWith(host)) {
                    return getServer() + hosts.getString(host) + url.substring(host.length());
                }
            }
        }
        return url;
    }

    public String getLanguage() {
        return settings.getString("language");
    }

    public String getHomePageLayout() {
        return settings.getString("homePageLayout");
    }

    public HomePage getHomePage() {
        return homePage;
    }

    public String getHomePageSkin() {
        return settings.getString("skin");
    }

    /**
     * The skin folder as BitmapCache reads it, e.g. "assets/projectinfo/www/css/skin-blue".
     */
    public String getSkinPath() {
        return "assets/projectinfo/www/css/skin-" + getHomePageSkin();
    }

    public String getBackIcon() {
        return settings.getString("backIcon");
    }

    public String getTabBarBackground() {
        return settings.getString("tabBarBackground");
    }

    public String getTabBarFont() {
        return settings.getString("tabBarFont");
    }

    public String getNavigationBarBackground() {
        return settings.getString("navigationBarBackground");
    }

    public String getHomePageTextColor() {
        return settings.getString("homePageTextColor");
    }

    public boolean isHomePageTextHidden() {
        return settings.getBooleanValue("homePageTextHidden");
    }

    public String getHomePageBackground() {
        return settings.getString("homePageBackground");
    }

    /**
     * The app icon's file name under projectinfo/www/homepage/icon, with a leading slash.
     */
    public String getAppIcon() {
        return "/" + settings.getString("appIcon");
    }

    public boolean hasMore() {
        return settings.getBooleanValue("hasMore");
    }

    public String getMoreLayout() {
        return settings.getString("moreLayout");
    }

    public String getMoreTitle() {
        return settings.getString("moreTitle");
    }

    public String getMoreIcon() {
        return settings.getString("moreIcon");
    }

    public String getLoadingPageCustomizeTabID() {
        List<AppsFragmentInfo> tabs = getAllTabList();
        for (int i = 0; i < tabs.size(); i++) {
            if ("Home-Page".equals(tabs.get(i).getSysTabName())) {
                return tabs.get(i).getCustomizeTabId();
            }
        }
        return null;
    }

    public String getHomePageCustomizeTabId() {
        return getLoadingPageCustomizeTabID();
    }

    /**
     * True for tabs that only configure the backend and show nothing in the app: those whose
     * tag or name is listed under "backendOnlyTabs".
     */
    public boolean tabOnlyForBackend(String tag, String name, AppsFragmentInfo info) {
        JSONArray backendOnly = settings.getJSONArray("backendOnlyTabs");
        return backendOnly.contains(tag) || backendOnly.contains(name);
    }

    /**
     * Every tab of the project in the settings' order, without the More tab.
     */
    public List<AppsFragmentInfo> getAllTabList() {
        List<AppsFragmentInfo> list = new ArrayList<AppsFragmentInfo>();
        JSONArray tabs = settings.getJSONArray("tabs");
        for (int i = 0; i < tabs.size(); i++) {
            list.add(createFragmentInfo(tabs.getJSONObject(i), i));
        }
        return list;
    }

    /**
     * The tabs with the More tab in the last slot of the tab bar: the tabs that fit in front of
     * it, More, then the tabs that More lists.
     */
    public List<AppsFragmentInfo> getAllTabWithMoreList() {
        List<AppsFragmentInfo> list = getAllTabList();
        int moreIndex = getTabBarCount() - 1;
        if (hasMore() && list.size() >= moreIndex) {
            list.add(moreIndex, createMoreFragmentInfo(moreIndex));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIndex(i);
            }
        }
        return list;
    }

    /**
     * The tabs of the tab bar (with More last when the project has More).
     */
    public List<AppsFragmentInfo> getHomePageTabList() {
        List<AppsFragmentInfo> list = getAllTabWithMoreList();
        int count = Math.min(getTabBarCount(), list.size());
        return new ArrayList<AppsFragmentInfo>(list.subList(0, count));
    }

    /**
     * The tabs that do not fit in the tab bar and are listed by the More tab.
     */
    public List<AppsFragmentInfo> getMoreTabList() {
        List<AppsFragmentInfo> list = getAllTabWithMoreList();
        if (!hasMore() || list.size() <= getTabBarCount()) {
            return new ArrayList<AppsFragmentInfo>();
        }
        return new ArrayList<AppsFragmentInfo>(list.subList(getTabBarCount(), list.size()));
    }

    /**
     * For each tab of the tab bar, its icon file names under projectinfo/www/images/icon:
     * [normal, pressed].
     */
    public List<List<String>> getHomePageTabIconsList() {
        List<List<String>> icons = new ArrayList<List<String>>();
        JSONArray tabs = settings.getJSONArray("tabs");
        int count = getHomePageTabList().size();
        for (int i = 0; i < count; i++) {
            if (hasMore() && i == getTabBarCount() - 1) {
                icons.add(iconPair(settings.getString("moreIcon"), settings.getString("moreIconPressed")));
            } else {
                JSONObject tab = tabs.getJSONObject(i);
                icons.add(iconPair(tab.getString("icon"), tab.getString("iconPressed")));
            }
        }
        return icons;
    }

    /**
     * For each tab that More lists, its icon file names: [normal, pressed].
     */
    public List<List<String>> getAllMoreIconsList() {
        List<List<String>> icons = new ArrayList<List<String>>();
        if (!hasMore()) {
            return icons;
        }
        JSONArray tabs = settings.getJSONArray("tabs");
        for (int i = getTabBarCount() - 1; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            icons.add(iconPair(tab.getString("icon"), tab.getString("iconPressed")));
        }
        return icons;
    }

    public Bitmap getHomepageLayoutLogo() {
        return loadBitmap("projectinfo/www/homepage/logo/", settings.getString("homePageLogo"));
    }

    public Bitmap getHomepageBackground() {
        return loadBitmap("projectinfo/www/homepage/bg/", getHomePageBackground());
    }

    public Bitmap getHomepageMenuBackground() {
        return loadBitmap("projectinfo/www/homepage/menuBg/", settings.getString("homePageMenuBackground"));
    }

    /**
     * The picture drawn behind the selected tab of the tab bar.
     */
    public Bitmap getHomepageCurrentTabBarBitmap() {
        return loadBitmap(skinImagesFolder(), settings.getString("tabBarCurrent"));
    }

    /**
     * Gives the tab bar the skin's tab bar background.
     */
    public void initTabBar(LinearLayout tabBar, Activity activity) {
        Bitmap bitmap = loadBitmap(skinImagesFolder(), getTabBarBackground());
        if (bitmap != null) {
            tabBar.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }

    private int getTabBarCount() {
        return settings.getIntValue("tabBarCount");
    }

    private String skinImagesFolder() {
        return "projectinfo/www/css/skin-" + getHomePageSkin() + "/images/";
    }

    private List<String> iconPair(String normal, String pressed) {
        List<String> pair = new ArrayList<String>();
        pair.add(normal);
        pair.add(pressed);
        return pair;
    }

    /**
     * Null when the setting names no file or the asset can't be read.
     */
    private Bitmap loadBitmap(String folder, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(folder + name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private AppsFragmentInfo createFragmentInfo(JSONObject tab, int index) {
        AppsFragmentInfo info = new AppsFragmentInfo();
        info.setCustomizeTabId(tab.getString("id"));
        info.setTitle(tab.getString("title"));
        info.setSysTabName(tab.getString("sysTabName"));
        info.setSysTabNameTag(tab.getString("sysTabNameTag"));
        info.setLayout(tab.getString("layout"));
        info.setHomePage(getHomePageLayout());
        info.setIconURL("assets://" + ICON_PATH + tab.getString("icon"));
        info.setIndex(index);
        info.setClassName(fragmentClassName(info));
        return info;
    }

    private AppsFragmentInfo createMoreFragmentInfo(int index) {
        AppsFragmentInfo info = new AppsFragmentInfo("", "com.quamerio.shell.more." + getMoreLayout()
                + ".More" + CommonUtils.upperFirstLetterHomePageLayout(getMoreLayout()) + "Fragment",
                getMoreTitle(), "More", getHomePageLayout());
        info.setSysTabNameTag("");
        info.setLayout("");
        info.setIconURL("assets://" + ICON_PATH + getMoreIcon());
        info.setIndex(index);
        return info;
    }

    /**
     * The same naming as the tab list from the server: the home page by its layout, other tabs
     * com.quamerio.shell.tabs.<name>.<layout>.<Name><Layout>Fragment.
     */
    private String fragmentClassName(AppsFragmentInfo info) {
        if ("Home-Page".equals(info.getSysTabName())) {
            String layout = info.getLayout();
            if (layout.equals("layout14")) {
                return "com.quamerio.shell.home_page.base.lynx.Home_PageLayoutBaseLynxkFragment";
            } else if (layout.equals("layout15")) {
                return "com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxkFragment2";
            } else if (layout.equals("layout16")) {
                return "com.quamerio.shell.home_page.base.lynx3.Home_PageLayoutBaseLynxkFragment3";
            } else if (layout.equals("layout17")) {
                return "com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4";
            }
            return null;
        }
        String name = info.getSysTabName();
        String tag = info.getSysTabNameTag();
        if ("LynxAbout_Merchant".equals(tag) || "LynxcLink_Web_Info_Tab".equals(tag)
                || "LynxPhoto_Info_Post_Tab".equals(tag)) {
            name = tag;
        }
        return "com.quamerio.shell.tabs." + CommonUtils.filterHorizontalCharacterAndLowerCase(name)
                + "." + info.getLayout().toLowerCase() + "." + CommonUtils.filterHorizontalCharacter(name)
                + CommonUtils.upperFirstLetterHomePageLayout(info.getLayout()) + "Fragment";
    }
}
