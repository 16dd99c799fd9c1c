package com.quamerio.base.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quamerio.base.ShareGridAdapter;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers: JSONP replies, the member login flag, tab look-ups in the project settings,
 * the share menu and a few text filters. The static fields carry state between screens.
 */
public class CommonUtils {

    /** Login state file and key, as the member screens write them. */
    private static final String LOGIN_FILE = "MicroMallloginFile";
    private static final String LOGIN_KEY = "IsLogin";

    /** The member screen that logs a user in (shell/tabs/member/layout1). */
    private static final String MEMBER_LOGIN_ACTIVITY = "com.quamerio.shell.tabs.member.layout1.MemberLayout1LoginActivity";

    public static boolean initialized;

    /** Deep link: the tab to open on the layout17 home (cleared once it is used). */
    public static String directTabId;
    public static boolean isDirectJump;

    /** Deep link for layout18/19: the tab to open when the home resumes. */
    public static String pendingTabId;
    public static boolean sendDirectPending;
    public static boolean flexiFormJumpToList;
    /** Set after a flexi form is sent: the list of sent forms reloads on its next resume. */
    public static boolean needRefresh;

    public static boolean lynxProductListFlag;

    /** Set when the login screen was opened to log in and go back to where the user was. */
    public static boolean loginRedirect;
    public static boolean delayRegisterCallback;
    /** The logged-in member may not post or reply in the circle (from tabs_getMember). */
    public static boolean noComment;
    /** Where the phone is, from reverse geocoding of the stored location (circle posts). */
    public static String currentAddress = "";
    public static String cityName = "";
    /** Shown where a post has no place. */
    public static String defaultText = "";

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The text inside a JSONP wrapper: "cb({..})" gives "{..}", "cb([..])" gives "[..]".
     * Text that is not wrapped is returned as it is.
     */
    public static String subString(String response) {
        if (response == null) {
            return null;
        }
        String text = response.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        int start = text.indexOf("(");
        int end = text.lastIndexOf(")");
        if (start < 0 || end <= start) {
            return text;
        }
        return text.substring(start + 1, end).trim();
    }

    /**
     * The object of a JSONP reply such as "vzmappcallback({..})", "?({..})" or "null({..})":
     * from the first "{" to the last "}". Null if there is none or it does not parse.
     */
    /** The distance in metres between two points given in degrees (great circle). */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double h = Math.sin((b - a) / 2) * Math.sin((b - a) / 2)
                + Math.cos(a) * Math.cos(b) * Math.sin(Math.toRadians(lng2 - lng1) / 2) * Math.sin(Math.toRadians(lng2 - lng1) / 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    public static JSONObject subStringToJSONObject(String response) {
        if (response == null) {
            return null;
        }
        int start = response.indexOf("{");
        int end = response.lastIndexOf("}");
        if (start < 0 || end < start) {
            return null;
        }
        try {
            return new JSONObject(response.substring(start, end + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The array of a JSONP reply: from the first "[" to the last "]". Null on failure.
     */
    public static JSONArray subStringToJSONArray(String response) {
        return JsonUtils.subStringToJSONArray(response);
    }

    public static boolean isLogin(Context context) {
        return ((Boolean) ConfigUtils.readConfig(context, LOGIN_FILE, LOGIN_KEY,
                Boolean.FALSE, 2)).booleanValue();
    }

    public static void setLogin(boolean login, Context context) {
        ConfigUtils.saveConfig(context, LOGIN_FILE, LOGIN_KEY, Boolean.valueOf(login), 2, true);
    }

    /**
     * Opens the member login screen. After a successful login the member screen goes back to
     * the caller (loginRedirect).
     */
    public static void LoginMember(Context context) {
        loginRedirect = true;
        delayRegisterCallback = true;
        startMemberActivity(context);
    }

    /**
     * Opens the member screen; after a login it stays on the member centre.
     */
    public static void JumpToMember(Context context) {
        loginRedirect = false;
        delayRegisterCallback = false;
        startMemberActivity(context);
    }

    /**
     * For a tab that shows the logged-in member's own data (Circle loads the member by the
     * stored memberId), a logged-out user is sent to the member screen instead. Returns true
     * when that happened, so the caller does not open the tab.
     */
    public static boolean LogOutJumpToMember(Context context, AppsFragmentInfo info) {
        if ("Circle".equals(info.getSysTabName()) && !isLogin(context)) {
            JumpToMember(context);
            return true;
        }
        return false;
    }

    private static void startMemberActivity(Context context) {
        try {
            Intent intent = new Intent(context, Class.forName(MEMBER_LOGIN_ACTIVITY));
            intent.putExtra("homePage", AppsDataInfo.getInstance(context).getHomePageLayout());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            LogUtils.e("CommonUtils", "member screen missing: " + e.getMessage());
        }
    }

    /** The project's database name on the platform (forum requests send it as projectDB): its app id. */
    public static String getProjectDB(Context context) {
        return AppsProjectInfo.getInstance(context).appID;
    }

    /** Gives a title bar the skin's tab bar background (<skin>/images/<tabBarBackground>). */
    public static void initTabBar(LinearLayout layout, Context context) {
        AppsDataInfo info = AppsDataInfo.getInstance(context);
        android.graphics.Bitmap bitmap = BitmapCache.getInstance().getBitmap(context,
                info.getSkinPath() + "/images/" + info.getTabBarBackground());
        if (bitmap != null) {
            layout.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(bitmap));
        }
    }

    /** "Flexi-Form" gives "Flexi_Form": the form used in class names. */
    public static String filterHorizontalCharacter(String name) {
        return name.replace("-", "_");
    }

    /** "Flexi-Form" gives "flexi_form": the form used in package names. */
    public static String filterHorizontalCharacterAndLowerCase(String name) {
        return filterHorizontalCharacter(name).toLowerCase(Locale.ENGLISH);
    }

    /** "layout17" gives "Layout17". */
    public static String upperFirstLetterHomePageLayout(String layout) {
        if (TextUtils.isEmpty(layout)) {
            return "";
        }
        return layout.substring(0, 1).toUpperCase(Locale.ENGLISH) + layout.substring(1);
    }

    /** 0 switches the app's texts to Chinese, 1 to English. */
    public static void changelanguage(Context context, int type) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = type == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The share menu: a grid of share targets at the bottom of the screen. A tap tells the
     * listener the grid position, then the dialog closes.
     */
    public static Dialog showGridDialog(Context context, final ShareSelectListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_grid);
        GridView gridView = (GridView) dialog.findViewById(R.id.share_gridview);
        gridView.setAdapter(new ShareGridAdapter(new ArrayList<String>(), context, gridView));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.Back(position);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static Dialog showGridDialog1(Context context, ShareSelectListener listener) {
        return showGridDialog(context, listener);
    }

    /**
     * The hasBar value of detail and share-link requests: the home template that shows the
     * page, as the product detail sends it (layout14 "2", layout15 "3", layout16 "4"); other
     * templates send an empty value.
     */
    public static String getHasBar(Context context) {
        String layout = AppsDataInfo.getInstance(context).getHomePageLayout();
        if ("layout14".equals(layout)) {
            return "2";
        } else if ("layout15".equals(layout)) {
            return "3";
        } else if ("layout16".equals(layout)) {
            return "4";
        }
        return "";
    }

    /** The text of an "assets/..." file of the app (UTF-8), or null when it cannot be read. */
    public static String startParse(Context context, String path) {
        try {
            java.io.InputStream in = context.getAssets().open(path.replaceFirst("^assets/", ""));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "a/b.jpg" with 160, 120 gives "a/b_r160x120.jpg", the server's resized copy. */
    public static String dealImageURL(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.lastIndexOf(".") <= url.lastIndexOf("/")) {
            return url;
        }
        int dot = url.lastIndexOf(".");
        return url.substring(0, dot) + String.format(Locale.ENGLISH, "_r%dx%d", width, height)
                + url.substring(dot);
    }

    /** The text of an HTML fragment: scripts, styles and tags removed. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return null;
        }
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        text = text.replaceAll("(?s)<[^>]+>", "");
        return text.trim();
    }

    /**
     * The currency name of a price: the value is a 1-based index into R.array.currency
     * ("1" is the first name). Empty when it is empty or out of range.
     */
    /** A price's unit name ("" for none), as CommonUtils2.filterUnit gives it. */
    public static String filterUnit(String unit, Context context) {
        return CommonUtils2.filterUnit(unit);
    }

    public static String filterCurrency(String currency, Context context) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        String[] names = context.getResources().getStringArray(R.array.currency);
        int index = Integer.parseInt(currency.trim()) - 1;
        if (index < 0 || index >= names.length) {
            return "";
        }
        return names[index];
    }

    /** A copy of a tab's info, so a pushed page can change its own. Null for null. */
    public static AppsFragmentInfo getAppsFragmentInfo(AppsFragmentInfo info) {
        if (info == null) {
            return null;
        }
        AppsFragmentInfo copy = new AppsFragmentInfo(info.getCustomizeTabId(),
                info.getClassName(), info.getTitle(), info.getSysTabName(), info.getHomePage());
        copy.setSysTabNameTag(info.getSysTabNameTag());
        copy.setLayout(info.getLayout());
        copy.setIconURL(info.getIconURL());
        copy.setIndex(info.getIndex());
        copy.setFlexiformlist(info.getFlexiformlist());
        return copy;
    }

    /**
     * Hands a pager to the side menu so that its swipes page the pager instead of opening the
     * menu. The app's home templates have no side menu, so nothing needs to be registered.
     */
    public static void AddViewInCustomViewAbove(Context context, ViewPager viewPager) {
    }

    /** The product list tab ("LynxProductList"), or null. */
    public static AppsFragmentInfo getLynxProductListFragmentInfo(Context context) {
        return findTab(context, "LynxProductList", null);
    }

    /** The shop (merchant) list tab, tagged "LynxAbout_Merchant", or null. */
    public static AppsFragmentInfo getLynxShopNameListFragmentInfo(Context context) {
        return findTab(context, null, "LynxAbout_Merchant");
    }

    /** The news list tab, tagged "LynxPhoto_H_Info_Tab_Level2", or null. */
    public static AppsFragmentInfo getLynxNewsListFragmentInfo(Context context) {
        return findTab(context, null, "LynxPhoto_H_Info_Tab_Level2");
    }

    /** The advertisement list tab of the information pages, tagged "LynxPhoto_H_Adv_Tab", or null. */
    public static AppsFragmentInfo getLynxAdversListFragmentInfo(Context context) {
        return findTab(context, null, "LynxPhoto_H_Adv_Tab");
    }

    /** The posts tab, tagged "LynxPhoto_Info_Post_Tab", or null. */
    public static AppsFragmentInfo getPostFragmentInfo(Context context) {
        return findTab(context, null, "LynxPhoto_Info_Post_Tab");
    }

    /** The forum tab ("Lynxforum"), or null. */
    public static AppsFragmentInfo getLynxforumFragmentInfo(Context context) {
        return findTab(context, "Lynxforum", null);
    }

    /** The form tab ("Flexi-Form"), or null. */
    public static AppsFragmentInfo getLynxFlexiFormFragmentInfo(Context context) {
        return findTab(context, "Flexi-Form", null);
    }

    /** The merchant tab ("About-Merchant"), or null. */
    public static AppsFragmentInfo getAboutMerchantFragmentInfo(Context context) {
        return findTab(context, "About-Merchant", null);
    }

    /** The member tab ("Member"), or null. */
    public static AppsFragmentInfo getMemberAppsFragmentInfo(Context context) {
        return findTab(context, "Member", null);
    }

    /** The carousel pictures of a tabs_getHomePage reply ("picArry"); none when it has none. */
    public static com.quamerio.base.vo.HomePageinfor jsonPasonHomePage1415(JSONObject json) {
        com.quamerio.base.vo.HomePageinfor info = new com.quamerio.base.vo.HomePageinfor();
        JSONArray pictures = json.optJSONArray("picArry");
        if (pictures != null) {
            for (int i = 0; i < pictures.length(); i++) {
                info.getPicArry().add(pictures.optString(i));
            }
        }
        return info;
    }

    /**
     * The first tab of the project settings whose system name and tag match (a null argument
     * matches anything).
     */
    private static AppsFragmentInfo findTab(Context context, String sysTabName, String tag) {
        List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(context).getAllTabList();
        for (AppsFragmentInfo info : tabs) {
            if ((sysTabName == null || sysTabName.equals(info.getSysTabName()))
                    && (tag == null || tag.equals(info.getSysTabNameTag()))) {
                return info;
            }
        }
        return null;
    }
}
