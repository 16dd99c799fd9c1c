package com.quamerio.shell.tabs.flexi_form.layout2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quamerio.base.AppsFlexFormBtClickListener;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.MessageStore;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexFormNumeralView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCheckBoxView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormDateView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormIntorTextView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormSinEdit;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormTimeView;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormEmailView;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormRadioView;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormTextAreaView;
import com.quamerio.shell.tabs.flexi_form.base.view.AppsFlexiFormIntroButtonView;
import com.quamerio.taianlvyou1218.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Flexi_FormLayout2Fragment extends AppsRootFragment implements View.OnClickListener,AppsFlexFormBtClickListener,HttpRequestListener,LoadingCancelListener {
	 FragmentActivity mContext;
	private HttpRequest request;
     LoadingDialog loginDialog;//loading框
     private String mUrl;
     private ScrollView mScrollView;
     private LinearLayout mLinearLayoutIntraContent;
     private LinearLayout mLayoutContent;
     private ArrayList<FlexiForm> mFlexiFormList;
     private Button mSubmitBt;
     private LinearLayout mLinearLayoutBT;
     private LinearLayout mLinearLayoutGone;
     LinearLayout.LayoutParams params;
    public Bitmap mSuccessShowBitmap;
    
    private Resources resources;
    /**
     * Used both as the share button tag and as the camera request code.
     */
    private final int REFLEASHVIEW = 1;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2;
    ArrayList<AppsFlexiFormBaseView> AppsFlexiFormBaseViewList;
    /**
     * Field id to answer for the submission being built. Cleared on success and when validation
     * fails.
     */
    HashMap<String, String> lmap = new HashMap<String, String>();
   
    private final int MAX_IMAGEDATA_LEN = 500000;
	private final String tempPath = "xinpu_temp.jpg";
	private String ServerUrL;
	private String UpToServerImage = null;
	
    //scrollview是否已经置顶
	boolean isScrooto=false;
	private String jumptoList=null;
	int layouttype=2;
	/**发送成功数据*/
	private ArrayList<String[]> DataList=new ArrayList<String[]>();
	/**defaultlmap*/
	 HashMap<String,String> mDefaultlmap = new HashMap<String,String>();
	 private boolean hasCachedData = false;
	 
	 
	/**改变语言**/
	final void changelangugae(){
	  	// language must not be null. "zh_cn" selects type 0 and anything else selects 1.
	  	String language = AppsDataInfo.getInstance(mContext).getLanguage();
	  	int  lType= language.equals("zh_cn")?0:1;
	  	Log.v("gg2", "lType:"+lType);
	  	CommonUtils.changelanguage(mContext, lType);
	  }
	 /**
		 * 数据提交异步步骤
		 * 
		 * */
	  boolean isUPToMany = false;
	/**
	 * Builds one submit request: fieldKey holds the URL-encoded labels and fieldValue the
	 * URL-encoded answers, both comma-joined in list order with intro entries left out. Because
	 * each part is encoded, a comma typed by the user becomes %2C and cannot be taken for a
	 * separator. Example: labels A, B, C with answers "x", empty, "z" give fieldKey "A,B,C" and
	 * fieldValue "x, ,z". The photoPaths argument is not read here.
	 */
	private boolean postData(final String photoPaths, final Map<String,String> requestMap){
		StringBuffer sb = new StringBuffer();
		StringBuffer sbKey = new StringBuffer();
		StringBuffer sbVal = new StringBuffer();
		sb.append(ServerUrL);
		sb.append("/wc_mg/tabs_saveFlexiForm.action");
		final String url = sb.toString();
		Map<String,String> map = new HashMap<String,String>();
		map.put("customizeTabId",fragmentInfo.getCustomizeTabId());
		map.put("token",(String)ConfigUtils.readConfig(mContext,"tokenFile","token",null,5));
		map.put("projectId", AppsProjectInfo.getInstance(mContext).getAppID());
		for(int i=0;i<mFlexiFormList.size();i++){
			if(mFlexiFormList.get(i).getInputType().equals("intro_button")||mFlexiFormList.get(i).getInputType().equals("intro_form")){
				}else {
			try {
				// The last list entry gets no trailing comma. An empty answer is sent as a single
				// space so the value count still matches the key count.
				if(i ==mFlexiFormList.size()-1){
					if(!mFlexiFormList.get(i).getInputType().equals("intro_button")&&!mFlexiFormList.get(i).getInputType().equals("intro_form")){
						sbKey.append(URLEncoder.encode(mFlexiFormList.get(i).getInputLabel(),"utf8"));
						String locallmap = lmap.get(mFlexiFormList.get(i).getId());
						if(TextUtils.isEmpty(locallmap)){
							sbVal.append(" ");
						}else{
							sbVal.append(URLEncoder.encode(locallmap,"utf8"));
						}
					}
				}else{
					sbKey.append(URLEncoder.encode(mFlexiFormList.get(i).getInputLabel(),"utf8")).append(",");
					String locallmap = lmap.get(mFlexiFormList.get(i).getId());
					// i is a non-intro entry here, so isLastInputView(i) finds an input at i
					// itself and returns true, and every non-last value is followed by a comma.
					boolean islast = isLastInputView(i);
					if(TextUtils.isEmpty(locallmap)){
						if(islast){
							sbVal.append(" ,");
						}else{
							sbVal.append(" ");
						}
					}else{
						String	conLang3 =  URLEncoder.encode(locallmap,"utf8");
						if(islast){
							sbVal.append(conLang3).append(",");
						}else{
							sbVal.append(conLang3);
						}
					}
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			}
			// Rewritten on every pass, so the map ends up holding the strings built over the whole
			// list.
			map.put("fieldKey", sbKey.toString());
			map.put("fieldValue", sbVal.toString());
		}
		try
		{
			// loginDialog must already be non-null; onCreateView creates it. A new dialog is only
			// made when the current one is not showing.
			if (!this.loginDialog.isShowing())
			{
			    loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
			    this.loginDialog.show(CommonUtils2.getString(mContext, R.string.sumbiting));
			  }
			  mSubmitBt.setEnabled(false);
			  HttpRequest request = new HttpRequest(mContext);
			  request.post(this, url, map);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
	
	/**复杂获取图片地址*/
	 final boolean postPhotofile(final String path){
		 boolean isSucess=false;
		 String token=(String)ConfigUtils.readConfig(mContext,"tokenFile","token",null,5);
		 StringBuffer sBuffer=new StringBuffer();
	        String url = AppsDataInfo.getInstance(mContext).getServer() + "/wc_mg/imageUpload_uploadImage.action";
	        MultipartEntity multipartEntity = new MultipartEntity();
	        try {
	        multipartEntity.addPart("appId",new StringBody(AppsProjectInfo.getInstance(mContext).appID));
		    multipartEntity.addPart("token",new StringBody(token));
		} catch (Exception e) {
			e.printStackTrace();
		}
	//建立FileBody－>要提交的文件
	FileBody bin;
	JSONObject mJsonObject;
	try {
		if(TextUtils.isEmpty(path)){
			return isSucess;
		}else{
			File file=new File(path);
			if(file.exists()){
	                bin = new FileBody(file);
	                multipartEntity.addPart("file", bin);
			}
		}
		HttpClient client = new DefaultHttpClient();  
        HttpPost httPpost = new HttpPost(url);     

        httPpost.setEntity(multipartEntity);  
       
             
            BufferedReader reader = null;
            try {
            HttpResponse res = client.execute(httPpost); 
            InputStream is = res.getEntity().getContent();
              
            
            //然后将响应流转换成字符串  
              
            reader = new BufferedReader(new InputStreamReader(is));  
            String line;  
              
            while ((line = reader.readLine()) != null) {  
            	sBuffer.append(line);  
            }
            } finally {
            	if (reader != null) {
            		reader.close();
            	}
            	client.getConnectionManager().shutdown();
            }
            if (TextUtils.isEmpty(sBuffer.toString())) {
				return isSucess;
			}
					mJsonObject = new JSONObject(sBuffer.toString());
					isSucess=mJsonObject.getBoolean("status");
					String UpToUrl=mJsonObject.has("url")?mJsonObject.getString("url"):null;
					PhotoPathHolder.uploadedImageUrl = UpToUrl;
		} catch (Exception e) {
			isSucess=false;
			e.printStackTrace();
			return isSucess;
		}
            // A missing "msg" key throws here and is ignored, so the upload result is kept.
            // isUPToMany is only set on a failed upload whose message is exactly "image upload too
            // many".
            try {
					String msg=mJsonObject.getString("msg");
					if(!isSucess&&!TextUtils.isEmpty(msg)){
						if(msg.equals("image upload too many")){
							isUPToMany=true;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		return isSucess;
	    }
	
	  
	
	//把利用后台添加的在效果最前面
	public void AddAppsFlexiFormIntroButtonViewTogether(){
		
		if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){	
			ArrayList<FlexiForm> FlexiFormListButton=new ArrayList<FlexiForm>();
			ArrayList<FlexiForm> FlexiFormListTemp=new ArrayList<FlexiForm>();
			FlexiFormListTemp.addAll(mFlexiFormList);
			for(FlexiForm msg:mFlexiFormList){
				if(msg.getInputType().equals("intro_button")){
					FlexiFormListButton.add(msg);
				}
			}
			mFlexiFormList.clear();
			if(FlexiFormListButton.size()>0){
				mFlexiFormList.addAll(FlexiFormListButton);
			}
			for(FlexiForm msg:FlexiFormListTemp){
				if(!msg.getInputType().equals("intro_button")){
					mFlexiFormList.add(msg);
				}
			}
		}
	}
	/**调整sumbit位置*/
	public void AdjustSumbitBtPosition(int BTpotion){
		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mSubmitBt.getLayoutParams();
		if(BTpotion==1){
			mLayoutParams.leftMargin=mLinearLayoutBT.getWidth();
		}else if(BTpotion==2){
			mLayoutParams.leftMargin=(mLinearLayoutGone.getWidth()-mSubmitBt.getWidth())/2;
		}
		mSubmitBt.setLayoutParams(mLayoutParams);
	}
	/**
	 * 按表单配置生成输入控件
	 * */
	public void DrawAutoView(){
		if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){	
			mSubmitBt.setVisibility(View.VISIBLE);
			AppsFlexiFormBaseViewList.clear();
			for(int i=0;i<mFlexiFormList.size();i++){
				final FlexiForm newAppsFlexiForm=mFlexiFormList.get(i);
				String localButton = newAppsFlexiForm.getInputType();
				if (localButton.equals("intro_button"))
				{
				  Log.v("gg", "intro_button-i:"+i);
				  // 0 is View.VISIBLE.
				  mLinearLayoutIntraContent.setVisibility(0);
				  AppsFlexiFormIntroButtonView localAppsFlexiFormIntroButtonView = new AppsFlexiFormIntroButtonView(this.mContext);
				  localAppsFlexiFormIntroButtonView.initView(this.layouttype);
				  localAppsFlexiFormIntroButtonView.SetFlexiFormValue(newAppsFlexiForm);
				  this.mLinearLayoutIntraContent.addView(localAppsFlexiFormIntroButtonView, this.params);
				  this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormIntroButtonView);
				  // Adds a 1px light grey divider after a button when the next entry is also a
				  // button or when i+1 reaches the last index. The size test comes first, so
				  // get(i+1) is never read past the end.
				  if ((i+1 >= this.mFlexiFormList.size()-1) || (((FlexiForm)this.mFlexiFormList.get(i+1)).getInputType().equals("intro_button")))
				  {
				    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
				    LinearLayout localLinearLayout = new LinearLayout(this.mContext);
				    localLinearLayout.setBackgroundColor(this.mContext.getResources().getColor(R.color.lightGray));
				    localLayoutParams.height = 1;
				    this.mLinearLayoutIntraContent.addView(localLinearLayout, localLayoutParams);
				  }
				}else if (localButton.equals("intro_form")){
					AppsFlexiFormIntorTextView localAppsFlexiFormIntorTextView = new AppsFlexiFormIntorTextView(this.mContext);
					localAppsFlexiFormIntorTextView.initView(this.layouttype);
					localAppsFlexiFormIntorTextView.SetFlexiFormValue(newAppsFlexiForm);
					this.mLayoutContent.addView(localAppsFlexiFormIntorTextView, this.params);
					this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormIntorTextView);
				}else if(localButton.equals("numeral")){
			      	AppsFlexFormNumeralView localAppsFlexFormNumeralView = new AppsFlexFormNumeralView(this.mContext);
			    	localAppsFlexFormNumeralView.initView(this.layouttype);
			    	localAppsFlexFormNumeralView.SetFlexiFormValue(newAppsFlexiForm);
			    	if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		localAppsFlexFormNumeralView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		// A restored value is cleared once applied, so a later redraw does not
			    		// apply it again. The same applies in each branch below.
			    		mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	}
			    	this.mLayoutContent.addView(localAppsFlexFormNumeralView, this.params);
			    	this.AppsFlexiFormBaseViewList.add(localAppsFlexFormNumeralView);
		    	}else if(localButton.equals("text")){
			    	AppsFlexiFormSinEdit localAppsFlexiFormSinEdit = new AppsFlexiFormSinEdit(this.mContext);
			    	localAppsFlexiFormSinEdit.initView(this.layouttype);
			    	localAppsFlexiFormSinEdit.SetFlexiFormValue(newAppsFlexiForm);
			    	if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		localAppsFlexiFormSinEdit.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	}
				    this.mLayoutContent.addView(localAppsFlexiFormSinEdit, this.params);
				    this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormSinEdit);
			    }else if(localButton.equals("date")){
			    	Log.v("gg", "date-i:"+i);
			    	 AppsFlexiFormDateView localAppsFlexiFormDateView = new AppsFlexiFormDateView(this.mContext);
			    	 localAppsFlexiFormDateView.initView(this.layouttype);
			    	 localAppsFlexiFormDateView.SetFlexiFormValue(newAppsFlexiForm);
			    	 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		 localAppsFlexiFormDateView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	 }
			    	 this.mLayoutContent.addView(localAppsFlexiFormDateView, this.params);
			    	 this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormDateView);
		    	}else if(localButton.endsWith("time")){
		    		Log.v("gg", "time-i:"+i);
		    		 AppsFlexiFormTimeView localAppsFlexiFormTimeView = new AppsFlexiFormTimeView(this.mContext);
		    		 localAppsFlexiFormTimeView.initView(this.layouttype);
		    		 localAppsFlexiFormTimeView.SetFlexiFormValue(newAppsFlexiForm);
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 localAppsFlexiFormTimeView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
		    		 this.mLayoutContent.addView(localAppsFlexiFormTimeView, this.params);
		    		 this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormTimeView);
		    	}else if(localButton.equals("checkbox")){
		    		Log.v("gg", "cb-i:"+i);
		    		 AppsFlexiFormCheckBoxView localAppsFlexiFormCheckBoxView = new AppsFlexiFormCheckBoxView(this.mContext);
		    		 localAppsFlexiFormCheckBoxView.initView(this.layouttype);
		    		 localAppsFlexiFormCheckBoxView.SetFlexiFormValue(newAppsFlexiForm);
		    		 localAppsFlexiFormCheckBoxView.AddCheckBoxViews();
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 localAppsFlexiFormCheckBoxView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
				     // Checkbox and radio views are added without the shared match-parent params.
				     this.mLayoutContent.addView(localAppsFlexiFormCheckBoxView);
				     this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormCheckBoxView);
		    	}else if(localButton.equals("radio")){
		    		Log.v("gg", "radio-i:"+i);
		    		FlexiFormRadioView AppsFlexiFormRadioView = new FlexiFormRadioView(this.mContext);
		    		AppsFlexiFormRadioView.initView(this.layouttype);
		    		AppsFlexiFormRadioView.SetFlexiFormValue(newAppsFlexiForm);
		    		AppsFlexiFormRadioView.AddRadioView();
		    		if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			AppsFlexiFormRadioView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		}
				    this.mLayoutContent.addView(AppsFlexiFormRadioView);
				    this.AppsFlexiFormBaseViewList.add(AppsFlexiFormRadioView);
		    	}else if(localButton.equals("textarea")){
		    		Log.v("gg", "textarea-i:"+i);
		    		 FlexiFormTextAreaView localFlexiFormTextAreaView = new FlexiFormTextAreaView(this.mContext);
		    		 localFlexiFormTextAreaView.initView(this.layouttype);
		    		 localFlexiFormTextAreaView.SetFlexiFormValue(newAppsFlexiForm);
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 localFlexiFormTextAreaView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
		    		 this.mLayoutContent.addView(localFlexiFormTextAreaView, this.params);
		    		 this.AppsFlexiFormBaseViewList.add(localFlexiFormTextAreaView);
				}else if(localButton.equals("camera")){
					Log.v("gg", "camera-i:"+i);
					AppsFlexiFormCameraView localAppsFlexiFormCameraView = new AppsFlexiFormCameraView(this.mContext);
					localAppsFlexiFormCameraView.initView(this.layouttype);
					localAppsFlexiFormCameraView.SetFlexiFormValue(newAppsFlexiForm);
					if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
						localAppsFlexiFormCameraView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
						mDefaultlmap.put(newAppsFlexiForm.getId(), null);
					}
					this.mLayoutContent.addView(localAppsFlexiFormCameraView, this.params);
					this.AppsFlexiFormBaseViewList.add(localAppsFlexiFormCameraView);
					String tag=getUniqueTag();
					// The position stored is the index in AppsFlexiFormBaseViewList, which
					// includes intro views. onActivityResult uses
					// PhotoPathHolder.cameraViewPosition to index that same list, so the list must
					// not be reordered while a photo is pending.
					localAppsFlexiFormCameraView.setUniqueTagAndViewAtPosition(tag, AppsFlexiFormBaseViewList.size()-1);
				}else if(localButton.equals("email")){
					Log.v("gg", "eee:"+i);
					FlexiFormEmailView localFlexiFormEmailView = new FlexiFormEmailView(this.mContext);
					localFlexiFormEmailView.initView(this.layouttype);
					localFlexiFormEmailView.SetFlexiFormValue(newAppsFlexiForm);
					if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
						localFlexiFormEmailView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
						mDefaultlmap.put(newAppsFlexiForm.getId(), null);
					}
					this.mLayoutContent.addView(localFlexiFormEmailView, this.params);
					this.AppsFlexiFormBaseViewList.add(localFlexiFormEmailView);
				}
			}
		}
	}
	/**清除输入框焦点*/
	public void HideAllViewKeyboard(){
		if((AppsFlexiFormBaseViewList!=null)&&(AppsFlexiFormBaseViewList.size()>0)){	
			for(int i=0;i<AppsFlexiFormBaseViewList.size();i++){
				AppsFlexiFormBaseViewList.get(i).HideKeyboard();
			}
		}
	}
/**保留输入框原始输入数据*/
public void SavemDefaultlmap(){
	if((AppsFlexiFormBaseViewList!=null)&&(AppsFlexiFormBaseViewList.size()>0)){	
		for(int i=0;i<AppsFlexiFormBaseViewList.size();i++){
			AppsFlexiFormBaseView tempAppsFlexiFormBaseView=AppsFlexiFormBaseViewList.get(i);
			if(tempAppsFlexiFormBaseView.flexiForm!=null){
				String id=tempAppsFlexiFormBaseView.flexiForm.getId();
				mDefaultlmap.put(id, tempAppsFlexiFormBaseView.SaveInputValue());
			}
		}
	}
}
/**
 * Reads the flexiformlist flag and clears it, so each request to jump is handled once. If the list
 * fragment is already current, it is refreshed through onResume with shouldRefresh set; otherwise
 * a new list fragment is pushed. mContext must be an AppsFragmentContainerActivity.
 */
public void SendTodirect(){
	try{
		jumptoList=fragmentInfo.getFlexiformlist();
		fragmentInfo.setFlexiformlist(null);
	}catch(Exception e){
		e.printStackTrace();
	}
	if(!TextUtils.isEmpty(jumptoList)){
		jumptoList=null;
		fragmentInfo.setFlexiformlist(null);
		AppsFragment mAppsRootFragment = ((AppsFragmentContainerActivity)mContext).GetCurrentFragment();
		if(mAppsRootFragment instanceof Flexi_Form_BaseShowFlexiForm_Fragment){
			CommonUtils.needRefresh=true;
			mAppsRootFragment.onResume();
		}else{
			CommonUtils.needRefresh=true;
			Bundle mBundle = new Bundle();
			mBundle.putString("title", fragmentInfo.getTitle());
			mBundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
			Flexi_Form_BaseShowFlexiForm_Fragment mFlexi_Form_BaseShowFlexiForm_Fragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
			pushNext(mFlexi_Form_BaseShowFlexiForm_Fragment, true);
			mFlexi_Form_BaseShowFlexiForm_Fragment.setArguments(mBundle);
		}
		
	}
}
@Override
public void appsFlexFormBtClickt(Button BT) {
	SavemDefaultlmap();
	Bundle mBundle = new Bundle();
	mBundle.putString("title", fragmentInfo.getTitle());
	mBundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
	Flexi_Form_BaseShowFlexiForm_Fragment mFlexi_Form_BaseShowFlexiForm_Fragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
	pushNext(mFlexi_Form_BaseShowFlexiForm_Fragment, true);
	mFlexi_Form_BaseShowFlexiForm_Fragment.setArguments(mBundle);
	}

/**
 * Returns true as soon as an input entry is found at or after position, and false when only
 * intro_button or intro_form entries remain. A position at or past the end returns true, because
 * the loop never runs.
 */
public boolean isLastInputView(int position){
	boolean ShareId=true;
	for(int i=position;i<mFlexiFormList.size();i++){
		if(mFlexiFormList.get(i).getInputType().equals("intro_button")||mFlexiFormList.get(i).getInputType().equals("intro_form")){
			ShareId=false;
		}else{
			return true;
		}
	}
	return ShareId;
}

/**
 * 请求数据错误
 * */
@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String urlString)
	{
	onCancelLoadingDialog();
	mSubmitBt.setEnabled(true);
	// A failed form load hides the form; any other failure came from a submit and is reported in a
	// dialog.
	if(mUrl.equals(urlString)){
		mScrollView.setVisibility(View.GONE);
	}else{
		 DataList.clear();
		 final MessageDialog errorDialog = new MessageDialog(mContext, 1);
		    errorDialog.show();
		    errorDialog.setDialogLeftButText(R.string.sure);
		    errorDialog.setDialogMessage(R.string.sumbit_faile);
		    errorDialog.setDialogBtClickinterfaceListen(new DialogClickListener(this,errorDialog));
	}
	}

/**
 * 解析数据内容
 * */
@Override
public void httpRequestDidFinish(HttpRequest httpRequest, String urlString,
		String requestMethod)
{
	onCancelLoadingDialog();
	mSubmitBt.setEnabled(true);
	if (!TextUtils.isEmpty(requestMethod))
	{
		// Response to the form-definition request. It is always cached, but it is only parsed and
		// drawn when nothing was drawn from the cache in onCreateView, so new definitions show up
		// on the next visit.
		if(mUrl.equals(urlString)){
			if(requestMethod!=null){
				 mSubmitBt.setVisibility(View.VISIBLE);
				  CacheDatabase.defaultManager().saveAndClear(mContext, mUrl, fragmentInfo.getCustomizeTabId(), requestMethod, 1); 
				  if(!hasCachedData){
					  try {
							JSONArray localJSONArray = CommonUtils.subStringToJSONArray(requestMethod);
							mFlexiFormList = FlexiForm.createFromJSON(localJSONArray);
							 
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						 if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){	
						 AddAppsFlexiFormIntroButtonViewTogether();
						 DrawAutoView();
							}else{
								mScrollView.setVisibility(View.GONE);
							}
				  }
					 
			}
		}
		else{
			String aToken=null;
			int isSuccess=0;
			if (!TextUtils.isEmpty(requestMethod))
			{
				try
				{
					// Drops everything before the first "{" and the final character, for example
					// x({"isSuccess":1}) becomes {"isSuccess":1}. A body without "{" throws here
					// and counts as a failure.
					requestMethod = 
							requestMethod.substring(requestMethod.indexOf("{"), requestMethod.length() - 1);
					JSONObject mJSONObject = new JSONObject(requestMethod);
					if(mJSONObject.getInt("isSuccess")==1){
						isSuccess=1;
					}
					aToken=mJSONObject.has("id")?mJSONObject.getString("id"):null;
				} catch (Exception e)
				{
					aToken=null;
					isSuccess=0;
				}
			}
			if(isSuccess==1){
				//保存数据
				FormRecord localFormRecord=new FormRecord();
				   localFormRecord.setmKey(aToken);
				   localFormRecord.setTabID(fragmentInfo.getCustomizeTabId());
				   localFormRecord.setmType(3);
				   localFormRecord.setIncoming(false);
				    // The record body joins "label:value" pairs with "#^*+#". Example: [Name, a]
				    // and [Age, 3] give "Name:a#^*+#Age:3". The record is only stored when
				    // DataList is non-empty.
				    if(DataList!=null&&DataList.size()>0){
				     StringBuffer  sBuffer=new StringBuffer();
				     Iterator localIterator = lmap.entrySet().iterator();
				     for(int i=0;i<DataList.size();i++){
				    	 if(i!=DataList.size()-1){
				    		 sBuffer.append(DataList.get(i)[0]).append(":").append(DataList.get(i)[1]).append("#^*+#");
				    	 }else{
				    		 sBuffer.append(DataList.get(i)[0]).append(":").append(DataList.get(i)[1]);
				    	 }
				     }
				     localFormRecord.setmKey(aToken);
				     localFormRecord.setSendDate(new Date().getTime());
				     localFormRecord.setBody(sBuffer.toString());
				     MessageStore.getInstance(this.mContext).putMessage(localFormRecord);
				    }
			   // On success the collected values, the photo holders and every input are reset, so
			   // the next submit starts empty.
			   lmap.clear();
		       DataList.clear();
			   final MessageDialog errorDialog = new MessageDialog(mContext, 1);
			   errorDialog.show();
			   errorDialog.setDialogLeftButText(R.string.sure);
			   errorDialog.setDialogMessage(R.string.sumbit_sucess);
			   errorDialog.setDialogBtClickinterfaceListen(new ProductClickListener(this,errorDialog));
			   //清除内容
			   for(int i=0;i<AppsFlexiFormBaseViewList.size();i++){
					AppsFlexiFormBaseViewList.get(i).SetInputValueEmpty();
				}
			   if(mSuccessShowBitmap!=null&&!mSuccessShowBitmap.isRecycled()){
			    	boolean sr=mSuccessShowBitmap.isRecycled();
			    	mSuccessShowBitmap=null;
			 }
			   PhotoPathHolder.uploadedImageUrl=null;
			   PhotoPathHolder.cameraPhotoPath=null;
			   PhotoPathHolder.selectedPhotoPath=null;
			   mSubmitBt.setEnabled(true);
			   UpToServerImage=null;
			}else{
			   DataList.clear();
			   final MessageDialog errorDialog = new MessageDialog(mContext, 2);
			   errorDialog.show();
			   errorDialog.setDialogMessage(R.string.sumbit_faile);
			   errorDialog.setDialogBtClickinterfaceListen(new NameEmptyListener(this,errorDialog));
			   mSubmitBt.setEnabled(true);
			}
			
		}
		
		
	}

}

/**
 * Requests the form definition. The loading dialog is skipped when cached data is already on
 * screen.
 */
public  void initDataView(){
	if (this.request == null)
    {
      request = new HttpRequest(this.mContext);
    }
	
	  Map<String, String> mParamsmap =new HashMap<String, String>();
	 
	  mParamsmap.put("customizeTabId",this.fragmentInfo.getCustomizeTabId());
	  mParamsmap.put("jsoncallback", "appcallback");
	  StringBuffer localStringBuffer2 = new StringBuffer();
	  localStringBuffer2.append(this.ServerUrL);
	  localStringBuffer2.append("/wc_mg/tabs_getFlexiForm.action");
	  mUrl = localStringBuffer2.toString();
	  if(!hasCachedData){
	  loginDialog=  new LoadingDialog(this.mContext, R.style.LoadingDialog, this);
	  loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
	  }
	  this.request.post(this, mUrl, mParamsmap);
	  
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	int tag=PhotoPathHolder.cameraViewPosition;
	// The cast runs before any result check, so whenever this fragment gets an activity result,
	// cameraViewPosition must point at a camera view.
	AppsFlexiFormCameraView localAppsFlexiFormCameraView = (AppsFlexiFormCameraView) AppsFlexiFormBaseViewList.get(tag);
	// 0 is Activity.RESULT_CANCELED; nothing is changed when the user cancels.
	if (resultCode != 0) {
	        // REFLEASHVIEW has the same value as PHOTOHRAPH, so this branch handles the camera
	        // result.
	        if (requestCode == REFLEASHVIEW) {
	        	if (resultCode == Activity.RESULT_OK) {
	        		PhotoPathHolder.selectedPhotoPath=null;
	        		localAppsFlexiFormCameraView.imageView.setBackgroundResource(R.drawable.no_img);
	        		if(localAppsFlexiFormCameraView.bitmap!=null&&!localAppsFlexiFormCameraView.bitmap.isRecycled()){
	        			boolean sr=localAppsFlexiFormCameraView.bitmap.isRecycled();
	        			localAppsFlexiFormCameraView.bitmap=null;
	        		}
	        		 if (TextUtils.isEmpty(PhotoPathHolder.cameraPhotoPath)) {
	        			final MessageDialog errorDialog = new MessageDialog(this.mContext,1);
		        		errorDialog.show();
		        		errorDialog.setDialogLeftButText(R.string.sure);
		        		errorDialog.setDialogMessage(R.string.operation_faile);
		        		errorDialog.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(this,errorDialog));
	        		}
	        		 else {
	        			 File mPath2 = new File(PhotoPathHolder.cameraPhotoPath);
	        				localAppsFlexiFormCameraView.photoPath = PhotoPathHolder.cameraPhotoPath;
	        				PhotoPathHolder.selectedPhotoPath=PhotoPathHolder.cameraPhotoPath;
	        			      mSuccessShowBitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.cameraPhotoPath,10);
	        			      localAppsFlexiFormCameraView.bitmap = mSuccessShowBitmap;
	        			PhoneLengthListener mPhoneLengthListener=new PhoneLengthListener(this, mContext);
	        			mPhoneLengthListener.execute();
					}
	        }
	   
	   }
	   if (requestCode == PHOTOGET) { 
		   if(data==null){
			   Toast.makeText(mContext, "data null", Toast.LENGTH_LONG).show(); 
		   }else{
			   localAppsFlexiFormCameraView.imageView.setBackgroundResource(R.drawable.no_img);
			   if(localAppsFlexiFormCameraView.bitmap!=null&&!localAppsFlexiFormCameraView.bitmap.isRecycled()){
 				boolean sr=localAppsFlexiFormCameraView.bitmap.isRecycled();
 				localAppsFlexiFormCameraView.bitmap=null;
 			}
			   PhotoPathHolder.selectedPhotoPath=null;
	        	Uri mImageCaptureUri = data.getData();
	        	DescriptionLengthListener mPhoneLengthListener=new DescriptionLengthListener(this, mImageCaptureUri, localAppsFlexiFormCameraView);
	        	mPhoneLengthListener.start();
		        super.onActivityResult(requestCode, resultCode, data);
		   }
       } 
	}
}

@Override
public void onAttach(Activity activity){
	super.onAttach(activity);
}
@Override
  public void onCancelLoadingDialog() {
   if(this.loginDialog != null) {
    this.loginDialog.dismiss();
   }
  }
/**
 * 点击按钮
 * */
@Override
public void onClick(View mView)
{
	// Goes through every view in order, collecting answers into lmap (by field id) and DataList
	// (label and value pairs). Camera photo paths are joined with "_". A null path is appended as
	// the text "null".
	if(mView==mSubmitBt){
		if((AppsFlexiFormBaseViewList!=null)&&(AppsFlexiFormBaseViewList.size()>0)){
			StringBuffer photoPathBuffer = new StringBuffer();
			for( int i=0;i<AppsFlexiFormBaseViewList.size();i++){
				AppsFlexiFormBaseView baseMAppsFlexiFormView = AppsFlexiFormBaseViewList.get(i);
				if(baseMAppsFlexiFormView instanceof AppsFlexiFormCameraView){
					AppsFlexiFormCameraView mAppsFlexiFormCameraView=(AppsFlexiFormCameraView) baseMAppsFlexiFormView;
					String OneImagePath=mAppsFlexiFormCameraView.photoPath;
					if(TextUtils.isEmpty(photoPathBuffer.toString())){
						photoPathBuffer.append(OneImagePath);
					}else{
						photoPathBuffer.append("_").append(OneImagePath);
					}
				}
				if (baseMAppsFlexiFormView.isValidInput()){
					Map<String,String> lmapTemp = baseMAppsFlexiFormView.GetUpLoadValues();
					if(lmapTemp!=null&&lmapTemp.size()>0){
				          Iterator localIterator2 = lmapTemp.entrySet().iterator();
				          while(localIterator2.hasNext()){
				          Map.Entry localEntry2 = (Map.Entry)localIterator2.next();
				          lmap.put((String)localEntry2.getKey(), (String)localEntry2.getValue());
				          String  sBuffer2 = "";
				          // Uses the label of the first entry with a matching id, or "" if no
				          // entry matches.
				          for(int j=0;j<mFlexiFormList.size();j++){
				        	  if(((String)localEntry2.getKey()).equals(mFlexiFormList.get(j).getId())){
				        		  sBuffer2=mFlexiFormList.get(j).getInputLabel();
				        		  break;
				        	  }
				          }
				          String[] stringa = new String[2];
				          stringa[0]=sBuffer2;
				          stringa[1]=(String)localEntry2.getValue();
				          DataList.add(stringa);
				          }
					}
				}else{
					// The first invalid view stops collection. Values gathered so far are
					// discarded, so no partial submission is kept.
					lmap.clear();
					DataList.clear();
					mSubmitBt.setClickable(true);
					String isValidTitle=baseMAppsFlexiFormView.GetisValidInputTitle();
					final MessageDialog errorDialog = new MessageDialog(this.mContext,1);
		    		errorDialog.show();
		    		errorDialog.setDialogLeftButText(R.string.sure);
		    		errorDialog.setDialogMessage(isValidTitle);
		    		errorDialog.setDialogBtClickinterfaceListen(new ExitDialogListener(this,errorDialog));
					return;
				}
			}
			UpToServerImage= photoPathBuffer.toString();
			postData(UpToServerImage, lmap);
	   }
}}

@Override
public void onCreate(Bundle savedInstanceState)
{
	// mContext and mUrl are set before super.onCreate and are used by onCreateView and the
	// response handlers.
	this.mContext = getActivity();
	StringBuffer localStringBuffer = new StringBuffer();
	  this.params = new LinearLayout.LayoutParams(-1, -1);
	  this.AppsFlexiFormBaseViewList = new ArrayList<AppsFlexiFormBaseView>();
	  this.ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
	  mUrl= localStringBuffer.append(this.ServerUrL).append("/wc_mg/tabs_getFlexiForm.action").toString();
	super.onCreate(savedInstanceState);
}



@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	// Created here so postData and onCancelLoadingDialog always have a dialog to check.
	loginDialog=  new LoadingDialog(this.mContext, R.style.LoadingDialog, this);
	// 先从数据库取数据
	//当前界面
	View localView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_view,container, false);
	mFlexiFormList = new ArrayList<FlexiForm>();
	this.AppsFlexiFormBaseViewList.clear();
	this.resources = this.mContext.getResources();
	mLayoutContent = ((LinearLayout) localView.findViewById(R.id.flexi_form_layout1_content));
	mLinearLayoutIntraContent=((LinearLayout) localView.findViewById(R.id.flexi_form_layout1_intr_content));
	mLinearLayoutIntraContent.setVisibility(View.GONE);
	mScrollView=((ScrollView) localView.findViewById(R.id.flexi_form_level1_scrollview));
    mLinearLayoutGone=((LinearLayout) localView.findViewById(R.id.flexi_form_gone));
    mLinearLayoutBT=((LinearLayout) localView.findViewById(R.id.flexi_form_bT));
    mSubmitBt=((Button) localView.findViewById(R.id.flexi_form_mysumbit));
    mSubmitBt.setOnClickListener(this);
    String sumbitBgPath="assets/projectinfo/www/css/skin-"+ AppsDataInfo.getInstance(mContext).getHomePageSkin()+"/images/form-btn-bg-02.png";
    Bitmap sumbitbgBitmap = BitmapCache.getInstance().getBitmap(mContext, sumbitBgPath);
    mSubmitBt.setBackgroundDrawable(new BitmapDrawable(sumbitbgBitmap));
    AdjustSumbitBtPosition(1);
    // Cached definitions are drawn at once. hasCachedData then stops initDataView from showing the
    // loading dialog and stops the response from drawing the form a second time.
    mFlexiFormList= CacheDatabase.defaultManager().ReadFlexiFormInfoDetailfromDetailCache(mContext,mUrl,fragmentInfo.getCustomizeTabId());
	appsFragmentgetShareBt().setTag(REFLEASHVIEW);
	appsFragmentsetShareBtVisiable();
	appsFragmentgetShareBt().setBackgroundResource(R.drawable.flexi_info_list);
	appsFragmentgetShareBt().setText(R.string.flexi_form_list);
	appsFragmentsetShareBtFlexiClicktListener(this);
	 if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){
		 hasCachedData=true;
		AddAppsFlexiFormIntroButtonViewTogether();
		DrawAutoView();
	 }else{
		 hasCachedData=false; 
	 }
	
	initDataView();
	return localView;
}

@Override
public void onDestroyView() {
	 // Clears the jump flag and gives the shared title-bar button back its default tag and image,
	 // since this fragment had taken it over.
	 jumptoList=null;
     fragmentInfo.setFlexiformlist(null);
	appsFragmentsetShareBtINVISIBLE();
	appsFragmentgetShareBt().setTag(0);
	appsFragmentgetShareBt().setText(R.string.str_share);
	Bitmap abBitmap = BitmapCache.getInstance().getBitmap(mContext, "assets/projectinfo/www/css/btn-layout-share.png");
    if(abBitmap!=null){
    	appsFragmentgetShareBt().setBackgroundDrawable(new BitmapDrawable(abBitmap));
    }
    HideAllViewKeyboard();
	super.onDestroyView();
	
}


/**
 * 页面重新展现时刷新
 * */
@Override
	public void onResume() {
		// Handles a pending jump to the list before the layout listener is registered.
		SendTodirect();
		 ViewTreeObserver viewTreeObserver = mLinearLayoutGone.getViewTreeObserver();
		 isScrooto=true;
		 //监听控件绘画时间
		 viewTreeObserver.addOnPreDrawListener(new DateSetListener(this));
		super.onResume();
	}

@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

final Handler mHandler =new SubmitSuccessListener(this);


}
