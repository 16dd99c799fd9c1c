/*
 * Shows a posted photo-info entry: its title, creation time, HTML description, a resized picture
 * and the publisher's name, with buttons to collect, call, open the publisher's shop page and
 * publish a new post. onCreate builds the detail and member endpoints from the server address.
 * onResume either redraws an already loaded page or posts a detail request. httpRequestDidFinish
 * parses the reply into pageInfo, draws it and, when a member id is present, chains a member
 * request that fills the publisher label. Both requests share one HttpRequest and one loading
 * dialog, and replies are told apart by comparing actionUrl with the two endpoints. When caching
 * is configured, raw replies are saved under URL and id, and failures fall back to those saved
 * entries. onCreateView must have run initView before any refresh, because every refresh writes to
 * those views.
 */
package com.quamerio.base.lynx.post;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ShareBtClickListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 描述:-----攻略信息详情：图片信息-----<br>
*/
@SuppressLint("ValidFragment")
public class LynxPhoto_Info_Post_TabLayout1DetailFragment extends AppsNormalFragment implements OnClickListener,
        ShareBtClickListener, HttpRequestListener, LoadingCancelListener

{
  /**
   * Base address; detailUrl and memberUrl are built from it, and incoming replies are matched
   * against them.
   */
  private String server;
  private String detailUrl;
  private String memberUrl;
  /**
   * Sent as tabContentId and used as the cache key for the detail reply; the constructors without
   * it leave it null.
   */
  public String contentId;
  private String postTabId;

  private ScrollView scrollView;
  private WebView descriptionWebView;
  private AppsImageView descriptionImage;
  private TextView titleView;
  private TextView phoneView;
  private TextView collectView;
  boolean collected = false;
  private TextView publishView;
  private TextView timeView;
  /**
   * Null until the detail reply is parsed or read from cache; onResume uses it to choose between
   * redrawing and requesting.
   */
  private SQPageInfo pageInfo;
  private AppsEmptyView emptyView;
  HttpRequest requester;
  FragmentActivity activity;


  private String title;
  /**
   * Read from configuration in onCreate; it gates both saving replies and falling back to saved
   * ones.
   */
  protected Boolean cacheEnabled = false;

  Dialog shareDialog;
  ShareManager configManager;

  private MemberVo memberVo;
  private TextView publishInforView;
  /**
   * Set in initView from the screen width; used both as the picture view's height and in the
   * picture's size suffix.
   */
  int imageHeight;

  @SuppressLint("ValidFragment")
  public LynxPhoto_Info_Post_TabLayout1DetailFragment()
  {
    super();
  }



  @SuppressLint("ValidFragment")
  public LynxPhoto_Info_Post_TabLayout1DetailFragment(AppsRootFragment nav, int pageIndex)
  {
    super(nav, pageIndex);
  }



  @SuppressLint("ValidFragment")
  public LynxPhoto_Info_Post_TabLayout1DetailFragment(AppsRootFragment nav, int pageIndex, String contentId)
  {
    super(nav, pageIndex);
    this.contentId = contentId;
  }


  protected LoadingDialog loadingDialog;

  /**
   * The activity and cache flag are read before super.onCreate, and a "title" argument is stored
   * only to choose the page title in onResume.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    activity = getActivity();
    cacheEnabled = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
            "OpenCache", false, 2);
    server = AppsDataInfo.getInstance(activity).getServer();
    loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

    StringBuffer sb = new StringBuffer();
    detailUrl = sb.append(server).append("/wc_mg/tabs_getPhotoInfoTab.action").toString();
    sb = new StringBuffer();
    memberUrl = sb.append(server).append("/wc_mg/tabs_getMember.action").toString();
    // Tab id sent with the detail request; the member request uses fragmentInfo's tab id instead.
    postTabId = CommonUtils.getPostFragmentInfo(activity).getCustomizeTabId();
    if (getArguments() != null)
    {
      title = getArguments().getString("title");
    }
    super.onCreate(savedInstanceState);


    configManager = ShareManager.getInstance();
  }



  /**
   * The message is set after show(), and the click listener is given the dialog so it can close
   * it.
   */
  private void showMessageDialog(String message)
  {
    final MessageDialog dialog = new MessageDialog(activity, 1);
    dialog.show();
    dialog.setDialogMessage(message);

    dialog.setDialogBtClickinterfaceListen(new MessageDialogClickListener(this, dialog));

  }

  /**
   * The share button is shown and wired to this fragment here and hidden again in onDestroyView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_base_lynx_post_tab_info_view_detail, container, false);
    appsFragmentsetShareBtVisiable();
    appsFragmentsetShareBtClicktListener(this);
    server = AppsDataInfo.getInstance(activity).getServer();
    loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);


    StringBuffer sb = new StringBuffer();

    initView(v);
    return v;
  }

  @Override
  public void onDestroyView()
  {
    appsFragmentsetShareBtINVISIBLE();
    super.onDestroyView();
  }

  /**
   * On return to the fragment an existing pageInfo is redrawn without a network call; the member
   * is redrawn or, if missing but a member id exists, requested again.
   */
  @Override
  public void onResume()
  {
    if (pageInfo != null)
    {
      refreshView();
      if (memberVo != null)
      {
        refreshCompanyOrPersonViewUI();
      } else if(!TextUtils.isEmpty(pageInfo.getMemberId())){
       requestMemberInfo();
      }
    }
    else
    {


        // First load: the detail reply arrives in httpRequestDidFinish or httpRequestDidFail,
        // which also dismiss the loading dialog shown below.
        requester = new HttpRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("tabContentId", contentId);
        params.put("jsoncallback", "vzmappcallback");
        params.put("customizetabId", postTabId);
        params.put("hasBar", CommonUtils.getHasBar(activity));


        StringBuffer sb = new StringBuffer();

        if (loadingDialog != null)
        {
          loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
        }

        requester.post(this, detailUrl, params);


    }
    super.onResume();
    // A non-empty title argument switches the title to the generic posts string; otherwise the
    // post tab's own title is used.
    if (!TextUtils.isEmpty(title))
    {
      super.setTitle(activity.getResources().getString(R.string.sq_Posts));
    }
    else
    {
      super.setTitle(CommonUtils.getPostFragmentInfo(activity).getTitle());
    }
  }

  /**
   * Needs a non-null pageInfo with a member id, so it is only called after the detail has been
   * parsed. It reuses the detail requester when one exists.
   */
  private void requestMemberInfo()
  {
    if (requester == null)
    {
      requester = new HttpRequest(activity);

    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("customizetabId", this.fragmentInfo.getCustomizeTabId());
    params.put("jsoncallback", "vzmappcallback");
    params.put("memberId", this.pageInfo.getMemberId());
    StringBuffer sb = new StringBuffer();

    if (loadingDialog != null)
    {
      loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
    }

    requester.post(this, memberUrl, params);
    Log.i("cx", "UserURL######-----" + memberUrl);
    Log.i("cx", "params#####------------" + params);
  }


  /**
   * 共享对话框
   * 
   * @param tilte
   * @param text
   * @param imagePath
   * @param url
   * @param silent
   */
  public void showShareDialog(String tilte, String text, String imagePath, String url, boolean silent)
  {
    // Closes the loading dialog opened by appsShareBtClickt before the grid dialog appears.
    loadingDialog.dismiss();

    shareDialog = CommonUtils.showGridDialog1(activity, new ShareDialogListener(this, tilte, text, imagePath, url));

    if (!shareDialog.isShowing())
    {
      shareDialog.show();
    }

  }
  /**
   * Builds "title description......suffix" within a budget of 140 word counts. The budget loses 30
   * when the picture is cached locally, and then loses the count of title plus suffix. For
   * example, with a cached picture and a title plus suffix count of 20, 90 remain, so a
   * description counting 150 is cut with splitString(description, 180). Returns an empty string
   * before pageInfo is loaded.
   */
  public String getShareDesContent()
  {
    String share_content = "";

    if (pageInfo != null)
    {

      String description = pageInfo.getDetailDescription();
      String simpleDes = pageInfo.getTitle();
      if (!TextUtils.isEmpty(description))
      {
        // HTML tags and encodings are stripped so only plain text goes into the share text.
        description = CommonUtils2.filterHtmlTag(description);
        description = CommonUtils2.filterHtmlEncoding(description);

      }

      String firstPart = pageInfo.getTitle();


      String lastPart = this.activity.getResources().getString(R.string.share_extra) + "\"" + AppsProjectInfo.getInstance(activity).getAppName().toString() + "\"!";

      int contentCount = 140;
      File file = null;
      if (!TextUtils.isEmpty(pageInfo.getPicture1()))
      {

        // The local copy is looked for under the app's cachedImages directory, using the part of
        // the picture URL after the last "/", e.g. "p/a.jpg" gives "a.jpg".
        String path = BitmapCache.getInstance().getStoragePath(this.activity, this.activity.getPackageName() + "/cachedImages");
        file = new File(path + "/" + pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));


      }

      if (file != null && file.exists())
      {
        contentCount = contentCount - 30;
      }

      int tempCount = CommonUtils2.getWordCount(firstPart + lastPart);


      contentCount = contentCount - tempCount;

      if (!TextUtils.isEmpty(description))
      {
        int desLength = description != null ? CommonUtils2.getWordCount(description) : 0;
        if (desLength > contentCount)
        {
          // substring to String desc

          description = CommonUtils2.splitString(description, contentCount * 2);


        }
      }

      share_content = firstPart + " " + description + "......" + lastPart;
    }

    return share_content;
  }

  /**
   * Returns the cached picture's path only when that file exists, otherwise null.
   */
  public String getSharePicLocalPath()
  {
    String path = null;

    if (pageInfo != null)
    {
      if (!TextUtils.isEmpty(pageInfo.getPicture1()))
      {
        String PathMothed = BitmapCache.getInstance().getStoragePath(this.activity, this.activity.getPackageName() + "/cachedImages");

        File file = new File(PathMothed

        + "/" + pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));

        if (file.exists())
        {
          path = file.getPath();
        }

      }

    }

    return path;
  }

  /**
   * Decodes the cached picture from its local path; null when there is no page, no picture or no
   * cached file.
   */
  public Bitmap getSharePic()
  {

    Bitmap bitmap = null;

    if (pageInfo != null)
    {
      if (!TextUtils.isEmpty(pageInfo.getPicture1()))
      {
        String PathMothed = BitmapCache.getInstance().getStoragePath(this.activity, this.activity.getPackageName() + "/cachedImages");

        File file = new File(PathMothed

        + "/" + pageInfo.getPicture1().substring(pageInfo.getPicture1().lastIndexOf("/") + 1));

        if (file.exists())
        {
          bitmap = ImageLoader3.loadBitmapFromUrl(file.getPath());
        }

      }
    }
    else
    {
      bitmap = null;
    }


    return bitmap;
  }

  /**
   * Called with false when the detail request fails and caching is on, which selects the
   * no-network view. A cached page replaces pageInfo, starts loading its share picture and is
   * drawn. Without a cached page, or with caching off, the scroll view is swapped for the empty
   * view.
   */
  public void DealCacheView(boolean isEmptyData)
  {
    if (cacheEnabled)
    {
      SQPageInfo sqPageInfo = ReadCacheDate();
      if (sqPageInfo != null)
      {
        pageInfo = sqPageInfo;
        if (pageInfo != null)
        {
          if (!TextUtils.isEmpty(pageInfo.getSharePic()))
          {
            imageLoader.loadBitmap(activity, pageInfo.getSharePic(), null, new SharePicLoadListener(this), true);
          }

          refreshView();
        }
      }
      else
      {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        if (isEmptyData)
        {
          emptyView.setEmptyContentShow();
        }
        else
        {
          emptyView.setNotNetShow();
        }
      }
    }
    else
    {
      emptyView.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);

      if (isEmptyData)
      {
        emptyView.setEmptyContentShow();
      }
      else
      {
        emptyView.setNotNetShow();
      }
    }
  }

  /**
   * A cached member replaces memberVo only when one is found; otherwise any member already held is
   * redrawn unchanged.
   */
  public void DealMemberVoCacheView()
  {
    if (cacheEnabled)
    {
      MemberVo temp = ReadMemberVoCacheDate();
      if (temp != null)
      {
        memberVo = temp;
      }
    }
    if (memberVo != null)
    {
      refreshCompanyOrPersonViewUI();
    }
  }

  /**
   * The loading dialog is dismissed for both requests. An empty result is ignored, so no empty
   * view is shown for it.
   */
  @Override
  public void httpRequestDidFinish(HttpRequest httpRequest, String actionUrl, String result)
  {
    onCancelLoadingDialog();
    if (!TextUtils.isEmpty(result))
    {

      if (actionUrl.equals(detailUrl))
      {


        try
        {
          if (cacheEnabled)
          {
            // The raw reply is saved before parsing, under detailUrl and contentId, the same key
            // ReadCacheDate reads.
            CacheDatabase.defaultManager().saveAndClear(activity, detailUrl,
                    contentId, result, 1);
          }
          
          JSONObject obj = CommonUtils.subStringToJSONObject(result);
          if (obj != null)
          {
            pageInfo = SQPageInfo.createSQPageInfoFromJSON(obj);
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }

        // If parsing failed, pageInfo keeps its earlier value; on a first load that is null, which
        // leads to the empty-content view.
        if (pageInfo != null)
        {
          if (!TextUtils.isEmpty(pageInfo.getPicture1()))
          {
            imageLoader.loadBitmap(activity, pageInfo.getPicture1(), null, new PictureLoadListener(this), true);
          }

         refreshView();

         // The member request is chained here so it always follows a parsed detail that has a
         // member id.
         if(!TextUtils.isEmpty(pageInfo.getMemberId())){
           requestMemberInfo();
         }
          
        }
        else
        {
          scrollView.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
          emptyView.setEmptyContentShow();
        }
      }
      else  if (actionUrl.equals(memberUrl))
      {
        JSONObject object = CommonUtils.subStringToJSONObject(result);

        if (cacheEnabled)
        {
          // Saved under memberUrl and the page's member id, the key ReadMemberVoCacheDate reads.
          CacheDatabase.defaultManager().saveAndClear(activity, memberUrl,
                  pageInfo.getMemberId(), result, 1);
        }

        if (object != null)
        {
          memberVo = MemberVo.createFromJSON(object);
          if (memberVo != null)
          {
            refreshCompanyOrPersonViewUI();
          }
        }
      }
    }
  }

  /**
   * A failed detail falls back to the cache or shows the no-network view. A failed member request
   * only tries the cached member when caching is on.
   */
  @Override
  public void httpRequestDidFail(HttpRequest httprequest, String actionUrl)
  {
    onCancelLoadingDialog();
    if (actionUrl.equals(detailUrl))
    {
      if (cacheEnabled)
      {
        DealCacheView(false);
      }
      else
      {
        scrollView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setNotNetShow();
      }
    }
    else if (cacheEnabled)
    {

      DealMemberVoCacheView();
    }


  }

  /**
   * Only the surname is shown as the publisher; a null memberVo leaves the label as it is.
   */
  public void refreshCompanyOrPersonViewUI()
  {

    if (memberVo != null)
    {
      publishView.setText(memberVo.getSurname());
    }
  }

  /**
   * Needs a non-null pageInfo and views bound by initView. The collect icon reflects what
   * CollectDao has stored for the page id.
   */
  public void refreshView()
  {
    if (CollectDao.defaultDao().isCollected(activity, pageInfo.getId()))
    {
      collected = true;
      collectView.setBackgroundResource(R.drawable.gongqiu_collect);
    }
    else
    {
      collectView.setBackgroundResource(R.drawable.gongqiu_uncollect);
    }

    String description = pageInfo.getDetailDescription();
    if (!TextUtils.isEmpty(description))
    {
      description = CommonUtils2.filterHtmlEncoding(description);
      description = CommonUtils.delHTMLTag(description);
      // The description is loaded into the WebView as HTML, and the WebView, hidden by initView,
      // is only shown when there is a description.
      descriptionWebView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");
      descriptionWebView.setVisibility(View.VISIBLE);
    }

    titleView.setText(pageInfo.getTitle());
    this.timeView.setText(pageInfo.getCreateDate());

    if (!TextUtils.isEmpty(pageInfo.getPicture1()))
    {
      descriptionImage.setVisibility(View.VISIBLE);

      // A size suffix is inserted before the file extension. For example, with a screen width of
      // 720 and an imageHeight of 960, "p/a.jpg" becomes "p/a_r720x960.jpg".
      String sizeSuffix = String.format("_r%dx%d", AppsSplashActivity.screenWidth, imageHeight);
      String pictureUrl = pageInfo.getPicture1();
      String orgUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
      orgUrl = orgUrl + sizeSuffix;
      orgUrl = orgUrl + pictureUrl.substring(pictureUrl.lastIndexOf("."), pictureUrl.length());
      descriptionImage.startLoadImage(orgUrl, 0, true);
    }
    else
    {
      descriptionImage.setVisibility(View.GONE);
    }
  }

  /**
   * Collecting and publishing first send a user who is not logged in to the member page and stop
   * there.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.sq_collect:
        if (!CommonUtils.isLogin(activity))
        {
          CommonUtils.JumpToMember(activity);
          return;
        }

        if (pageInfo != null)
        {
          Map<String, String> entity = new HashMap<String, String>();
          entity.put("tabId", CommonUtils.getPostFragmentInfo(activity).getCustomizeTabId());
          entity.put("productId", pageInfo.getId());
          entity.put("picture", pageInfo.getPicture1());
          entity.put("title", pageInfo.getTitle());
          entity.put("phone", pageInfo.getPhone());
          entity.put("briefDescription", pageInfo.getBriefDescription());
          entity.put("detailDescription", pageInfo.getDetailDescription());
          CollectDao collectDao = CollectDao.defaultDao();

          int ret = collectDao.collect(activity, entity);
          LogUtils.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entity + " |");
          // 1: collected, 3: collection cancelled, 0: failed
          if (ret == 1)
          {
            collected = true;
            collectView.setBackgroundResource(R.drawable.gongqiu_collect);
            showMessageDialog(activity.getResources().getString(R.string.collect_success));
            Intent mIntent = new Intent();
            mIntent.setAction(activity.getPackageName() + " : reloadCollectListData");

            activity.sendBroadcast(mIntent);
          }
          else if (ret == 3)
          {
            collectView.setBackgroundResource(R.drawable.gongqiu_uncollect);
            showMessageDialog(activity.getResources().getString(R.string.collect_cancel_success));
            SendBroast();

          }
          else if (ret == 0)
          {
            showMessageDialog(activity.getResources().getString(R.string.collect_faile));
          }
        }

        break;

      case R.id.sq_phone:
        try
        {

          if (pageInfo != null)
          {
            if (!TextUtils.isEmpty(pageInfo.getPhone()))
            {
              // Starts a direct call; any exception, such as a refused call, is swallowed so the
              // tap does nothing.
              Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pageInfo.getPhone()));
              activity.startActivity(intent);
            }
          }

        }
        catch (Exception e)
        {
          // do nothing
        }

        break;

      case R.id.sq_publish:
        // 跳转到商家信息
        if (pageInfo != null)
        {
          // Opens the publisher's shop page, passing the page's branch id under "Id".
          Bundle bundle = new Bundle();
          Home_PageLayaoutBaseLynxFragmentShopDetail shopDetail =
            new Home_PageLayaoutBaseLynxFragmentShopDetail();
          shopDetail.setFromSQSupply_Demand(true);
          bundle.putString("Id", pageInfo.getBranchInfoId());
          shopDetail.setArguments(bundle);
          navigationFragment.pushNext(shopDetail, true);
          shopDetail.fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(activity);
        }
        break;

      case R.id.pushlish_infor:
        if (!CommonUtils.isLogin(activity))
        {
          CommonUtils.JumpToMember(activity);
          return;
        }
        // The publish page gets a new info object with the tab id, title, system tab name and
        // layout copied from this fragment's info.
        AppsFragmentInfo fragInfo = new AppsFragmentInfo();
        fragInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
        fragInfo.setTitle(fragmentInfo.getTitle());
        fragInfo.setSysTabName(fragmentInfo.getSysTabName());
        fragInfo.setLayout(fragmentInfo.getLayout());
        LynxPhoto_Info_Post_TabLayout1PulishFragment pulishFragment = new LynxPhoto_Info_Post_TabLayout1PulishFragment(navigationFragment, 0);
        navigationFragment.pushNext(pulishFragment, true);
        pulishFragment.fragmentInfo = fragInfo;

        break;
    }

  }


  /**
   * The action ends with the app id, so only receivers registered for this app's post collections
   * get it.
   */
  public void SendBroast()
  {
    String action = "lynxPostCollect" + AppsProjectInfo.getInstance(activity).appID;
    Intent intent = new Intent(action);
    activity.sendBroadcast(intent);
  }

  /**
   * Looks up and wires the views. The WebView starts hidden until refreshView finds a description,
   * and the picture view's height is fixed to imageHeight.
   */
  public void initView(View v)
  {
    scrollView = (ScrollView) v.findViewById(R.id.sq_scrollview);

    emptyView = (AppsEmptyView) v.findViewById(R.id.sq_detail_empty);

    descriptionWebView = (WebView) v.findViewById(R.id.sq_description);
    descriptionWebView.setBackgroundColor(Color.WHITE);


    descriptionWebView.setVisibility(View.GONE);
    descriptionImage = (AppsImageView) v.findViewById(R.id.sq_description_image);

    imageHeight = CommonUtils2.fitScreenWidth(activity, 1.3333334f);
    descriptionImage.getLayoutParams().height = imageHeight;

    titleView = (TextView) v.findViewById(R.id.sq_description_title);

    phoneView = (TextView) v.findViewById(R.id.sq_phone);

    collectView = (TextView) v.findViewById(R.id.sq_collect);

    phoneView.setOnClickListener((OnClickListener) this);
    collectView.setOnClickListener((OnClickListener) this);

    publishView = (TextView) v.findViewById(R.id.sq_publish);
    publishView.setOnClickListener((OnClickListener) this);

    timeView = (TextView) v.findViewById(R.id.sq_time);

    publishInforView = (TextView) v.findViewById(R.id.pushlish_infor);
    publishInforView.setOnClickListener(this);

  }

  /**
   * Also the callback for cancelling the loading dialog, since the dialog is built with this
   * fragment as its listener.
   */
  @Override
  public void onCancelLoadingDialog()
  {
    if (loadingDialog != null)
    {
      loadingDialog.dismiss();
    }
  }

  /**
   * Does nothing until pageInfo is loaded. The callback gets the app name, the post title and the
   * share link, and showShareDialog later closes the loading dialog shown here.
   */
  @Override
  public void appsShareBtClickt(Button v)
  {
    if (pageInfo == null)
    {
      return;
    }
    String titlestr = getString(R.string.app_name);
    String description = pageInfo.getTitle();
    String url = pageInfo.getShareLink();
    loadingDialog.show();

    WXShareBean.createWXShareBean(activity, false, new ShareCallback(this, titlestr, description, url));

  }

  /**
   * Null when caching is off or nothing is stored under detailUrl and contentId.
   */
  public SQPageInfo ReadCacheDate()
  {
    SQPageInfo temp = null;
    if (cacheEnabled)
    {
      temp = CacheDatabase.defaultManager().ReadSQPhotoInfoDetailfromDetailCache(activity, detailUrl,
              contentId);
    }

    return temp;
  }

  /**
   * Reads pageInfo's member id, so pageInfo must already be set; null when caching is off or
   * nothing is stored.
   */
  public MemberVo ReadMemberVoCacheDate()
  {
    MemberVo entity = null;
    if (cacheEnabled)
    {
      entity = CacheDatabase.defaultManager().ReadMemberVoCache(activity, memberUrl,
              pageInfo.getMemberId());
    }

    return entity;
  }

}
