/*
 * Shows the detail page of one photo-info item: its title in a text view and its detail HTML in a
 * web view, with a share button in the host frame. onCreateView reads the cache switch and the
 * item id from the arguments, shows a loading dialog and posts one request. The fragment is its
 * own HTTP listener, so httpRequestDidFinish or httpRequestDidFail takes over from there. A parsed
 * response is saved to the cache when caching is on, and then shown. A failed, empty or unparsed
 * response falls back to DealCacheView, which shows a cached copy or an empty view.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareButtonClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.PageInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout5DetailFragment extends
        AppsNormalFragment implements ShareButtonClickListener,
        HttpRequestListener, com.quamerio.base.views.LoadingCancelListener {

    /**
     * Set in onCreateView before the request starts. Together with tabContentId it is the cache
     * key, so cache reads and writes depend on onCreateView having run.
     */
    private String requestUrl;
    private String serverUrl;

    private WebView descriptionView;
    private TextView titleView;
    /**
     * Item id taken from the "id" argument, which the list fragment sets before pushing this
     * screen.
     */
    String tabContentId;
    private AppsEmptyView emptyView;
    private ScrollView scrollView;
    /**
     * Last item loaded from the network or the cache. It is null until one arrives, and both
     * sharing and refreshView read it.
     */
    private PageInfors infos;
    HttpRequest httpRequest;
    FragmentActivity activity;
    /**
     * Read from config in onCreateView. When it is false, nothing is written to or read from the
     * cache.
     */
    protected Boolean openCache = false;
    protected LoadingDialog loadingDialog;

    Dialog shareDialog;
    ShareManager configManager = ShareManager.getInstance();

    public Photo_Info_Tab_Level2Layout5DetailFragment() {
    }

    /**
     * Constructor used by the list fragment, which passes itself as the parent and 0 as the id.
     */
    public Photo_Info_Tab_Level2Layout5DetailFragment(AppsRootFragment parent,
            int id) {
        super(parent, id);
    }

    /**
     * isNullData is true when the server answered with nothing usable and false when the request
     * failed; it picks the empty-content message over the no-network one. With caching on and a
     * cached item found, that item replaces infos and is shown instead, and the empty and scroll
     * views keep their current visibility.
     */
    public void DealCacheView(boolean isNullData) {

        if (openCache) {
            PageInfors cacheInfors = ReadCacheDate();
            if (cacheInfors != null) {
                infos = cacheInfors;
                if (infos != null) {
                    if (!TextUtils.isEmpty(infos.getSharePic())) {
                        // Starts loading the share picture before the views are filled, the same
                        // as after a fresh response.
                        imageLoader.loadBitmap(activity, infos.getSharePic(),
                                null, new DateSetListener(this), true);
                    }
                    refreshView();
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                if (isNullData) {
                    emptyView.setEmptyContentShow();
                } else {
                    emptyView.setNotNetShow();
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            if (isNullData) {
                emptyView.setEmptyContentShow();
            } else {
                emptyView.setNotNetShow();
            }
        }
    }

    /**
     * Returns the item cached under the current requestUrl and tabContentId, or null when caching
     * is off. These keys match the ones saveAndClear uses in httpRequestDidFinish.
     */
    public PageInfors ReadCacheDate() {

        if (openCache) {
            return CacheDatabase.defaultManager()
                    .ReadPhotoInfoDetailfromDetailCache(activity, requestUrl,
                            tabContentId);
        } else {
            return null;
        }
    }

    /**
     * 分享
     */
    @Override
    public void appsShareBtClickt(Button bt) {
        // Sharing does nothing until an item has loaded. The loading dialog shown here stays up
        // until showShareDialog dismisses it.
        if (infos != null) {
            String title = getString(R.string.app_name);
            String explain = infos.getTitle();
            // The imgurl slot carries the item's share link.
            String imgurl = infos.getShareLink();
            loadingDialog.show();
            WXShareBean.createWXShareBean(activity, false,
                    new DescriptionLengthListener(this, title, explain, imgurl));

        }
    }

    /**
     * Failure path: closes the dialog and falls back with isNullData false, so the no-network
     * message shows when there is no cached item.
     */
    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        onCancelLoadingDialog();
        DealCacheView(false);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        onCancelLoadingDialog();
        // An empty body counts as no data rather than as no network.
        if (TextUtils.isEmpty(response)) {
            DealCacheView(true);
        } else {
            try {
                try {
                    JSONObject json = CommonUtils.subStringToJSONObject(response);
                    if (json != null) {
                        // The raw response text is saved, under the same keys ReadCacheDate uses,
                        // before it is parsed into PageInfors.
                        if (openCache) {
                            CacheDatabase
                                    .defaultManager()
                                    .saveAndClear(activity, requestUrl,
                                            tabContentId, response, 1);
                        }
                        // If parsing throws, infos keeps its earlier value, which is null on a
                        // first load, and the else branch below shows the cache or empty content.
                        infos = PageInfors.createFromJSON(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (java.lang.NullPointerException e) {

            }
            // Shows whatever infos now holds; when there is no item, the cache fallback runs with
            // isNullData true.
            if (infos != null) {
                if (!TextUtils.isEmpty(infos.getSharePic())) {
                    imageLoader.loadBitmap(activity, infos.getSharePic(), null,
                            new DescriptionEmptyListener(this), true);
                }
                refreshView();
            } else {
                DealCacheView(true);
            }
        }
    }

    /**
     * Must run after inflation and before any callback, because refreshView and DealCacheView use
     * these views without null checks.
     */
    public void initView(View view) {
        scrollView = (ScrollView) view
                .findViewById(R.id.level2_layout5_detail_scrollview);
        emptyView = (AppsEmptyView) view
                .findViewById(R.id.level2_layout5_detail_empty);
        titleView = (TextView) view
                .findViewById(R.id.level2_layout5_textview_title);
        descriptionView = (WebView) view
                .findViewById(R.id.level2_layout5_myshow_description);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so activity is already set when the config, dialog
        // and request are built.
        this.activity = (FragmentActivity) activity;
    }

    /**
     * LoadingDialog receives this fragment as its cancel listener, and both response callbacks
     * also call this method to close the dialog.
     */
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(
                        R.layout.fragment_tabs_photo_info_tab_level2_layout5_detail,
                        container, false);

        // Read before the request so the response callback knows whether to save to the cache; the
        // default is false.
        openCache = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
                "OpenCache", false, 2);
        // 添加分享按钮
        appsFragmentsetShareBtVisiable();
        appsFragmentsetShareBtClicktListener(this);
        Bundle args = getArguments();
        // Throws if no arguments were set; the "id" value is expected to be a String.
        tabContentId = (String) args.get("id");
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        // Created before initView and the request, so it can be shown below and dismissed in the
        // callbacks.
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

        initView(view);
        httpRequest = new HttpRequest(activity);
        // jsoncallback and hasBar are sent with the id on every request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("tabContentId", tabContentId);
        params.put("jsoncallback", "vzmappcallback");
        params.put("hasBar", CommonUtils.getHasBar(activity));

        // The server root from AppsDataInfo plus a fixed action path; this full URL is also the
        // cache key.
        requestUrl = new StringBuffer().append(serverUrl)
                .append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(CommonUtils2.getString(activity,
                    R.string.str_loading));
        }
        httpRequest.post(this, requestUrl, params);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes appsFragmentsetShareBtVisiable from onCreateView before the view is torn down.
        appsFragmentsetShareBtINVISIBLE();
        super.onDestroyView();
    }

    /**
     * Requires infos to be non-null, which both callers check first. The detail HTML is loaded
     * with an empty base URL as UTF-8 text/html.
     */
    public void refreshView() {
        titleView.setText(infos.getTitle());
        descriptionView.loadDataWithBaseURL("", infos.getDetailDescription(),
                "text/html", "UTF-8", "");

    }

    /**
     * Closes the loading dialog opened by appsShareBtClickt and builds the grid share dialog,
     * whose listener receives the four share strings. The isShowing check keeps the dialog from
     * being shown twice.
     */
    public void showShareDialog(String description, String sharetitle,
            String shareUrl, String sharePic, boolean isvedio) {
        loadingDialog.dismiss();
        shareDialog = CommonUtils.showGridDialog1(activity,
                new SubmitSuccessListener(this, description, sharetitle,
                        shareUrl, sharePic));
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

}
