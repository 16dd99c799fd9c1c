/*
 * Builds a bottom tab bar from a JSON tab list. The list is read from tabCache.info in the cache
 * directory, or, when that file is missing or empty, posted to the server's
 * tabs_getCustomizeTabList.action. initData parses the text, turns each entry into an
 * AppsFragmentInfo with a derived fragment class name, and splits the entries into bar tabs
 * (fragmentNetInfoList) and overflow tabs (fragmentNetMoreList). It then sets tab titles and icons
 * and calls the initLayout hook. The tab-view lists must be filled before initData runs, because
 * initFragmentNet and initTab index into them. Lifecycle callbacks are forwarded to the
 * LocalActivityManager in lam.
 */
package com.quamerio.base;

import android.app.LocalActivityManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.platformtools.Log;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.JsonUtils;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsTabFragmentContainerActivity extends AppsFragmentActivity{

	protected FrameLayout tabContentLayout;
	protected TabWidget widget;
	/**
	 * mNormalList, mPressList, mTabBgList, mTabNemeTextList and mTabNemeImageList are parallel:
	 * index i in each belongs to bottom tab slot i.
	 */
	public ArrayList<Bitmap> mNormalList;
	public ArrayList<Bitmap> mPressList;
	public ArrayList<LinearLayout> mTabBgList ;
	public ArrayList<TextView> mTabNemeTextList;
	public ArrayList<ImageView> mTabNemeImageList;
	protected LinearLayout tabLayout;
	/**
	 * Entries shown on the bottom bar, in slot order; when More is shown, the last slot holds the
	 * More entry.
	 */
	public ArrayList<AppsFragmentInfo> fragmentNetInfoList = new ArrayList<AppsFragmentInfo>();
	/**
	 * Entries that did not fit on the bar, for the More screen.
	 */
	public ArrayList<AppsFragmentInfo> fragmentNetMoreList = new ArrayList<AppsFragmentInfo>();
	protected TabHost mHost;
	protected LocalActivityManager lam;
	
	public LoadingDialog loginDialog;
	
	/**
	 * Holds the last asset listing; if a later listing throws IOException, the previous value,
	 * possibly null, is returned.
	 */
	String [] list = null;
	boolean moreButtonHidden;
	public static final String ASSET_ICON_PATH = "assets://projectinfo/www/images/icon";
	
	public String[] getAssetsFileList(){
		
		AssetManager am = getAssets();
		try {
			list  = am.list("projectinfo/www/images/icon");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @name : getFragmentInfo
	 * @param : JSONObject object
	 * @return : AppsFragmentInfo info
	 * @memo :得到每个fragment信息
	 */
	public AppsFragmentInfo getFragmentInfo(JSONObject object) {
		// Returns null for a null object and for tabs that tabOnlyForBackend reports; callers skip
		// null results.
		AppsFragmentInfo info = new AppsFragmentInfo();
		AppsDataInfo dataInfo = AppsDataInfo.getInstance(this);
		String homePage = dataInfo.getHomePageLayout();
		if (object != null) {
			if (object.has("sysTabName")) {
				info.setSysTabName(object.optString("sysTabName"));
			}
			if(object.has("sysTabNameTag")){
				info.setSysTabNameTag(object.optString("sysTabNameTag"));
			}
			if (object.has("layout")) {
				String layout= object.optString("layout");
				// Only the part after the last dash is kept, e.g. "tab-layout5" becomes "layout5".
				if(layout.contains("-")){
					String[] string = layout.split("-");
					layout = string[string.length-1];
				}
				info.setLayout(layout);
			}
			if (object.has("id")) {
				info.setCustomizeTabId(object.optString("id"));
			}
			if (object.has("tabTitle")) {
				info.setTitle(object.optString("tabTitle"));
			}
			if (object.has("iconURL")) {
				String iconURL = object.optString("iconURL");
				Log.v("iconURL", iconURL);
				
				info.setIconURL(iconURL);
			}
			info.setHomePage(homePage);

			// On the layout16 and layout17 home pages, the LynxPhoto_H_Info_Tab_Level2 tab is
			// forced onto layout8 before its class name is built.
			if (homePage.equals("layout16") || homePage.equals("layout17")) {
				if (info.getSysTabNameTag().equals("LynxPhoto_H_Info_Tab_Level2")) {
					info.setLayout("layout8");
				}
			}
			if ("Home-Page".equals(info.getSysTabName())) {
				// The home tab uses a fixed class chosen by layout; getHomePageFragmentClass
				// yields null for any layout other than layout14 to layout17.
				info.setClassName(getHomePageFragmentClass(info.getLayout()));
			} else {
				StringBuffer sb = new StringBuffer();
				// For these three tags the class name is built from the tag instead of the tab
				// name. The pattern is com.quamerio.shell.tabs.<filtered lower-case
				// name>.<lower-case layout>.<filtered name><layout with upper first
				// letter>Fragment.
				if (!TextUtils.isEmpty(info.getSysTabNameTag())
						&& (info.getSysTabNameTag().equals("LynxAbout_Merchant")
								|| info.getSysTabNameTag().equals("LynxcLink_Web_Info_Tab")
								|| info.getSysTabNameTag().equals("LynxPhoto_Info_Post_Tab"))) {
					info.setClassName(sb
							.append("com.quamerio.shell")
							.append(".tabs.")
							.append(CommonUtils
									.filterHorizontalCharacterAndLowerCase(info
											.getSysTabNameTag()))
							.append(".")
							.append(info.getLayout().toLowerCase())
							.append(".")
							.append(CommonUtils.filterHorizontalCharacter(info
									.getSysTabNameTag()))
							.append(CommonUtils
									.upperFirstLetterHomePageLayout(info
											.getLayout())).append("Fragment")
							.toString());
				} else {
					// Same pattern as the branch above, built from sysTabName instead of the tag.
					info.setClassName(sb
							.append("com.quamerio.shell")
							.append(".tabs.")
							.append(CommonUtils
									.filterHorizontalCharacterAndLowerCase(info
											.getSysTabName()))
							.append(".")
							.append(info.getLayout().toLowerCase())
							.append(".")
							.append(CommonUtils.filterHorizontalCharacter(info
									.getSysTabName()))
							.append(CommonUtils
									.upperFirstLetterHomePageLayout(info
											.getLayout())).append("Fragment")
							.toString());
				}
				// name stays null when sysTabName is absent, because getString throws and the
				// exception is only printed.
				String name = null;
				try {
					name = object.getString("sysTabName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				boolean isOnlyBackend = false;
				if (object.has("sysTabNameTag")) {
					String tag = object.optString("sysTabNameTag");
					isOnlyBackend = dataInfo.tabOnlyForBackend(tag, name, info);
				}
				if (isOnlyBackend) {
					info = null;
				}
			}
		} else {
			info = null;
		}
		return info;
	}
	private String getHomePageFragmentClass(String layout) {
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

	public void initNetWork() {
		// The HTTP helper is created lazily on first use and reused after that.
		if (request == null) {
			request = new HttpRequest(this);
		}
	
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		String url = new StringBuffer()
				.append(AppsDataInfo.getInstance(this).getServer())
				.append("/wc_mg/tabs_getCustomizeTabList.action").toString();
		// The first call only creates the dialog without showing it; later calls show it with the
		// loading text.
		if (loginDialog != null) {
			loginDialog.show(CommonUtils.getString(this, R.string.str_loading));
		} else {
			loginDialog = new LoadingDialog(this,
					R.style.LoadingDialog, null);
		}
		request.post(new TabListCallback(this), url, params);
	}
	/**
	 * Scanner.nextLine() drops line breaks, so the cached lines are joined without separators.
	 * A missing file prints the stack trace and fetches the tab list from the server.
	 */
	public void initTabBar() {

		StringBuffer buffer = new StringBuffer();

		File file = new File(this.getCacheDir(), "tabCache.info");
		Scanner scanner;
		try {
			scanner = new Scanner(file);
			while (scanner.hasNextLine()) {
				buffer.append(scanner.nextLine());
			}
			scanner.close();
			// An existing but empty cache file also falls back to the server.
			if (TextUtils.isEmpty(buffer.toString())) {
				initNetWork();

			} else {
				initData(buffer.toString());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			initNetWork();
		}

	}
	
	final void initData(String dataResult) {
		// An empty or null result does nothing; the order matters because initTab reads the lists
		// that initFragmentNet fills.
		if (!TextUtils.isEmpty(dataResult)) {
			JSONArray array = JsonUtils.subStringToJSONArray(dataResult);
			initFragmentNet(array);
			initTab();
			initLayout();
		}
	}

	/**
	 * Empty hook; subclasses override it to lay out content after the tabs are set up.
	 */
	protected void initLayout() {
	};

	public void initFragmentNet(JSONArray array) {
		AppsDataInfo dataInfo = AppsDataInfo.getInstance(this);
		boolean hasMore = dataInfo.hasMore();
		AppsFragmentInfo moreAppsFragmentInfo = new AppsFragmentInfo();
		// The synthetic More entry gets the class
		// com.quamerio.shell.more.<moreLayout>.More<moreLayout with upper first letter>Fragment
		// and an icon path under ASSET_ICON_PATH.
		if (hasMore) {
			moreAppsFragmentInfo.setSysTabName("More");
			moreAppsFragmentInfo.setHomePage(dataInfo.getHomePageLayout());
			moreAppsFragmentInfo.setTitle(dataInfo.getMoreTitle());
			moreAppsFragmentInfo.setCustomizeTabId("");
			moreAppsFragmentInfo.setLayout("");
			StringBuffer sb = new StringBuffer();
			sb.append("com.quamerio.shell.more.")
					.append(dataInfo.getMoreLayout()).append(".")
					.append(moreAppsFragmentInfo.getSysTabName())
					.append(CommonUtils.upperFirstLetterHomePageLayout(dataInfo.getMoreLayout())).append("Fragment");
			moreAppsFragmentInfo.setClassName(sb.toString());

			sb = new StringBuffer();
			sb.append(ASSET_ICON_PATH).append(File.separator)
					.append(dataInfo.getMoreIcon());
			moreAppsFragmentInfo.setIconURL(sb.toString());
		}
		// With More enabled, the bar holds at most one entry per tab slot; without it, the cap is
		// the whole array length.
		int length = hasMore ? mTabBgList.size() : (array != null ? array.length() : 0);
		if (array != null) {
			// 已加入底部tab的数量
			int added = 0;
			int i = 0;
			// Null entries and the Member, SQ_CallMe, About-APP and LongPush tabs are skipped
			// without using a slot; i ends one past the last entry examined.
			for (; added < length && i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				AppsFragmentInfo appsFragmentInfo = getFragmentInfo(object);
				if (appsFragmentInfo == null) {
					continue;
				}
				if (!appsFragmentInfo.getSysTabName().equals("Member")
						&& !appsFragmentInfo.getSysTabNameTag().equals("SQ_CallMe")
						&& !appsFragmentInfo.getSysTabNameTag().equals("About-APP")
						&&!appsFragmentInfo.getSysTabName().equals("LongPush")) {
					fragmentNetInfoList.add(appsFragmentInfo);
					added++;
				}
			}
			// The last bar entry is replaced by More, so the bar keeps the same number of slots.
			if (hasMore && !moreButtonHidden && fragmentNetInfoList.size() > 0) {
				fragmentNetInfoList.remove(fragmentNetInfoList.size()-1);
				fragmentNetInfoList.add(moreAppsFragmentInfo);
			}
			// Unless More is hidden, scanning restarts at i-1 so the entry displaced by More moves
			// to the overflow list. Example: 5 slots and 8 valid entries give i=5, so entries 4 to
			// 7 go to fragmentNetMoreList. If i is 0, index -1 makes optJSONObject return null,
			// which getFragmentInfo turns into null and the loop skips.
			int bottomLength = moreButtonHidden?i : i -1;
			for (; bottomLength < array.length(); bottomLength++) {
				JSONObject object = array.optJSONObject(bottomLength);
				AppsFragmentInfo appsFragmentInfo = getFragmentInfo(object);
				if (appsFragmentInfo == null) {
					continue;
				} else{
					// A server-side More entry only gives its icon to the More tab in the last bar
					// slot.
					if ("More".equals(appsFragmentInfo.getSysTabName())&&!moreButtonHidden) {
						fragmentNetInfoList.get(fragmentNetInfoList.size() - 1).setIconURL(appsFragmentInfo.getIconURL());
					} else {
						Log.i("appsFragmentInfo", appsFragmentInfo.getTitle());
						// The overflow list also leaves out Online-Chat, in addition to the tabs
						// excluded from the bar.
						if(!appsFragmentInfo.getSysTabName().equals("Member") 
								&&!appsFragmentInfo.getSysTabNameTag().equals("SQ_CallMe")
								&&!appsFragmentInfo.getSysTabNameTag().equals("About-APP")
								&&!appsFragmentInfo.getSysTabName().equals("LongPush")
								&&!appsFragmentInfo.getSysTabName().equals("Online-Chat")){
							fragmentNetMoreList.add(appsFragmentInfo);
						}
					}
				}
			}
		}
	}

	public void initTab() {
		if (fragmentNetInfoList != null) {
			if (mNormalList.size() > 0) {
				mNormalList.clear();
			}
			if (mPressList.size() > 0) {
				mPressList.clear();
			}
			// Once fragmentNetInfoList is non-empty, it must have at least as many entries as
			// mTabBgList, because get(i) is called for every slot.
			for (int i = 0; i < mTabBgList.size(); i++) {

				if (fragmentNetInfoList.size() > 0) {
					AppsFragmentInfo appsFragmentInfo = fragmentNetInfoList
							.get(i);
					String title = appsFragmentInfo.getTitle();
					mTabNemeTextList.get(i).setText(title);
					
					/**************************设置tab图片*********************************/
					String string1 = appsFragmentInfo.getIconURL();
					List<String> list = getLocalIcons(string1);
					// The first matching asset is the normal icon and the second is the pressed
					// icon; a missing pressed icon is stored as null.
					if (list.size() > 0) {
						mNormalList.add(initTabButton(list.get(0)));
						if (list.size() > 1) {
							mPressList.add(initTabButton(list.get(1)));
						} else {
							mPressList.add(null);
						}
					}  else {

						// Null placeholders keep the bitmap lists index-aligned with the slots;
						// the remote icon is loaded straight into the slot's ImageView.
						mNormalList.add(null);
						mPressList.add(null);
						if (!TextUtils.isEmpty(string1)) {
							mTabNemeImageList.get(i).setBackgroundDrawable(null);
							ImageLoader.getInstance().displayImage(string1,
									mTabNemeImageList.get(i));
						}

					}
				}
			}
		}
	}
	public List<String> getLocalIcons(String iconURL) {
		Log.v("url11111111111111",iconURL);

		// The base name is the last path segment up to its first dot. For example,
		// "images/icon/tab_home.png" gives "tab_home", which matches every icon asset whose name
		// contains it, in listing order.
		String[] string = iconURL.split("/");

		String string2 = string[string.length - 1].split("\\.")[0];
		List<String> list = new ArrayList<String>();
		String[] files = getAssetsFileList();
		for (int i = 0; i < files.length; i++) {
			if (files[i].contains(string2)) {
				list.add(files[i]);
			}
		}
		Log.v("url11111111111111",list.size()+"");

		return list;
	}
	
	/*
	 * @name : sendDirect
	 *  @param : String sysTabName
	 */
	public void sendDirect(String sysTabName) {
		// Forwarding happens only once the homePage field is set.
		if (this.homePage != null) {
			sendDirectFromTabHost(sysTabName);
		}

	}

	/**
	 * Empty hook; subclasses override it to switch to the named tab.
	 */
	public void sendDirectFromTabHost(String sysTabName) {

	}

	@Override
	public void onDestroy() {
		try {
			// Embedded activities are destroyed before this activity; any failure is rethrown
			// unchecked.
			lam.dispatchDestroy(isFinishing());
			super.onDestroy();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onPause() {
		try {
			lam.dispatchPause(isFinishing());
			super.onPause();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onResume() {
		lam.dispatchResume();
		super.onResume();
	}

	@Override
	public void onStop() {
		lam.dispatchStop();
		super.onStop();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hidden-More setting is read from preferences only for the layout17 home page;
		// otherwise it keeps its default of false.
		if(AppsDataInfo.getInstance(this).getHomePageLayout().contains("layout17")){
			moreButtonHidden =(Boolean) SharedPrefsUtils.getDataToSp(this, "moreButtonHidden",false);
		}
		
		// The tab bar is set up on every creation, from the cache if present or from the network.
		initTabBar();
	}
}
