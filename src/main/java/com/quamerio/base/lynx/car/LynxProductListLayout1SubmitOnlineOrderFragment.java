/*
 * Order payment page: shows the order number, amount and time passed in its arguments and, when
 * the pay button is pressed, posts the order to a payment gateway through HttpRequest. The reply
 * goes to OnlinePayCallback, a PayResultHandler is held in the handler field, and each resume
 * schedules a DelayedTask half a second later.
 */
package com.quamerio.base.lynx.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LynxProductListLayout1SubmitOnlineOrderFragment extends AppsRootFragment implements View.OnClickListener{
	private String orderTitle;
	private String orderNo;
	private String totalAmount;
	Context context;
	private String orderTime;
	private String serverUrl;
	HttpRequest paymentRequester;

	
	@Override
	public void onClick(View v) {
		// Pay button: the order title is URL-encoded as UTF-8 for the subject, and if encoding
		// fails the subject stays empty; the requester is created on the first press and reused
		// afterwards.
		switch (v.getId()) {
			case R.id.order_from_sumit:
				String subject="";
				if(paymentRequester==null){
					paymentRequester = new HttpRequest(context);
				}
				try {
					subject=URLEncoder.encode(new String(orderTitle.trim().toString().getBytes("UTF-8")),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Map<String, String>params=new HashMap<String, String>();
				params.put("jsoncallback", "vzmappcallback");
				params.put("projectId", AppsProjectInfo.getInstance(context).getAppID());
				params.put("subject", subject);
				params.put("total_amount",totalAmount);
				// The trade number joins order number, app id and the current time in milliseconds
				// with underscores, e.g. A100, 55 and 123 give A100_55_123, so each press sends a
				// different number.
				params.put("out_trade_no", orderNo+"_"+AppsProjectInfo.getInstance(context).getAppID()+"_"+System.currentTimeMillis());
				new StringBuffer();
				paymentRequester.post(new OnlinePayCallback(this),"http://pay-gw.example" , params);
				break;
				
		default:
			break;
		}
		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_lynx_submit_online_order_view, container, false);
		context = getActivity();
		// The arguments must carry title, orderNO, price and time; a null title makes the pay
		// click fail at trim().
		orderTitle = this.getArguments().getString("title");
		orderNo =this.getArguments().getString("orderNO");
		totalAmount =this.getArguments().getString("price");
		orderTime =this.getArguments().getString("time");
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		TextView tv_orderNo = (TextView) view.findViewById(R.id.order_from_no);
		TextView tv_price = (TextView) view.findViewById(R.id.order_from_price);
		TextView tv_time = (TextView) view.findViewById(R.id.order_from_time);
		Button sumibtButton = (Button) view.findViewById(R.id.order_from_sumit);
		tv_orderNo.setText(orderNo);
		tv_price.setText("￥"+totalAmount);
		tv_time.setText("下单时间："+orderTime);
		// The button keeps its layout background when the asset bitmap cannot be loaded.
		Bitmap btn_bg=BitmapCache.getInstance().getBitmap(context, "assets/zxMarketModuleResource/immediately_buy_bt.png");
		if(btn_bg!=null)
		sumibtButton.setBackgroundDrawable(new BitmapDrawable(btn_bg));
		sumibtButton.setOnClickListener(this);
		return view;
	}
	


	@Override
    public void onResume() {
    	super.onResume();
    	// Each resume posts a new DelayedTask to a Handler on the calling thread's looper, 500 ms
    	// later.
    	new Handler().postDelayed(new DelayedTask(this), 500);
    }

	 /**
	  * Built along with the fragment instance and given this fragment.
	  */
	 Handler handler=new PayResultHandler(this);
}
