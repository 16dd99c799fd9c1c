/*
 * Shows one photo-info item in a fuller detail layout: picture, title, plain-text brief and HTML
 * detail. It also has a call button and a web-link button, shown only when the item has a phone
 * number or a URL. The load path matches the layout5 detail screen. onCreateView posts one
 * request, the fragment handles its own response and saves it to the cache when caching is on, and
 * DealCacheView falls back to the cache or an empty view. refreshView fills every view from infos,
 * and onClick reads the same object when a button is tapped.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareButtonClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.PageInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6DetailFragment extends
        AppsNormalFragment implements View.OnClickListener, ShareButtonClickListener,
        HttpRequestListener, com.quamerio.base.views.LoadingCancelListener {

    /**
     * Built in onCreateView and used with tabContentId as the cache key by both ReadCacheDate and
     * saveAndClear.
     */
    private String requestUrl;
    private String serverUrl;

    private WebView descriptionView;
    String tabContentId;
    private AppsEmptyView emptyView;
    private ScrollView scrollView;
    /**
     * The current item; onClick may rewrite its URL field in place.
     */
    private PageInfors infos;
    HttpRequest httpRequest;
    FragmentActivity activity;
    protected Boolean openCache = false;
    protected LoadingDialog loadingDialog;
    private ImageView pictureView;
    private TextView titleView;
    private TextView descView;
    private Button telButton;
    private Button mapButton;

    /**
     * The only constructor; the parent fragment and id are passed to the base class.
     */
    @SuppressLint("ValidFragment")
    public Photo_Info_Tab_Level2Layout6DetailFragment(AppsRootFragment parent,
            int id) {
        super(parent, id);
    }

    /**
     * isNullData is true when the server returned nothing usable and false when the request
     * failed. When no cached item is shown, it selects setEmptyContentShow or setNotNetShow. When
     * caching is on and a cached item exists, that item is shown through refreshView instead.
     */
    public void DealCacheView(boolean isNullData) {

        if (openCache) {
            PageInfors cacheInfors = ReadCacheDate();
            if (cacheInfors != null) {
                infos = cacheInfors;
                if (infos != null) {
                    if (!TextUtils.isEmpty(infos.getSharePic())) {
                        // This path loads the share picture, while the fresh-response path loads
                        // picture1.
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
     * Returns null when caching is off, so DealCacheView goes straight to the empty view.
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
        // Needs a loaded item; showShareDialog later dismisses the loading dialog shown here.
        if (infos != null) {
            String title = getString(R.string.app_name);
            String explain = infos.getTitle();
            String imgurl = infos.getShareLink();
            loadingDialog.show();
            WXShareBean.createWXShareBean(activity, false,
                    new DescriptionLengthListener(this, title, explain, imgurl));

        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        // Failure path: isNullData is false, so without a cached item the no-network message
        // shows.
        onCancelLoadingDialog();
        DealCacheView(false);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        onCancelLoadingDialog();
        // An empty body is treated as empty content.
        if (TextUtils.isEmpty(response)) {
            DealCacheView(true);
        } else {
            try {
                try {
                    JSONObject json = CommonUtils
                            .subStringToJSONObject(response);
                    if (json != null) {
                        // Saves the raw response text under the same keys ReadCacheDate uses.
                        if (openCache) {
                            CacheDatabase
                                    .defaultManager()
                                    .saveAndClear(
                                            activity,
                                            requestUrl,
                                            tabContentId,
                                            response,
                                            1);
                        }
                        infos = PageInfors.createFromJSON(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (java.lang.NullPointerException e) {
                e.printStackTrace();
            }
            // When infos is still null, for example on a first load whose body did not parse, the
            // cache fallback runs with isNullData true.
            if (infos != null) {

                if (!TextUtils.isEmpty(infos.getPicture1())) {
                    // Loads picture1 rather than the share picture used on the cache path.
                    imageLoader.loadBitmap(activity, infos.getPicture1(),
                            null, new DescriptionEmptyListener(this), true);
                }
                refreshView();
            } else {
                DealCacheView(true);
            }
        }
    }

    /**
     * Binds the views once per created view and sends taps on both buttons to onClick.
     */
    public void initView(View view) {
        emptyView = (AppsEmptyView) view
                .findViewById(R.id.level2_layout6_detail_empty);
        descriptionView = (WebView) view
                .findViewById(R.id.level2_layout6_myshow_description);

        pictureView = (ImageView) view
                .findViewById(R.id.level2_layout6_imageView1);
        titleView = (TextView) view
                .findViewById(R.id.level2_layout6_detail_textview_title);
        descView = (TextView) view
                .findViewById(R.id.level2_layout6_detail_textview_desc);

        telButton = (Button) view.findViewById(R.id.level2_layout6_detail_tel);
        mapButton = (Button) view.findViewById(R.id.level2_layout6_detail_map);
        scrollView = (ScrollView) view
                .findViewById(R.id.level2_layout6_detail_scrollview);
        telButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // Button backgrounds are read through BitmapCache from the skin folder named by
        // AppsDataInfo: skin path plus "/images/btn-tel.png" for the call button and
        // "/images/network.png" for the link button.
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(
                activity,
                AppsDataInfo.getInstance(activity).getSkinPath()
                        + "/images/btn-tel.png");
        telButton.setBackgroundDrawable(new BitmapDrawable(bitmap));

        Bitmap bitmap1 = BitmapCache.getInstance().getBitmap(
                activity,
                AppsDataInfo.getInstance(activity).getSkinPath()
                        + "/images/network.png");
        mapButton.setBackgroundDrawable(new BitmapDrawable(bitmap1));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onCreateView, which uses it for config, the dialog and the request.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch checks infos and the relevant string first. A tap before the item loads, or
        // on an item without a phone or URL, does nothing.
        switch (v.getId()) {
            case R.id.level2_layout6_detail_tel:// 电话
                try {
                    if (infos != null
                            && !TextUtils.isEmpty(infos.getPhone())) {
                        // Starts a direct call with a tel: URI. Any exception from starting it,
                        // such as a SecurityException when the call permission is not granted, is
                        // swallowed and the tap has no effect.
                        Intent intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + infos.getPhone()));
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.level2_layout6_detail_map:// 打开网址
                Log.i("gg", "mInfors.getURL()" + (infos != null ? infos.getURL() : null));
                try {
                    if (infos != null
                            && !TextUtils.isEmpty(infos.getURL())) {
                        if (!infos.getURL().contains("http://")
                                && !infos.getURL().contains("https://")) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("http://").append(infos.getURL());
                            // Written back into infos so later taps use the prefixed URL.
                            infos.URL = sb.toString();
                        }
                        Intent intent = new Intent();
                        // ACTION_VIEW hands the URL to whichever installed app handles it;
                        // failures are swallowed, as in the call branch.
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse(infos.getURL()));
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater
                .inflate(
                        R.layout.fragment_tabs_photo_info_tab_level2_layout6_detail,
                        container, false);

        // Read before the request so the callback knows whether to save to the cache; the default
        // is false.
        openCache = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
                "OpenCache", false, 2);
        // 添加分享按钮
        appsFragmentsetShareBtVisiable();
        appsFragmentsetShareBtClicktListener(this);
        Bundle args = getArguments();
        // Requires arguments holding a String "id"; a null getArguments() would throw here.
        tabContentId = (String) args.get("id");
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        // Created before the request so the callbacks can dismiss it.
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

        initView(view);
        httpRequest = new HttpRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("tabContentId", tabContentId);
        params.put("jsoncallback", "vzmappcallback");
        params.put("hasBar", CommonUtils.getHasBar(activity));

        // Same action path and parameters as the layout5 detail screen.
        requestUrl = new StringBuffer().append(serverUrl)
                .append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(CommonUtils2.getString(activity,
                    R.string.str_loading));
        }
        // The response arrives at httpRequestDidFinish or httpRequestDidFail on this fragment.
        httpRequest.post(this, requestUrl, params);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides the share button shown in onCreateView.
        appsFragmentsetShareBtINVISIBLE();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Expects infos to be set; both callers check this before calling.
     */
    public void refreshView() {
        String actScheduleStr = infos.getBriefDescription();
        // With no phone number the call button is made INVISIBLE, not GONE, so it keeps its space.
        if(infos!=null&&!TextUtils.isEmpty(infos.getPhone())){
            telButton.setVisibility(View.VISIBLE);
        }else{
            telButton.setVisibility(View.INVISIBLE);
        }
        // The stringIsEmpty check below sets this button's visibility again, using GONE instead of
        // INVISIBLE.
        if(infos!=null&&!TextUtils.isEmpty(infos.getURL())){
            mapButton.setVisibility(View.VISIBLE);
        }else{
            mapButton.setVisibility(View.INVISIBLE);
        }
        
        
        String filteredSchedule = CommonUtils2.filterHtmlEncoding(actScheduleStr);

        CommonUtils.delHTMLTag(filteredSchedule);
        // Loads the detail HTML as UTF-8 text/html with an empty base URL.
        descriptionView.loadDataWithBaseURL("", infos.getDetailDescription(),
                "text/html", "UTF-8", "");
        titleView.setText(infos.getTitle());
        // HTML tags are stripped from the brief description and its encoding is filtered, so the
        // text view shows plain text.
        descView.setText(CommonUtils2.filterHtmlEncoding(CommonUtils
                .delHTMLTag(infos.getBriefDescription())));
        // Uses the same size arguments as the list rows.
        ImageLoader2.setBitmapWithURL(pictureView, infos.getPicture1(),160, 120);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descView
                .getLayoutParams();
        // The description's right margin is 50dp when the link button is gone and 80dp when it
        // shows, converted to pixels through dip2px.
        if (CommonUtils2.stringIsEmpty(infos.getURL())) {
            mapButton.setVisibility(View.GONE);
            params.rightMargin = DensityUtils.dip2px(activity, 50.0F);
        } else {
            mapButton.setVisibility(View.VISIBLE);
            params.rightMargin = DensityUtils.dip2px(activity, 80.0F);
        }
        // Reassigning the params makes the view apply the changed margin.
        descView.setLayoutParams(params);
    }

    /**
     * The share dialog is kept so showShareDialog can check whether it is already showing.
     */
    Dialog shareDialog;
    ShareManager configManager = ShareManager.getInstance();

    /**
     * Closes the loading dialog from appsShareBtClickt and opens the grid share dialog with the
     * four share strings, showing it only if it is not already up.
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
