/*
 * Lets a user compose and publish a post with a title, phone, description, a supply or buy type
 * and an optional photo, inside a navigation stack hosted by an AppsFragmentActivity. onCreate
 * must run before onCreateView because it sets the activity, layout params and loading dialog the
 * view code relies on. Photos come from the camera (takePhoto) or the gallery, and both routes end
 * in onActivityResult, which stores paths in the static PhotoPathHolder and starts an
 * UploadImageTask. submitPost sends the form through HttpRequest with this fragment as listener,
 * so the reply arrives in httpRequestDidFinish or httpRequestDidFail, which dismiss the loading
 * dialog and re-enable the submit button. uploadImage is a separate blocking multipart upload that
 * records the returned url in imageUrl and sets uploadLimitReached.
 */
package com.quamerio.base.lynx.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * The class has no no-argument constructor, only one that takes the owning navigation fragment and
 * an index, so lint's ValidFragment check is suppressed here.
 */
@SuppressLint("ValidFragment")
public class LynxPhoto_Info_Post_TabLayout1PulishFragment extends AppsNormalFragment implements View.OnClickListener,
        HttpRequestListener , LoadingCancelListener {



   /**
    * The host activity's navigation bar. settingView is added to it in onCreateView and has to be
    * taken out again on destroy, or it stays in the bar after this fragment is gone.
    */
   private RelativeLayout navigationView;
   
   private View settingView;
    /**
     * Match-parent in both directions. It is built in onCreate and used only to add settingView to
     * the navigation bar.
     */
    RelativeLayout.LayoutParams layoutParams;
    
    
    FragmentActivity activity;
    
    EditText phoneInput, contentInput, titleInput;
    TextView supplyTab, buyTab, pushPhotoView, takePhotoView;
    AppsFitnessImageView photoImage;
    View supplyLine, buyLine;
    Button submitButton;
    
    private TextView myPostsView;
    
    private Resources resources;
    /**
     * Set from the "url" field of an upload reply and cleared to null after a successful submit or
     * by clearImageUrl.
     */
    String imageUrl = "";
    /**
     * The "type" value sent with a post. setSupply_orBuyBG sets it to 2 for supply and 1 for buy.
     */
    int postType = 2;
    /**
     * Read once in onCreate and sent as the "customizeTabId" parameter of every submit.
     */
    String customizeTabId;

    private final String imageMimeType = "image/*";
    /**
     * Compared against the request code in onActivityResult to recognise a gallery pick.
     */
    private final int pickImageRequestCode = 2;

    protected LoadingDialog loadingDialog;

    @SuppressLint("ValidFragment")
    public LynxPhoto_Info_Post_TabLayout1PulishFragment(AppsRootFragment navigationFragment, int index) {
        super(navigationFragment, index);
    }

    /**
     * The directory where camera photos are written: the external storage root, a separator, then
     * the package name. It is filled in onCreate.
     */
    String tempDirectory = null;
    /**
     * onActivityResult compares the incoming request code against this value to recognise a camera
     * result.
     */
    private final int captureRequestCode = 1;
    /**
     * Equal to Activity.RESULT_CANCELED (0). onActivityResult ignores results with this code
     * entirely.
     */
    private int resultCanceled = 0;
    private final int resultOk = 1;
    private final int maxFileSize = 500 * 1000;
    private final String tempFileName = "xinpu_temp.jpg";

    /**
     * Chooses which tab setSupply_orBuyBG highlights and therefore which postType is sent: true
     * gives 2, false gives 1.
     */
    boolean isSupplyType = true;

    /* Maximum number of photos has been reached */
    boolean uploadLimitReached = false;

    private final Handler handler = new PublishHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Passes this fragment as the cancel listener, so cancelling the dialog calls
        // onCancelLoadingDialog, which dismisses it.
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
        tempDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getPackageName();
        
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        customizeTabId = CommonUtils.getPostFragmentInfo(activity).getCustomizeTabId();
     
    }

  

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_lynxcpost_tab_info_view_pulish, container, false);
        
        // Assumes the host activity is an AppsFragmentActivity. Any other host fails here with a
        // ClassCastException.
        navigationView = (RelativeLayout) ((AppsFragmentActivity)activity).appsFragmentGetNavigationView();
       
        // Inflated without a parent and then attached to the shared navigation bar with
        // match-parent params. Its myPosts entry is the only view that reports clicks to this
        // fragment's own onClick.
        settingView = inflater.inflate(R.layout.fragment_base_lynx__post_info_view_pulish_setting, null);
        navigationView.addView(settingView, layoutParams);
        myPostsView = (TextView) settingView.findViewById(R.id.myPosts);
        myPostsView.setOnClickListener(this);
        pushPhotoView = (TextView) view.findViewById(R.id.user_flexiform_push_photo);
        takePhotoView = (TextView) view.findViewById(R.id.user_flexiform_take_photo);
        supplyLine = view.findViewById(R.id.supply_bt_line);
        buyLine = view.findViewById(R.id.buy_bt_line);
        supplyTab = (TextView) view.findViewById(R.id.sq_supply);
        buyTab = (TextView) view.findViewById(R.id.sq_buy);
        photoImage = (AppsFitnessImageView) view.findViewById(R.id.sq_publish_image);
        titleInput = (EditText) view.findViewById(R.id.sq_publish_title);
        phoneInput = (EditText) view.findViewById(R.id.sq_publish_phone);
        contentInput = (EditText) view.findViewById(R.id.sq_publish_content);
        submitButton = (Button) view.findViewById(R.id.sq_pulish_mysumbit);
        

        // Every other tappable control on the form shares a single PublishClickListener built
        // around this fragment.
        PublishClickListener listener = new PublishClickListener(this);
        supplyTab.setOnClickListener(listener);
        buyTab.setOnClickListener(listener);
        photoImage.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        pushPhotoView.setOnClickListener(listener);
        takePhotoView.setOnClickListener(listener);
        resources = activity.getResources();
        
        return view;
    }

    @Override
    public void onDestroyView() {
    	
    	// Hides the keyboard for each of the three inputs while their window tokens are still
    	// valid, before the view hierarchy is torn down.
    	CommonUtils2.hideKeyboard(activity, titleInput.getWindowToken());
		CommonUtils2.hideKeyboard(activity, phoneInput.getWindowToken());
		CommonUtils2.hideKeyboard(activity, contentInput.getWindowToken());

        // Removes this fragment's bar content so the next fragment shown in the same navigation
        // bar does not inherit it.
        if(navigationView != null && settingView != null){
        	navigationView.removeView(settingView);
        }

        
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repeats the removal on destroy as well, in case the view teardown path was not taken.
        if(navigationView != null && settingView != null){
        	navigationView.removeView(settingView);
        }
         super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and restores the tab highlight and postType from isSupplyType
        // every time the fragment returns to the foreground.
        setSupply_orBuyBG();
        super.onResume();
        setTitle(activity.getResources().getString(R.string.publish_information));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

 

    
    /**
     * Syncs the underline colours, label colours and postType with isSupplyType. For example, when
     * isSupplyType is true, postType becomes 2, the supply underline turns new_red, the buy
     * underline turns white, the supply label becomes black and the buy label uses
     * sq_publish_color. The views are looked up in onCreateView, so this must not be called before
     * it.
     */
    public void setSupply_orBuyBG() {
        if (isSupplyType) {
            postType = 2;
            supplyLine.setBackgroundColor(getResources().getColor(R.color.new_red));
            buyLine.setBackgroundColor(getResources().getColor(R.color.white));
            supplyTab.setTextColor(activity.getResources().getColor(R.color.black));
            buyTab.setTextColor(activity.getResources().getColor(R.color.sq_publish_color));
        } else {
            postType = 1;
            supplyLine.setBackgroundColor(getResources().getColor(R.color.white));
            buyLine.setBackgroundColor(getResources().getColor(R.color.new_red));
            buyTab.setTextColor(activity.getResources().getColor(R.color.black));
            supplyTab.setTextColor(activity.getResources().getColor(R.color.sq_publish_color));
        }
    }

    /**
     * Shows a dialog with the given text, sets the message after show(), and hands the dialog to a
     * MessageDialogListener so it can react to the button.
     */
    static void showMessageDialog(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment, String message) {
        MessageDialog m = new MessageDialog(fragment.activity, 1);
        m.show();
        m.setDialogMessage(message);
        m.setDialogBtClickinterfaceListen(new MessageDialogListener(fragment, m));
    }

    /**
     * Builds the form parameters and posts them asynchronously. "pic" is added only when picture
     * is non-empty, memberId is read from the MicroMallloginFile config, and the loading dialog is
     * shown only if it is not already visible. The outcome is delivered to httpRequestDidFinish or
     * httpRequestDidFail on this fragment.
     */
    static void submitPost(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment, String title, String phone,
            String description, String picture, int type) {
        String destUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/wc_mg/mctab_addPhotoInfoTab.action";
        Map<String, String> params = new HashMap<>();
        params.put("customizeTabId", fragment.customizeTabId);
        params.put("appId", AppsProjectInfo.getInstance(fragment.activity).getAppID());
        params.put("merchantId", AppsProjectInfo.getInstance(fragment.activity).getMerchantID());
        params.put("title", title);
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        params.put("detailDescription", description);
        if (!TextUtils.isEmpty(picture)) {
            params.put("pic", picture);
        }
        String memberId = (String) ConfigUtils.readConfig(fragment.activity, "MicroMallloginFile", "memberId", null, 5);
        Log.i("memberId", memberId);
        params.put("memberId", memberId);
        try {
            if (!fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.show(CommonUtils2.getString(fragment.activity, R.string.sumbiting));
            }
            new HttpRequest(fragment.activity).post(fragment, destUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("cx", "destUrl---***" + destUrl);
        Log.i("cx", "params****" + params);
    }

    /**
     * Starts the camera with its output pointed at a new file in tempDirectory, creating the
     * directory when it is missing. The file path is stored in PhotoPathHolder.imagePath before
     * the camera starts, because the camera result does not include it and onActivityResult reads
     * it from there.
     */
    static void takePhoto(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment) {
        if (!StorageUtils.isHasSdcard()) {
            Toast.makeText(fragment.activity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
        } else {
            try {
                File directory = new File(fragment.tempDirectory);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File photoFile = new File(directory, PhotoUtils.createPhotoName());
                PhotoPathHolder.imagePath = photoFile.getAbsolutePath();
                Uri uri = Uri.fromFile(photoFile);
                intent.putExtra("orientation", 0);
                intent.putExtra("output", uri);
                // the request code carries this fragment's tag so the result can be routed back to it
                int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 1;
                // When the activity is embedded in a parent activity, the camera is started from
                // the parent so the result goes there. A non-numeric unique tag makes parseInt
                // throw, and the catch below only prints the stack trace, so the camera never
                // opens.
                if (fragment.activity.getParent() == null) {
                    fragment.activity.startActivityForResult(intent, requestCode);
                } else {
                    fragment.activity.getParent().startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears imageUrl and always returns null.
     */
    static String clearImageUrl(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment) {
        fragment.imageUrl = null;
        return null;
    }

    /**
     * Resets the upload-limit flag and always returns false.
     */
    static boolean clearUploadLimitReached(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment) {
        fragment.uploadLimitReached = false;
        return false;
    }

    /**
     * Blocking multipart upload of the image at imgPath together with appId and the stored token.
     * Because it makes a synchronous HTTP call, it must run off the main thread. It returns the
     * reply's "status" boolean, and as side effects it sets imageUrl and uploadLimitReached. It
     * returns false on an empty path, an empty reply, or any exception.
     */
    final boolean uploadImage(String imgPath) {
        boolean isSuccess = false;
        String msg = null;
        String token = (String) ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5);
        String result = "";
        StringBuffer reply = new StringBuffer();
        String destUrl = AppsDataInfo.getInstance(activity).getServer() + "/wc_mg/imageUpload_uploadImage.action";
        MultipartEntity multi = new MultipartEntity();
        try {
            multi.addPart("appId", new StringBody(AppsProjectInfo.getInstance(activity).appID));
            multi.addPart("token", new StringBody(token));

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient client = null;
        BufferedReader reader = null;
        try {
            // Returning here still runs the finally block, but client and reader are both still
            // null, so there is nothing to close.
            if (TextUtils.isEmpty(imgPath)) {
                return false;
            }

            File file = new File(imgPath);
            // If the file no longer exists, the request is still sent, just without a "file" part.
            if (file.exists()) {
                multi.addPart("file", new FileBody(file));
            }

            HttpPost post = new HttpPost(destUrl);
            post.setEntity(multi);

            client = new DefaultHttpClient();
            HttpResponse res = client.execute(post);
            HttpEntity entity = res.getEntity();
            InputStream is = entity.getContent();
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                reply.append(line);
            }
            Log.i("TAG", "destUrl-" + destUrl + "|" + "appId-" + AppsProjectInfo.getInstance(activity).appID);
            result = reply.toString();

            if (TextUtils.isEmpty(result)) {
                return false;
            }

            JSONObject json = new JSONObject(result);

            // imageUrl is reset before parsing so a URL from an earlier upload cannot survive. It
            // stays null when the reply has no "url" field.
            imageUrl = null;
            isSuccess = json.getBoolean("status");
            if (json.has("url")) {
                imageUrl = json.getString("url");

            }
            // Parsed in its own try so that a missing "msg" does not turn a successful status into
            // a failure.
            try {
                msg = json.getString("msg");

                // The limit flag is raised only when status is false and msg is exactly "image
                // upload too many".
                if (!isSuccess && !TextUtils.isEmpty(msg) && msg.equals("image upload too many")) {
                    uploadLimitReached = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return isSuccess;
    }

    @Override
    public void httpRequestDidFail(HttpRequest sender, final String errorMessage) {
        submitButton.setEnabled(true);
        onCancelLoadingDialog();
        MessageDialog m = new MessageDialog(activity, 1);
        m.show();
        m.setDialogMessage(R.string.sumbit_faile);
        m.setDialogLeftButText(R.string.sure);
        m.setDialogBtClickinterfaceListen(new SubmitFailDialogListener(this, m));
    }

    @Override
    public void httpRequestDidFinish(HttpRequest sender, String url, String reply) {   
    	 boolean isSuccess = false;
         onCancelLoadingDialog();
         if (!TextUtils.isEmpty(reply)) {
             int start = reply.indexOf("{");
             int end = reply.length() - 1;
             try {
                 String json = reply.substring(start, end);
                 JSONObject object = new JSONObject(json);
                 int r = object.getInt("isSuccess");
                 if (r == 1) {
                     isSuccess = true;
                 }
             } catch (Exception e) {
                 isSuccess = false;
             }
         }
    
       
         
         // On success, resets the photo view, all three inputs, both PhotoPathHolder paths and
         // imageUrl so the next post starts empty, then re-enables the button.
         if(isSuccess){
 			MessageDialog m = new MessageDialog(activity, 1);
 			m.show();
			m.setDialogMessage(R.string.sumbit_sucess);
			m.setDialogLeftButText(R.string.sure);
			m.setDialogBtClickinterfaceListen(new SubmitSuccessDialogListener(this, m));
			photoImage.setAppsFitnessImageViewImagebackgroudNull();
			photoImage.setBackgroundColor(getResources().getColor(R.color.img_bg));
			titleInput.setText("");
			phoneInput.setText("");
			contentInput.setText("");
			PhotoPathHolder.imagePath = null;
			PhotoPathHolder.uploadImagePath = null;
			imageUrl = null;
			
			submitButton.setEnabled(true);
			
			// tell the post list to refresh
			String postAction = "postinfor" + AppsProjectInfo.getInstance(activity).appID;
			// The action name is "postinfor" followed by the app id, so a receiver must register
			// for that exact string to get the refresh signal.
			Intent postIntent=new Intent(postAction);
			activity.sendBroadcast(postIntent);
		
			
         }else{
        	 // A reply that does not parse, or whose isSuccess is not 1, is reported as a failed
        	 // submit.
        	 MessageDialog m = new MessageDialog(activity, 1);
     		m.show();
     		m.setDialogMessage(R.string.sumbit_faile);
     		m.setDialogBtClickinterfaceListen(new SubmitResultFailDialogListener(this, m));
        	submitButton.setEnabled(true);
         }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final android.content.Intent data) {
        try {
            if (resultCode == resultCanceled) {
            } else {

                if (requestCode == captureRequestCode) {
                    // activity.RESULT_OK is the static Activity.RESULT_OK (-1), read through the
                    // instance.
                    if (resultCode != activity.RESULT_OK) {
                    } else {

                        // Cleared first so a failed capture cannot leave a stale upload path
                        // behind.
                        PhotoPathHolder.uploadImagePath = null;
                        // An empty path here means the path takePhoto stored is no longer set, so
                        // the upload cannot proceed.
                        if(TextUtils.isEmpty(PhotoPathHolder.imagePath)){
                        	MessageDialog m = new MessageDialog(activity, 1);
                			m.show();
                			m.setDialogMessage(R.string.operation_faile);
                			m.setDialogLeftButText(R.string.sure);
                			m.setDialogBtClickinterfaceListen(new CaptureFailDialogListener(this, m));
                          	
                        	return;
                        }
                        File sourceFile = new File(PhotoPathHolder.imagePath);

                        PhotoPathHolder.uploadImagePath = PhotoPathHolder.imagePath;
                       
                        if (!TextUtils.isEmpty(PhotoPathHolder.uploadImagePath)) {
                            new UploadImageTask(this, activity).execute();
                        }
                    }
                }

                if (requestCode == pickImageRequestCode) {
                    if (data == null) {
                        // Without an Intent there is no Uri to read, so the pick is abandoned
                        // after a toast.
                        Toast.makeText(activity, "data null", Toast.LENGTH_LONG).show();
                        return;
                    }                  
                                   	
                        
                    PhotoPathHolder.uploadImagePath = null;
                    Uri uri = data.getData();
                    // Despite its name, this holds the Uri's path, not its scheme. Paths beginning
                    // "/external" or "/storage" are resolved through CommonUtils2.getRealFilePath,
                    // and any other path is used as is.
                    String scheme = uri.getPath();
                    if (scheme.startsWith("/external") || scheme.startsWith("/storage")) {
                        PhotoPathHolder.imagePath = CommonUtils2.getRealFilePath(activity, uri);

                    } else {
                        PhotoPathHolder.imagePath = uri.getPath();
                    }
                    // The check is case-sensitive, so the path must end exactly in "jpg", "png" or
                    // "webp". For example, ".JPG" and ".jpeg" are rejected with a toast.
                    if(TextUtils.isEmpty(PhotoPathHolder.imagePath) ||(!PhotoPathHolder.imagePath.endsWith("jpg") && !PhotoPathHolder.imagePath.endsWith("png") && !PhotoPathHolder.imagePath.endsWith("webp"))){
                    	Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_LONG).show();
                    	return;
                    }
                    if(TextUtils.isEmpty(PhotoPathHolder.imagePath)){
                    	MessageDialog m = new MessageDialog(activity, 1);
            			m.show();
            			m.setDialogMessage(R.string.operation_faile);
            			m.setDialogLeftButText(R.string.sure);
            			m.setDialogBtClickinterfaceListen(new PickImageFailDialogListener(this, m));
                      	
                    	return;
                    }
                    File sourceFile = new File(PhotoPathHolder.imagePath);
                    PhotoPathHolder.uploadImagePath = PhotoPathHolder.imagePath;
                    if (!TextUtils.isEmpty(PhotoPathHolder.uploadImagePath)) {
                        new UploadImageTask(this, activity).execute();
                    }

                }
                // Passes every non-cancelled result on to the superclass, after the photo handling
                // has run.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	MessageDialog m = new MessageDialog(activity, 1);
			m.show();
			m.setDialogMessage(R.string.operation_faile);
			m.setDialogBtClickinterfaceListen(new OperationFailDialogListener(this, m));
        }
    }



    @Override
    public void onClick(View v) {
		if(v == myPostsView && !CommonUtils.isLogin(activity)){
			CommonUtils.JumpToMember(activity);
		}else{
	    	LynxPhoto_Info_Post_TabLayout1MyPostsFragment fragment1 = new LynxPhoto_Info_Post_TabLayout1MyPostsFragment();
	    	AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
	    	fragmentInfo.setCustomizeTabId(this.fragmentInfo.getCustomizeTabId());
	    	fragmentInfo.setTitle(this.fragmentInfo.getTitle());
	    	fragmentInfo.setSysTabName(this.fragmentInfo.getSysTabName());
	    	
	    	fragmentInfo.setLayout(this.fragmentInfo.getLayout());
	    	
	    	navigationFragment.pushNext(fragment1, true);
	    	
	    	fragment1.fragmentInfo = fragmentInfo;
		}

    }



	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
