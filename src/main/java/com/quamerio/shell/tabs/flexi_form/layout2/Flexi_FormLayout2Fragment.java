/*
 * Shows a server-defined form inside a tab, lets the user fill it in and posts the answers back.
 * onCreate builds the form-fetch URL. onCreateView draws any field list found in CacheDatabase,
 * then initDataView posts to tabs_getFlexiForm, and httpRequestDidFinish tells that reply from a
 * submit reply by comparing its URL with mUrl. onClick validates each field view, gathers answers
 * into lmap and DataList, and postData sends them to tabs_saveFlexiForm; a success reply stores a
 * FormRecord in MessageStore and empties the views. Camera photos arrive through onActivityResult
 * and the static fields of PhotoPathHolder, which find the camera view by its index in
 * AppsFlexiFormBaseViewList.
 */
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

/**
 * Acts as listener for its own submit button (onClick), for the host's share button
 * (appsFlexFormBtClickt), for both HTTP requests (httpRequestDidFinish / httpRequestDidFail) and
 * for cancelling the loading dialog.
 */
public class Flexi_FormLayout2Fragment extends AppsRootFragment implements View.OnClickListener,AppsFlexFormBtClickListener,HttpRequestListener,LoadingCancelListener {
	 FragmentActivity mContext;
	private HttpRequest request;
     /**
      * Created in onCreateView so postData can call isShowing on it; postData and initDataView may
      * replace it with a fresh dialog.
      */
     LoadingDialog loginDialog;//loading框
     /**
      * URL of the form-definition request; comparing a reply's URL with it is how the HTTP
      * callbacks tell a form fetch from a submit.
      */
     private String mUrl;
     private ScrollView mScrollView;
     private LinearLayout mLinearLayoutIntraContent;
     private LinearLayout mLayoutContent;
     /**
      * Field definitions from the cache or the server; after
      * AddAppsFlexiFormIntroButtonViewTogether every intro_button entry comes first.
      */
     private ArrayList<FlexiForm> mFlexiFormList;
     private Button mSubmitBt;
     private LinearLayout mLinearLayoutBT;
     private LinearLayout mLinearLayoutGone;
     LinearLayout.LayoutParams params;
    public Bitmap mSuccessShowBitmap;
    
    private Resources resources;
    /**
     * Used both as the tag of the host's share button and as the request code onActivityResult
     * treats as a camera capture; it has the same value as PHOTOHRAPH.
     */
    private final int REFLEASHVIEW = 1;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOGET = 2;
    /**
     * Views in the order DrawAutoView created them; fields of unknown type get no view, so an
     * index here need not match the same index in mFlexiFormList.
     */
    ArrayList<AppsFlexiFormBaseView> AppsFlexiFormBaseViewList;
    /**
     * Field id to answer, filled by onClick; cleared when validation fails and after a successful
     * submit.
     */
    HashMap<String, String> lmap = new HashMap<String, String>();
   
    private final int MAX_IMAGEDATA_LEN = 500000;
	private final String tempPath = "xinpu_temp.jpg";
	private String ServerUrL;
	private String UpToServerImage = null;
	
    //scrollview是否已经置顶
	boolean isScrooto=false;
	private String jumptoList=null;
	/**
	 * Passed to initView of every field view built here.
	 */
	int layouttype=2;
	/**发送成功数据*/
	private ArrayList<String[]> DataList=new ArrayList<String[]>();
	/**defaultlmap*/
	 HashMap<String,String> mDefaultlmap = new HashMap<String,String>();
	 /**
	  * True when onCreateView drew the form from the cache; the server reply is then cached but
	  * not drawn again.
	  */
	 private boolean hasCachedData = false;
	 
	 
	/**改变语言**/
	final void changelangugae(){
	  	String language = AppsDataInfo.getInstance(mContext).getLanguage();
	  	// "zh_cn" maps to 0 and any other language to 1.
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
	 * Builds two comma-joined strings, field labels and answers, skipping intro_button and
	 * intro_form entries. Example: fields [intro_button A, text Name, text Phone], Name="Li",
	 * Phone empty: the intro is skipped, Name gives key "Name," and value "Li,", Phone is last and
	 * gives "Phone" and " ", so fieldKey="Name,Phone" and fieldValue="Li, ". Labels and answers
	 * are URL-encoded as UTF-8 and empty answers become a single space.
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
				// Only the final list index is written without a trailing comma; if that index is
				// an intro type nothing is written, so the strings end in a comma.
				if(i ==mFlexiFormList.size()-1){
					if(!mFlexiFormList.get(i).getInputType().equals("intro_button")&&!mFlexiFormList.get(i).getInputType().equals("intro_form")){
						sbKey.append(URLEncoder.encode(mFlexiFormList.get(i).getInputLabel(),"utf8"));
						String answer = lmap.get(mFlexiFormList.get(i).getId());
						if(TextUtils.isEmpty(answer)){
							sbVal.append(" ");
						}else{
							sbVal.append(URLEncoder.encode(answer,"utf8"));
						}
					}
				}else{
					sbKey.append(URLEncoder.encode(mFlexiFormList.get(i).getInputLabel(),"utf8")).append(",");
					String answer = lmap.get(mFlexiFormList.get(i).getId());
					// Field i itself is not an intro type in this branch, so isLastInputView(i)
					// returns true here and each value before the final index gets a trailing
					// comma.
					boolean islast = isLastInputView(i);
					if(TextUtils.isEmpty(answer)){
						if(islast){
							sbVal.append(" ,");
						}else{
							sbVal.append(" ");
						}
					}else{
						String	encodedAnswer =  URLEncoder.encode(answer,"utf8");
						if(islast){
							sbVal.append(encodedAnswer).append(",");
						}else{
							sbVal.append(encodedAnswer);
						}
					}
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			}
			// Rewritten on every pass, so after the loop the map holds the full strings; with an
			// empty field list neither key is put.
			map.put("fieldKey", sbKey.toString());
			map.put("fieldValue", sbVal.toString());
		}
		try
		{
			// A new dialog is shown only if none is showing, so a second tap during a submit keeps
			// one dialog.
			if (!this.loginDialog.isShowing())
			{
			    loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
			    this.loginDialog.show(CommonUtils2.getString(mContext, R.string.sumbiting));
			  }
			  // Disabled until a reply; httpRequestDidFinish and httpRequestDidFail both enable it
			  // again.
			  mSubmitBt.setEnabled(false);
			  // A local request object, separate from the field used for the form fetch; its reply
			  // arrives with url, which differs from mUrl.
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
			// A missing file adds no file part; the request is still sent with only appId and
			// token.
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
					// Written whether status is true or false, so a failed upload leaves null or
					// the reply's url.
					PhotoPathHolder.uploadedImageUrl = UpToUrl;
		} catch (Exception e) {
			isSucess=false;
			e.printStackTrace();
			return isSucess;
		}
            // mJsonObject is set here, since every earlier path without it has returned; a reply
            // without "msg" throws and is only logged.
            try {
					String msg=mJsonObject.getString("msg");
					if(!isSucess&&!TextUtils.isEmpty(msg)){
						// Only this exact message on a failed upload sets isUPToMany.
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
		
		// Stable partition: intro_button entries move to the front in their own order, the rest
		// keep their order behind them. Example: [text a, intro_button b, date c, intro_button d]
		// becomes [b, d, a, c]; an empty or null list is left as is.
		if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){	
			ArrayList<FlexiForm> FlexiFormListButton=new ArrayList<FlexiForm>();
			ArrayList<FlexiForm> FlexiFormListTemp=new ArrayList<FlexiForm>();
			FlexiFormListTemp.addAll(mFlexiFormList);
			for(FlexiForm form:mFlexiFormList){
				if(form.getInputType().equals("intro_button")){
					FlexiFormListButton.add(form);
				}
			}
			mFlexiFormList.clear();
			if(FlexiFormListButton.size()>0){
				mFlexiFormList.addAll(FlexiFormListButton);
			}
			for(FlexiForm form:FlexiFormListTemp){
				if(!form.getInputType().equals("intro_button")){
					mFlexiFormList.add(form);
				}
			}
		}
	}
	/**调整sumbit位置*/
	public void AdjustSumbitBtPosition(int BTpotion){
		// 1 sets the left margin to the width of mLinearLayoutBT; 2 centres the button in
		// mLinearLayoutGone, e.g. (720 - 200) / 2 = 260; any other value reapplies the params
		// unchanged. Before layout getWidth returns 0, so a call from onCreateView gives a margin
		// of 0.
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
		// Clears AppsFlexiFormBaseViewList but not the two layouts, so it runs once per created
		// view: from the cache in onCreateView, or from the reply when no cache was drawn. Each
		// type gets its own view, built with initView(layouttype) then SetFlexiFormValue; intro
		// buttons go into mLinearLayoutIntraContent, everything else into mLayoutContent.
		if((mFlexiFormList!=null)&&(mFlexiFormList.size()>0)){	
			mSubmitBt.setVisibility(View.VISIBLE);
			AppsFlexiFormBaseViewList.clear();
			for(int i=0;i<mFlexiFormList.size();i++){
				final FlexiForm newAppsFlexiForm=mFlexiFormList.get(i);
				String inputType = newAppsFlexiForm.getInputType();
				if (inputType.equals("intro_button"))
				{
				  Log.v("gg", "intro_button-i:"+i);
				  mLinearLayoutIntraContent.setVisibility(View.VISIBLE);
				  AppsFlexiFormIntroButtonView introButtonView = new AppsFlexiFormIntroButtonView(this.mContext);
				  introButtonView.initView(this.layouttype);
				  introButtonView.SetFlexiFormValue(newAppsFlexiForm);
				  this.mLinearLayoutIntraContent.addView(introButtonView, this.params);
				  this.AppsFlexiFormBaseViewList.add(introButtonView);
				  // Adds a one-pixel divider after a button when the next entry is also a button
				  // or when i+1 reaches size-1. Example with five fields and buttons at 0 and 1:
				  // index 0 gets a divider (next is a button), index 1 does not (2 < 4 and next is
				  // not a button).
				  if ((i+1 >= this.mFlexiFormList.size()-1) || (this.mFlexiFormList.get(i+1).getInputType().equals("intro_button")))
				  {
				    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				    LinearLayout divider = new LinearLayout(this.mContext);
				    divider.setBackgroundColor(this.mContext.getResources().getColor(R.color.lightGray));
				    dividerParams.height = 1;
				    this.mLinearLayoutIntraContent.addView(divider, dividerParams);
				  }
				}else if (inputType.equals("intro_form")){
					AppsFlexiFormIntorTextView introTextView = new AppsFlexiFormIntorTextView(this.mContext);
					introTextView.initView(this.layouttype);
					introTextView.SetFlexiFormValue(newAppsFlexiForm);
					this.mLayoutContent.addView(introTextView, this.params);
					this.AppsFlexiFormBaseViewList.add(introTextView);
				}else if(inputType.equals("numeral")){
			      	AppsFlexFormNumeralView numeralView = new AppsFlexFormNumeralView(this.mContext);
			    	numeralView.initView(this.layouttype);
			    	numeralView.SetFlexiFormValue(newAppsFlexiForm);
			    	// A value saved before leaving for the list is restored once, then nulled so a
			    	// later draw does not apply it again; this pattern repeats for each input type
			    	// below.
			    	if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		numeralView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	}
			    	this.mLayoutContent.addView(numeralView, this.params);
			    	this.AppsFlexiFormBaseViewList.add(numeralView);
		    	}else if(inputType.equals("text")){
			    	AppsFlexiFormSinEdit textEdit = new AppsFlexiFormSinEdit(this.mContext);
			    	textEdit.initView(this.layouttype);
			    	textEdit.SetFlexiFormValue(newAppsFlexiForm);
			    	if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		textEdit.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	}
				    this.mLayoutContent.addView(textEdit, this.params);
				    this.AppsFlexiFormBaseViewList.add(textEdit);
			    }else if(inputType.equals("date")){
			    	Log.v("gg", "date-i:"+i);
			    	 AppsFlexiFormDateView dateView = new AppsFlexiFormDateView(this.mContext);
			    	 dateView.initView(this.layouttype);
			    	 dateView.SetFlexiFormValue(newAppsFlexiForm);
			    	 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
			    		 dateView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
			    		 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
			    	 }
			    	 this.mLayoutContent.addView(dateView, this.params);
			    	 this.AppsFlexiFormBaseViewList.add(dateView);
		    	}else if(inputType.endsWith("time")){
		    		Log.v("gg", "time-i:"+i);
		    		 AppsFlexiFormTimeView timeView = new AppsFlexiFormTimeView(this.mContext);
		    		 timeView.initView(this.layouttype);
		    		 timeView.SetFlexiFormValue(newAppsFlexiForm);
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 timeView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
		    		 this.mLayoutContent.addView(timeView, this.params);
		    		 this.AppsFlexiFormBaseViewList.add(timeView);
		    	}else if(inputType.equals("checkbox")){
		    		Log.v("gg", "cb-i:"+i);
		    		 AppsFlexiFormCheckBoxView checkBoxView = new AppsFlexiFormCheckBoxView(this.mContext);
		    		 checkBoxView.initView(this.layouttype);
		    		 checkBoxView.SetFlexiFormValue(newAppsFlexiForm);
		    		 // The options are added before any saved value is applied; checkbox and radio
		    		 // views are added without this.params.
		    		 checkBoxView.AddCheckBoxViews();
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 checkBoxView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
				     this.mLayoutContent.addView(checkBoxView);
				     this.AppsFlexiFormBaseViewList.add(checkBoxView);
		    	}else if(inputType.equals("radio")){
		    		Log.v("gg", "radio-i:"+i);
		    		FlexiFormRadioView radioView = new FlexiFormRadioView(this.mContext);
		    		radioView.initView(this.layouttype);
		    		radioView.SetFlexiFormValue(newAppsFlexiForm);
		    		radioView.AddRadioView();
		    		if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			radioView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		}
				    this.mLayoutContent.addView(radioView);
				    this.AppsFlexiFormBaseViewList.add(radioView);
		    	}else if(inputType.equals("textarea")){
		    		Log.v("gg", "textarea-i:"+i);
		    		 FlexiFormTextAreaView textAreaView = new FlexiFormTextAreaView(this.mContext);
		    		 textAreaView.initView(this.layouttype);
		    		 textAreaView.SetFlexiFormValue(newAppsFlexiForm);
		    		 if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
		    			 textAreaView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
		    			 mDefaultlmap.put(newAppsFlexiForm.getId(), null);
		    		 }
		    		 this.mLayoutContent.addView(textAreaView, this.params);
		    		 this.AppsFlexiFormBaseViewList.add(textAreaView);
				}else if(inputType.equals("camera")){
					Log.v("gg", "camera-i:"+i);
					AppsFlexiFormCameraView cameraView = new AppsFlexiFormCameraView(this.mContext);
					cameraView.initView(this.layouttype);
					cameraView.SetFlexiFormValue(newAppsFlexiForm);
					if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
						cameraView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
						mDefaultlmap.put(newAppsFlexiForm.getId(), null);
					}
					this.mLayoutContent.addView(cameraView, this.params);
					this.AppsFlexiFormBaseViewList.add(cameraView);
					// The camera view keeps its index in AppsFlexiFormBaseViewList (size-1 just
					// after adding), which onActivityResult reads back through
					// PhotoPathHolder.cameraViewPosition.
					String tag=getUniqueTag();
					cameraView.setUniqueTagAndViewAtPosition(tag, AppsFlexiFormBaseViewList.size()-1);
				}else if(inputType.equals("email")){
					Log.v("gg", "eee:"+i);
					FlexiFormEmailView emailView = new FlexiFormEmailView(this.mContext);
					emailView.initView(this.layouttype);
					emailView.SetFlexiFormValue(newAppsFlexiForm);
					if(!TextUtils.isEmpty(mDefaultlmap.get(newAppsFlexiForm.getId()))){
						emailView.SetSaveInputValue(mDefaultlmap.get(newAppsFlexiForm.getId()));
						mDefaultlmap.put(newAppsFlexiForm.getId(), null);
					}
					this.mLayoutContent.addView(emailView, this.params);
					this.AppsFlexiFormBaseViewList.add(emailView);
				}
			}
		}
	}
	/**清除输入框焦点*/
	public void HideAllViewKeyboard(){
		// Called from onDestroyView on every field view.
		if((AppsFlexiFormBaseViewList!=null)&&(AppsFlexiFormBaseViewList.size()>0)){	
			for(int i=0;i<AppsFlexiFormBaseViewList.size();i++){
				AppsFlexiFormBaseViewList.get(i).HideKeyboard();
			}
		}
	}
/**保留输入框原始输入数据*/
public void SavemDefaultlmap(){
	// Snapshot of each view's current input keyed by field id, taken before appsFlexFormBtClickt
	// leaves for the list; views without a flexiForm are skipped.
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
 * Called from onResume: takes and clears fragmentInfo's flexiformlist, and only when it was
 * non-empty sets CommonUtils.needRefresh and either resumes the list fragment already on top or
 * pushes a new one with title and customizeTabId.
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
public void appsFlexFormBtClickt(Button button) {
	SavemDefaultlmap();
	Bundle mBundle = new Bundle();
	mBundle.putString("title", fragmentInfo.getTitle());
	mBundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
	Flexi_Form_BaseShowFlexiForm_Fragment mFlexi_Form_BaseShowFlexiForm_Fragment = new Flexi_Form_BaseShowFlexiForm_Fragment();
	pushNext(mFlexi_Form_BaseShowFlexiForm_Fragment, true);
	mFlexi_Form_BaseShowFlexiForm_Fragment.setArguments(mBundle);
	}

/**
 * Returns true as soon as a non-intro field is found at or after position, false when every
 * remaining field is intro_button or intro_form, and true when position is past the end. Example:
 * [text, intro_form], position 1 gives false; position 0 gives true.
 */
public boolean isLastInputView(int position){
	boolean result=true;
	for(int i=position;i<mFlexiFormList.size();i++){
		if(mFlexiFormList.get(i).getInputType().equals("intro_button")||mFlexiFormList.get(i).getInputType().equals("intro_form")){
			result=false;
		}else{
			return true;
		}
	}
	return result;
}

/**
 * 请求数据错误
 * */
@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String urlString)
	{
	// The dialog closes and the button is enabled for both kinds of failure.
	onCancelLoadingDialog();
	mSubmitBt.setEnabled(true);
	// A failed form fetch hides the whole form; a failed submit drops the collected label/value
	// pairs and shows an error dialog.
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
	// The third argument carries the reply body; both branches ignore an empty body.
	onCancelLoadingDialog();
	mSubmitBt.setEnabled(true);
	if (!TextUtils.isEmpty(requestMethod))
	{
		if(mUrl.equals(urlString)){
			if(requestMethod!=null){
				 mSubmitBt.setVisibility(View.VISIBLE);
				  // The raw reply is cached under mUrl and the tab id before parsing, so the next
				  // onCreateView can draw it without waiting.
				  CacheDatabase.defaultManager().saveAndClear(mContext, mUrl, fragmentInfo.getCustomizeTabId(), requestMethod, 1); 
				  // When the cached form is already on screen the fresh definition is only cached,
				  // not drawn.
				  if(!hasCachedData){
					  try {
							JSONArray jsonArray = CommonUtils.subStringToJSONArray(requestMethod);
							mFlexiFormList = FlexiForm.createFromJSON(jsonArray);
							 
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						 // A parse failure leaves mFlexiFormList as read from the cache, which was
						 // null or empty here, so the form is hidden.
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
					// Strips a JSONP wrapper: from the first "{" up to but excluding the last
					// character. Example: appcallback({"isSuccess":1,"id":"7"}) becomes
					// {"isSuccess":1,"id":"7"}; a body without "{" throws and counts as failure.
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
				FormRecord formRecord=new FormRecord();
				   formRecord.setmKey(aToken);
				   formRecord.setTabID(fragmentInfo.getCustomizeTabId());
				   formRecord.setmType(3);
				   formRecord.setIncoming(false);
				    if(DataList!=null&&DataList.size()>0){
				     StringBuffer  sBuffer=new StringBuffer();
				     Iterator entryIterator = lmap.entrySet().iterator();
				     for(int i=0;i<DataList.size();i++){
				    	 // Pairs are joined as label:value with "#^*+#" between them. Example:
				    	 // [Name, Li] and [Phone, 123] give "Name:Li#^*+#Phone:123".
				    	 if(i!=DataList.size()-1){
				    		 sBuffer.append(DataList.get(i)[0]).append(":").append(DataList.get(i)[1]).append("#^*+#");
				    	 }else{
				    		 sBuffer.append(DataList.get(i)[0]).append(":").append(DataList.get(i)[1]);
				    	 }
				     }
				     formRecord.setmKey(aToken);
				     formRecord.setSendDate(new Date().getTime());
				     formRecord.setBody(sBuffer.toString());
				     MessageStore.getInstance(this.mContext).putMessage(formRecord);
				    }
			   // After success the answers, views, photo bitmap reference and static photo paths
			   // are all reset so the next submit starts empty.
			   lmap.clear();
		       DataList.clear();
			   final MessageDialog successDialog = new MessageDialog(mContext, 1);
			   successDialog.show();
			   successDialog.setDialogLeftButText(R.string.sure);
			   successDialog.setDialogMessage(R.string.sumbit_sucess);
			   successDialog.setDialogBtClickinterfaceListen(new ProductClickListener(this,successDialog));
			   //清除内容
			   for(int i=0;i<AppsFlexiFormBaseViewList.size();i++){
					AppsFlexiFormBaseViewList.get(i).SetInputValueEmpty();
				}
			   if(mSuccessShowBitmap!=null&&!mSuccessShowBitmap.isRecycled()){
			    	boolean recycled=mSuccessShowBitmap.isRecycled();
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

public  void initDataView(){
	// The request object is created once and reused for later fetches.
	if (this.request == null)
    {
      request = new HttpRequest(this.mContext);
    }
	
	  Map<String, String> mParamsmap =new HashMap<String, String>();
	 
	  mParamsmap.put("customizeTabId",this.fragmentInfo.getCustomizeTabId());
	  mParamsmap.put("jsoncallback", "appcallback");
	  StringBuffer urlBuilder = new StringBuffer();
	  urlBuilder.append(this.ServerUrL);
	  urlBuilder.append("/wc_mg/tabs_getFlexiForm.action");
	  mUrl = urlBuilder.toString();
	  // The loading dialog appears only when no cached form is on screen; the fetch is sent either
	  // way.
	  if(!hasCachedData){
	  loginDialog=  new LoadingDialog(this.mContext, R.style.LoadingDialog, this);
	  loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
	  }
	  this.request.post(this, mUrl, mParamsmap);
	  
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The camera view is looked up by the index saved in PhotoPathHolder before any result code is
	// checked, and cast to AppsFlexiFormCameraView.
	int tag=PhotoPathHolder.cameraViewPosition;
	AppsFlexiFormCameraView cameraView = (AppsFlexiFormCameraView) AppsFlexiFormBaseViewList.get(tag);
	// Nothing is changed when the user cancels.
	if (resultCode != Activity.RESULT_CANCELED) {
	        // A camera capture: the photo path comes from PhotoPathHolder.cameraPhotoPath, not
	        // from the Intent; an empty path shows an error dialog instead.
	        if (requestCode == REFLEASHVIEW) {
	        	if (resultCode == Activity.RESULT_OK) {
	        		PhotoPathHolder.selectedPhotoPath=null;
	        		cameraView.imageView.setBackgroundResource(R.drawable.no_img);
	        		if(cameraView.bitmap!=null&&!cameraView.bitmap.isRecycled()){
	        			boolean recycled=cameraView.bitmap.isRecycled();
	        			cameraView.bitmap=null;
	        		}
	        		 if (TextUtils.isEmpty(PhotoPathHolder.cameraPhotoPath)) {
	        			final MessageDialog errorDialog = new MessageDialog(this.mContext,1);
		        		errorDialog.show();
		        		errorDialog.setDialogLeftButText(R.string.sure);
		        		errorDialog.setDialogMessage(R.string.operation_faile);
		        		errorDialog.setDialogBtClickinterfaceListen(new DescriptionEmptyListener(this,errorDialog));
	        		}
	        		 else {
	        			 File photoFile = new File(PhotoPathHolder.cameraPhotoPath);
	        				cameraView.photoPath = PhotoPathHolder.cameraPhotoPath;
	        				PhotoPathHolder.selectedPhotoPath=PhotoPathHolder.cameraPhotoPath;
	        			      // The decoded bitmap is shared by mSuccessShowBitmap and the camera
	        			      // view, then PhoneLengthListener is started with execute().
	        			      mSuccessShowBitmap = StorageUtils.readPictureFroSDK(PhotoPathHolder.cameraPhotoPath,10);
	        			      cameraView.bitmap = mSuccessShowBitmap;
	        			PhoneLengthListener cameraUploadTask=new PhoneLengthListener(this, mContext);
	        			cameraUploadTask.execute();
					}
	        }
	   
	   }
	   // Album results are handled outside the RESULT_CANCELED check, so a cancelled pick with no
	   // data still shows the "data null" toast.
	   if (requestCode == PHOTOGET) { 
		   if(data==null){
			   Toast.makeText(mContext, "data null", Toast.LENGTH_LONG).show(); 
		   }else{
			   cameraView.imageView.setBackgroundResource(R.drawable.no_img);
			   if(cameraView.bitmap!=null&&!cameraView.bitmap.isRecycled()){
 				boolean recycled=cameraView.bitmap.isRecycled();
 				cameraView.bitmap=null;
 			}
			   PhotoPathHolder.selectedPhotoPath=null;
	        	Uri mImageCaptureUri = data.getData();
	        	// The chosen image Uri and the camera view are handed to a
	        	// DescriptionLengthListener thread; super.onActivityResult is reached only on this
	        	// path.
	        	DescriptionLengthListener albumUploadThread=new DescriptionLengthListener(this, mImageCaptureUri, cameraView);
	        	albumUploadThread.start();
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
   // Also reached through LoadingCancelListener when the dialog is cancelled; guarded because the
   // dialog may not exist yet.
   if(this.loginDialog != null) {
    this.loginDialog.dismiss();
   }
  }
/**
 * 点击按钮
 * */
@Override
public void onClick(View view)
{
	// Views are checked in list order; the first invalid one clears lmap and DataList, shows its
	// own message and stops without sending.
	if(view==mSubmitBt){
		if((AppsFlexiFormBaseViewList!=null)&&(AppsFlexiFormBaseViewList.size()>0)){
			StringBuffer photoPathBuffer = new StringBuffer();
			for( int i=0;i<AppsFlexiFormBaseViewList.size();i++){
				AppsFlexiFormBaseView baseMAppsFlexiFormView = AppsFlexiFormBaseViewList.get(i);
				if(baseMAppsFlexiFormView instanceof AppsFlexiFormCameraView){
					AppsFlexiFormCameraView mAppsFlexiFormCameraView=(AppsFlexiFormCameraView) baseMAppsFlexiFormView;
					String OneImagePath=mAppsFlexiFormCameraView.photoPath;
					// Camera photo paths are joined with "_"; a null path is appended as the text
					// "null", e.g. "/a.jpg" and null give "/a.jpg_null".
					if(TextUtils.isEmpty(photoPathBuffer.toString())){
						photoPathBuffer.append(OneImagePath);
					}else{
						photoPathBuffer.append("_").append(OneImagePath);
					}
				}
				if (baseMAppsFlexiFormView.isValidInput()){
					// Each valid view's upload values are merged into lmap by field id; a repeated
					// id overwrites lmap but adds another DataList entry.
					Map<String,String> lmapTemp = baseMAppsFlexiFormView.GetUpLoadValues();
					if(lmapTemp!=null&&lmapTemp.size()>0){
				          Iterator entryIterator = lmapTemp.entrySet().iterator();
				          while(entryIterator.hasNext()){
				          Map.Entry entry = (Map.Entry)entryIterator.next();
				          lmap.put((String)entry.getKey(), (String)entry.getValue());
				          String  label = "";
				          // The label is taken from the field whose id matches the key; with no
				          // match it stays "".
				          for(int j=0;j<mFlexiFormList.size();j++){
				        	  if(((String)entry.getKey()).equals(mFlexiFormList.get(j).getId())){
				        		  label=mFlexiFormList.get(j).getInputLabel();
				        		  break;
				        	  }
				          }
				          String[] labelAndValue = new String[2];
				          labelAndValue[0]=label;
				          labelAndValue[1]=(String)entry.getValue();
				          DataList.add(labelAndValue);
				          }
					}
				}else{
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
	// mContext and the form URL are set before super.onCreate, and onCreateView relies on both.
	this.mContext = getActivity();
	StringBuffer urlBuilder = new StringBuffer();
	  this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	  this.AppsFlexiFormBaseViewList = new ArrayList<AppsFlexiFormBaseView>();
	  this.ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
	  mUrl= urlBuilder.append(this.ServerUrL).append("/wc_mg/tabs_getFlexiForm.action").toString();
	super.onCreate(savedInstanceState);
}



@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	// Created here so postData's isShowing check always has a dialog to call.
	loginDialog=  new LoadingDialog(this.mContext, R.style.LoadingDialog, this);
	// 先从数据库取数据
	//当前界面
	View rootView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_view,container, false);
	mFlexiFormList = new ArrayList<FlexiForm>();
	this.AppsFlexiFormBaseViewList.clear();
	this.resources = this.mContext.getResources();
	mLayoutContent = ((LinearLayout) rootView.findViewById(R.id.flexi_form_layout1_content));
	mLinearLayoutIntraContent=((LinearLayout) rootView.findViewById(R.id.flexi_form_layout1_intr_content));
	mLinearLayoutIntraContent.setVisibility(View.GONE);
	mScrollView=((ScrollView) rootView.findViewById(R.id.flexi_form_level1_scrollview));
    mLinearLayoutGone=((LinearLayout) rootView.findViewById(R.id.flexi_form_gone));
    mLinearLayoutBT=((LinearLayout) rootView.findViewById(R.id.flexi_form_bT));
    mSubmitBt=((Button) rootView.findViewById(R.id.flexi_form_mysumbit));
    mSubmitBt.setOnClickListener(this);
    // The submit button background comes from the current home-page skin folder.
    String sumbitBgPath="assets/projectinfo/www/css/skin-"+ AppsDataInfo.getInstance(mContext).getHomePageSkin()+"/images/form-btn-bg-02.png";
    Bitmap sumbitbgBitmap = BitmapCache.getInstance().getBitmap(mContext, sumbitBgPath);
    mSubmitBt.setBackgroundDrawable(new BitmapDrawable(sumbitbgBitmap));
    AdjustSumbitBtPosition(1);
    // Cached definitions are read before the fetch starts; with a non-empty result the form is
    // drawn at once and hasCachedData stops the reply from drawing it again.
    mFlexiFormList= CacheDatabase.defaultManager().ReadFlexiFormInfoDetailfromDetailCache(mContext,mUrl,fragmentInfo.getCustomizeTabId());
	// The host's share button becomes the list button, clicks routed to appsFlexFormBtClickt;
	// onDestroyView puts it back.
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
	
	// Runs after the cache decision because it shows the loading dialog only when hasCachedData is
	// false.
	initDataView();
	return rootView;
}

@Override
public void onDestroyView() {
	 // Clears the pending list jump so it does not fire when this tab returns.
	 jumptoList=null;
     fragmentInfo.setFlexiformlist(null);
	// Restores the share button's tag, text and, when the bitmap loads, its background.
	appsFragmentsetShareBtINVISIBLE();
	appsFragmentgetShareBt().setTag(0);
	appsFragmentgetShareBt().setText(R.string.str_share);
	Bitmap shareBitmap = BitmapCache.getInstance().getBitmap(mContext, "assets/projectinfo/www/css/btn-layout-share.png");
    if(shareBitmap!=null){
    	appsFragmentgetShareBt().setBackgroundDrawable(new BitmapDrawable(shareBitmap));
    }
    HideAllViewKeyboard();
	super.onDestroyView();
	
}


/**
 * 页面重新展现时刷新
 * */
@Override
	public void onResume() {
		// Runs before super.onResume, so a pending list jump happens as soon as the page shows.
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

/**
 * Created as a field initializer, before onCreate runs.
 */
final Handler mHandler =new SubmitSuccessListener(this);


}
