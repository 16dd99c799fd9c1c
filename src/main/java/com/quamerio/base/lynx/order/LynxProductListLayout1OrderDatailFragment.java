/*
 * Shows one order's detail screen. The order is fetched by orderId, the reply is parsed into an
 * OrderDetailBean, and a list header is filled with order fields while the list rows show the
 * order's items. onCreate builds the two server URLs, the item lists and the adapter. onCreateView
 * then binds the views and posts the detail request, and httpRequestDidFinish/httpRequestDidFail
 * route each reply by comparing its URL with detailUrl or updateStatusUrl. orderListBeansAll keeps
 * every item, and orderListBeanVisibale, the list the adapter wraps, holds either the first item
 * or all of them. The header buttons expand the list, open the express query, cancel the order
 * through userRemoveOrder, or post a payment request.
 */
package com.quamerio.base.lynx.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.OrderDetailBean;
import com.quamerio.base.vo.OrderDetailListBean;
import com.quamerio.taianlvyou1218.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LynxProductListLayout1OrderDatailFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {
	private View rootView;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;
	/**
	 * Created in onCreate with this fragment as its cancel listener; shown before each detail or
	 * cancel post and dismissed when either callback runs.
	 */
	LoadingDialog loadingDialog;
	public Resources res;
	private TextView totalPricesView;
	private ListView listView;
	/**
	 * The adapter is built on this exact list in onCreate, so it is only ever cleared and refilled
	 * in place, never replaced; it holds the first item when collapsed and all items when
	 * expanded.
	 */
	private ArrayList<OrderDetailListBean> orderListBeanVisibale;
	/**
	 * Every item from the latest detail reply; copied in whole into the visible list on expand.
	 */
	private ArrayList<OrderDetailListBean> orderListBeansAll;
	private OrderDetailBean orderDetailBean;
	private OrderDetailAdapter adapter;
	private TextView productNumView;
	/**
	 * Sum of the items' parsed amounts, recomputed from zero on each intShowView call.
	 */
	private int productNum;
	private double totalPrices;
	private TextView orderNumView;
	private TextView orderTimeView;
	private TextView statusView;
	private TextView expressNoView;
	private TextView personNameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView postCodeView;
	/**
	 * Text for the numeric order status; intShowView shadows it with a local int, so this field is
	 * reached there through this.status.
	 */
	private String status = "";
	private TextView removeOrderView;
	private TextView payOrderView;
	private TextView transportPriceView;
	private TextView totalVisibleText;
	private TextView totalVisibleArrow;
	private LinearLayout totalVisibleLayout;
	/**
	 * True while the item list is expanded; flipped only by the toggle in onClick.
	 */
	private boolean totalVisibleFlag = false;
	private String serverUrl;
	String orderId;
	private String detailUrl;
	private int payType;
	/**
	 * Item names joined with no separator by intShowView, then URL-encoded as the payment subject.
	 */
	private String productName;
	private TextView expressQueryView;
	Context context;
	String updateStatusUrl;

	Handler handler = new eMailFormatListener(
			this);

	/**
	 * The parameter is the message text and shadows the field, so the dialog is built with
	 * this.context; type 1 is the one-button dialog used for every cancel-failure message.
	 */
	private void showMessageDialog(String context) {
		MessageDialog messageDialog = new MessageDialog(this.context, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(context);
		messageDialog
				.setDialogBtClickinterfaceListen(new eMailEmptyListener(
						this, messageDialog));
	}
	private String resultStr;

	/**
	 * Cancel failures keep the page as it is and only show a dialog; a failure for any other URL
	 * hides the order content behind the empty view.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Dismissed first, so the loading dialog never stays up over the error state.
		onCancelLoadingDialog();
		if (url.equals(updateStatusUrl)) {
			showMessageDialog(res.getString(R.string.quit_order_faile));
			return;
		}
		scrollView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseBody) {
		// A reply with an empty body only dismisses the loading dialog and changes nothing else.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseBody)) {
			if (url.equals(detailUrl)) {
				try {
					// The body goes through CommonUtils.subString before it is parsed as JSON.
					resultStr = CommonUtils.subString(responseBody);
					orderDetailBean = JSON.parseObject(resultStr,
							OrderDetailBean.class);
					if (orderDetailBean != null
							&& orderDetailBean.getProductOrderVOList() != null
							&& orderDetailBean.getProductOrderVOList().size() > 0) {
						orderListBeansAll.clear();
						orderListBeansAll.addAll(orderDetailBean
								.getProductOrderVOList());
						// INVISIBLE rather than GONE keeps the toggle's space in the header while
						// hiding it for single-item orders.
						if (orderListBeansAll.size() <= 1) {
							totalVisibleLayout.setVisibility(View.INVISIBLE);
						} else {
							totalVisibleLayout.setVisibility(View.VISIBLE);
						}
						// Only the default intFlag of -1 resets the visible list to the first
						// item; after setEnterFlag sets another value, the visible list keeps its
						// current contents. Example: a reply with 3 items and intFlag -1 leaves 1
						// visible item and shows the toggle.
						if (orderListBeansAll.size() > 0 && intFlag == -1) {
							orderListBeanVisibale.clear();
							orderListBeanVisibale
									.add(orderDetailBean.getProductOrderVOList()
											.get(0));
						}
						scrollView.setVisibility(View.VISIBLE);
						adapter.setCount(orderListBeanVisibale);
						emptyView.setVisibility(View.GONE);
					} else {
						scrollView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyShow();
					}
					// This second check decides the final visibility: any non-null bean, even one
					// without items, shows the scroll view and hides the empty view chosen just
					// above; intShowView then fills fields only when items exist.
					if (orderDetailBean != null) {
						scrollView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						intShowView();
					} else {
						scrollView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					scrollView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				if (!TextUtils.isEmpty(responseBody)) {
					try {
						String jsonp = CommonUtils.subString(responseBody);
						JSONObject jb = new JSONObject(jsonp);
						// Every reply that is not for detailUrl is handled as the cancel reply; a
						// status of 1 counts as success.
						int statusCode = jb.getInt("status");
						if (statusCode == 1) {
							// The broadcast action is built from the app ID, so it is specific to
							// this app.
							String orderstatus = "updateorderstatus"
									+ AppsProjectInfo.getInstance(context).appID;
							Intent intent = new Intent(orderstatus);
							context.sendBroadcast(intent);
							MessageDialog messageDialog = new MessageDialog(
									this.context, 1);
							messageDialog.show();
							messageDialog
									.setDialogMessage(res
											.getString(R.string.quit_order_success));
							messageDialog
									.setDialogBtClickinterfaceListen(new QuitOrderSuccessListener(
											this, messageDialog));
						} else {
							showMessageDialog(res
									.getString(R.string.quit_order_faile));
						}
					} catch (JSONException e) {
						showMessageDialog(res
								.getString(R.string.quit_order_faile));
						e.printStackTrace();
					}
				}
			}
		}
	}
	HttpRequest httpClient;

	/**
	 * Reuses one HttpRequest across calls. The reply arrives in httpRequestDidFinish or
	 * httpRequestDidFail with detailUrl as its URL, which is how it is told apart from the cancel
	 * reply.
	 */
	public void initData() {
		if (httpClient == null)
			httpClient = new HttpRequest(context);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("orderId", orderId);
		postParams.put("jsoncallback", "vzmappcallback");
		StringBuffer url = new StringBuffer();
		if (loadingDialog != null)
			loadingDialog.show(CommonUtils2
					.getString(context, R.string.str_loading));
		httpClient.post(this, detailUrl, postParams);
	}

	/**
	 * All order fields live in a header view added to the ListView, so they scroll with the items.
	 * scrollView sits inside that header, so hiding it hides the header content while the item
	 * rows stay.
	 */
	public void initView(View view) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(
				R.layout.fragment_base_lynx_order_detail_foot_view, null,
				false);
		listView = (ListView) view
				.findViewById(R.id.order_list_projects_show_detail);
		listView.addHeaderView(headView);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.micro_mall_order_detail_empty);
		scrollView = (ScrollView) headView
				.findViewById(R.id.micro_mall_order_detail_scrollview);
		// Kept hidden until a detail reply decides what to show.
		scrollView.setVisibility(View.INVISIBLE);
		totalPricesView = (TextView) headView
				.findViewById(R.id.product_list_total_prices);
		productNumView = (TextView) headView
				.findViewById(R.id.micro_car_productlist_num);
		totalVisibleText = (TextView) headView.findViewById(R.id.tv_totalivisible);
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers; adapter must already exist from onCreate.
		listView.setAdapter(adapter);
		orderNumView = (TextView) headView
				.findViewById(R.id.micro_order_list_num);
		payOrderView = (TextView) headView.findViewById(R.id.textView_pay_order);
		orderTimeView = (TextView) headView
				.findViewById(R.id.micro_order_list_time);
		statusView = (TextView) headView
				.findViewById(R.id.micro_order_list_staue);
		expressNoView = (TextView) headView
				.findViewById(R.id.micro_order_list_axpNo);
		personNameView = (TextView) headView
				.findViewById(R.id.micro_order_list_Name);
		phoneView = (TextView) headView
				.findViewById(R.id.micro_order_list_Phone);
		addressView = (TextView) headView
				.findViewById(R.id.micro_order_list_adress);
		postCodeView = (TextView) headView
				.findViewById(R.id.micro_order_list_code);
		transportPriceView = (TextView) headView
				.findViewById(R.id.transport_prices);
		totalVisibleArrow = (TextView) headView
				.findViewById(R.id.textview_listtotal_vilese);
		totalVisibleLayout = (LinearLayout) headView
				.findViewById(R.id.micro_layout1_totalvisible);
		totalVisibleLayout.setOnClickListener(this);
		removeOrderView = (TextView) headView
				.findViewById(R.id.textView_remove_order);
		expressQueryView = (TextView) headView
				.findViewById(R.id.txt_search_stream);
		expressQueryView.setOnClickListener(this);
		removeOrderView.setOnClickListener(this);
		payOrderView.setOnClickListener(this);
	}

	/**
	 * Needs orderDetailBean with at least one item, or it changes nothing. Totals are reset first,
	 * so repeated calls from onResume do not add up.
	 */
	public void intShowView() {
		if (orderDetailBean != null
				&& orderDetailBean.getProductOrderVOList() != null
				&& orderDetailBean.getProductOrderVOList().size() > 0) {
			totalPrices = 0;
			productNum = 0;
			productName = "";
			for (int i = 0; i < orderDetailBean.getProductOrderVOList().size(); i++) {
				try {
					// Names are concatenated as they are, e.g. "A" and "B" give "AB"; a failed
					// amount parse skips only that item's count, after its name was already added.
					productName += orderDetailBean.getProductOrderVOList()
							.get(i).getProductName();
					productNum += Integer.parseInt(orderDetailBean
							.getProductOrderVOList().get(i).getAmount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Sums price times amount, e.g. 10×2 plus 5×1 gives 25. Any unparsable price
					// or amount resets the running sum to 0, and later items keep adding from
					// there.
					totalPrices += Double.parseDouble(orderDetailBean
							.getProductOrderVOList().get(i).getPrice())
							* Double.parseDouble(orderDetailBean
									.getProductOrderVOList().get(i).getAmount());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					totalPrices = 0;
				}
			}
			// The computed sum is only used as a gate. The price shown is the server's totalMoney,
			// formatted with two decimals, e.g. "12.5" shows "12.50". When the sum is not
			// positive, the text is "0.00" and the transport price is left untouched.
			if (totalPrices > 0) {
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				// A totalMoney that cannot be parsed throws here; when the call comes from
				// httpRequestDidFinish, its catch shows the empty view.
				float ds = Float.parseFloat(orderDetailBean.getTotalMoney());
				totalPricesView.setText("\uffe5"
						+ decimalFormat.format(ds));
				transportPriceView
						.setText("\uffe5"
								+ decimalFormat.format(orderDetailBean
										.getTransportCost()));
			} else {
				totalPricesView.setText("0.00");
			}
			productNumView.setText(String.valueOf(productNum));
			if (orderDetailBean != null && orderDetailBean.getParent() != null) {
				orderNumView.setText(orderDetailBean.getParent().getOrderNO());
				Log.v("textViewOrderTime", orderDetailBean.getParent()
						.getCreateDate());
				String sYear = orderDetailBean.getParent().getOrderNO()
						.substring(0, 4);
				String sMonth = orderDetailBean.getParent().getOrderNO()
						.substring(4, 6);
				String sDay = orderDetailBean.getParent().getOrderNO()
						.substring(6, 8);
				JSONObject jsb;
				try {
					jsb = new JSONObject(orderDetailBean.getParent()
							.getCreateDate());
					String shour = jsb.getString("hours");
					String sminute = jsb.getString("minutes");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The displayed time is the server's preformatted createDateStr.
				orderTimeView.setText(orderDetailBean.getParent()
						.getCreateDateStr());
				statusView.setText(orderDetailBean.getParent().getStatus());
				expressNoView.setText(orderDetailBean.getExpressNO());
				// The express query link is only ever made visible here, never hidden again.
				if (!TextUtils.isEmpty(expressNoView.getText().toString())) {
					expressQueryView.setVisibility(View.VISIBLE);
				}
				personNameView.setText(orderDetailBean.getParent()
						.getPersonName());
				phoneView.setText(orderDetailBean.getParent()
						.getPersonMobilePhone());
				addressView.setText(orderDetailBean.getParent()
						.getPersonAddress());
				postCodeView.setText(orderDetailBean.getParent().getPostCode());
			}
			try {
				// Unparsable values fall back to defaults: payType 2, status 1, payStatus 0.
				payType = Integer.parseInt(orderDetailBean.getPayType());
			} catch (NumberFormatException e) {
				payType = 2;
				e.printStackTrace();
			}
			int status;
			try {
				status = Integer.parseInt(orderDetailBean.getStatus());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				status = 1;
			}
			int payStatus;
			try {
				payStatus = Integer.parseInt(orderDetailBean.getPayStatus());
			} catch (Exception e) {
				payStatus = 0;
				e.printStackTrace();
			}
			Log.i("IsOnlinePayment", payType + "----" + payStatus + "--"
					+ status);
			// The pay button shows only when online pay is switched on, payType is 0, payStatus is
			// not 1 and status is 1. Example: payType 0, payStatus 0, status 1 shows it; the same
			// order with payStatus 1 hides it.
			if (AppSwitches.onlinePayEnabled) {
				if (payType == 0) {
					if (payStatus != 1 && status == 1) {
						payOrderView.setVisibility(View.VISIBLE);
					} else {
						payOrderView.setVisibility(View.GONE);
					}
				} else {
					payOrderView.setVisibility(View.GONE);
				}
			} else {
				payOrderView.setVisibility(View.GONE);
			}
			// A paid order has no cancel button, whatever its status.
			if (payStatus == 1) {
				removeOrderView.setVisibility(View.GONE);
			}
			// Status 1 is the only mapped case that leaves the cancel button as it is. Status 5
			// also disables it and changes its label before hiding it.
			switch (status) {
			case 1:
				this.status = res.getString(R.string.no_shipping);
				break;
			case 2:
				this.status = res.getString(R.string.dealing);
				removeOrderView.setVisibility(View.GONE);
				break;
			case 3:
				this.status = res.getString(R.string.shipped);
				removeOrderView.setVisibility(View.GONE);
				break;
			case 4:
				this.status = res.getString(R.string.received);
				removeOrderView.setVisibility(View.GONE);
				break;
			case 5:
				this.status = res.getString(R.string.quited);
				removeOrderView.setText(res.getString(R.string.quited));
				removeOrderView.setEnabled(false);
				removeOrderView.setVisibility(View.GONE);
				break;
			}
			// For a status outside 1 to 5, this.status keeps its previous value, empty on first
			// load, and that replaces the parent status text set above.
			statusView.setText(this.status);

			// For status 9, an unpaid order whose parent payType is not "3" shows the failure
			// text.
			if (status == 9) {
				if (payStatus != 1
						&& !"3".equals(orderDetailBean.getParent()
								.getPayType())) {
					statusView.setText(res.getString(R.string.fail));
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.micro_layout1_totalvisible:
			// With fewer than two items the toggle does nothing. Expanding copies every item into
			// the visible list; collapsing leaves only the first item.
			if (orderListBeansAll != null && orderListBeansAll.size() > 1) {
				if (!totalVisibleFlag) {
					totalVisibleText.setText(context.getResources().getString(
							R.string.order_detail_visible));
					totalVisibleArrow
							.setBackgroundResource(R.drawable.car_list_close);
					if (orderListBeansAll.size() > 1) {
						orderListBeanVisibale.clear();
						totalVisibleText.setText(context.getResources()
								.getString(R.string.order_detail_gone));
						adapter.notifyDataSetChanged();
						orderListBeanVisibale.addAll(orderListBeansAll);
						adapter.setCount(orderListBeanVisibale);
						totalVisibleFlag = true;
					}
				} else {
					if (orderListBeansAll.size() > 0) {
						totalVisibleText.setText(context.getResources()
								.getString(R.string.order_detail_visible));
						totalVisibleArrow
								.setBackgroundResource(R.drawable.car_list_expand);
						orderListBeanVisibale.clear();
						adapter.notifyDataSetChanged();
						if (orderListBeansAll.size() <= 1) {
							totalVisibleText.setText(context.getResources()
									.getString(R.string.order_detail_visible));
							int c = orderListBeansAll.size();
							totalVisibleLayout.setVisibility(View.INVISIBLE);
						}
						orderListBeanVisibale.add(orderListBeansAll.get(0));
						totalVisibleFlag = false;
						adapter.setCount(orderListBeanVisibale);
					}
				}
			}
			break;
		case R.id.txt_search_stream:
			// Arguments are set only when expressQuery is non-empty; the query fragment is pushed
			// either way.
			Mine_OrderManageQueryWebViewFragment fragment = new Mine_OrderManageQueryWebViewFragment(LynxProductListLayout1OrderDatailFragment.this);
			if (!TextUtils.isEmpty(orderDetailBean.getExpressQuery())) {
				Bundle bundle = new Bundle();
				bundle.putString("expressNumber", orderDetailBean.getExpressQuery());
				fragment.setArguments(bundle);
			}
			navigationFragment.pushNext(fragment, true);
			break;
		case R.id.textView_remove_order:
			// Without an orderId, no confirmation dialog opens. The two-button dialog hands itself
			// and this fragment to eMailLengthListener.
			if (!TextUtils.isEmpty(orderId)) {
				MessageDialog messageDialog = new MessageDialog(context, 2);
				messageDialog.show();
				messageDialog
						.setDialogMessage(res
								.getString(R.string.sure_to_quit_order));
				messageDialog.setDialogLeftButText(R.string.sure);
				messageDialog.setDialogRightButText(R.string.quit);
				messageDialog
						.setDialogBtClickinterfaceListen(new eMailLengthListener(
								this, messageDialog));
			}
			break;
		case R.id.textView_pay_order:
			// productName is set by intShowView, which also decides whether the pay button is
			// visible.
			String productNameEncoding = "";
			if (payHttpClient == null)
				payHttpClient = new HttpRequest(context);
			try {
				productNameEncoding = URLEncoder.encode(
						new String(productName.trim().toString()
								.getBytes("UTF-8")), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("jsoncallback", "vzmappcallback");
			postParams.put("projectId", AppsProjectInfo.getInstance(context)
					.getAppID());
			postParams.put("subject", productNameEncoding);
			postParams.put("total_amount", orderDetailBean.getTotalMoney());
			// Joins order number, orderId and the current millis with underscores, e.g. "A1", "42"
			// and 1000 give "A1_42_1000", so each payment attempt carries a distinct value.
			postParams
					.put("out_trade_no", orderDetailBean.getParent()
							.getOrderNO()
							+ "_"
							+ orderId
							+ "_"
							+ System.currentTimeMillis());
			StringBuffer url = new StringBuffer();
			// The reply goes to a PaypHttpRequest built with this fragment, not to this fragment's
			// own callbacks.
			payHttpClient.post(new PaypHttpRequest(this), "http://pay-gw.example", postParams);
			break;
		}
	}

	/**
	 * Needs arguments holding "orderId". Everything is built before super.onCreate, and the views
	 * bound later depend on adapter and the lists created here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		res = getResources();
		serverUrl = (AppsDataInfo.getInstance(context)).getServer();
		orderId = getArguments().getString("orderId");
		StringBuffer sbb = new StringBuffer();
		sbb.append(serverUrl).append("/wc_mg/tabs_getZXOrderDetail.action");
		detailUrl = sbb.toString();
		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl).append("/wc_mg/tabs_updateZXOrderStatus.action");
		updateStatusUrl = sb.toString();
		orderListBeanVisibale = new ArrayList<OrderDetailListBean>();
		orderListBeansAll = new ArrayList<OrderDetailListBean>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		adapter = new OrderDetailAdapter(orderListBeanVisibale, context);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the views, then at once posts the detail request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("gg", "onCreateView-------");
		rootView = inflater.inflate(
				R.layout.fragment_tabs_lynxiniormation_order_detail_view, container,
				false);
		initView(rootView);
		initData();
		return rootView;
	}

	@Override
	public void onResume() {
		// Without a bean the detail is requested again, so the first display can send a second
		// request beside the one from onCreateView; with a bean, the existing data is shown again.
		if (orderDetailBean == null) {
			initData();
		} else {
			if (orderListBeansAll != null && orderListBeansAll.size() > 0) {
				scrollView.setVisibility(View.VISIBLE);
				adapter.setCount(orderListBeanVisibale);
			} else {
				intShowView();
				scrollView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
		super.onResume();
		setTitle(context.getResources().getString(
				R.string.micro_mall_order_detail));
	}
	/**
	 * Defaults to -1; only that value lets a detail reply reset the visible list to the first
	 * item.
	 */
	private int intFlag = -1;
	/**
	 * Shared by the payment post in onClick and the cancel post in userRemoveOrder, created on
	 * first use by either.
	 */
	HttpRequest payHttpClient;

	/**
	 * Setting anything other than -1 keeps later detail replies from resetting the visible list.
	 */
	public void setEnterFlag(int enterFlag) {
		this.intFlag = enterFlag;
	}

	// Asks the server to mark the given order as cancelled (status 5).
	static void userRemoveOrder(LynxProductListLayout1OrderDatailFragment fragment, String orderId) {
		// Posts the orderId with status "5" to updateStatusUrl, with the fragment as listener, so
		// the reply takes the non-detail branch of httpRequestDidFinish or the cancel branch of
		// httpRequestDidFail.
		try {
			if (fragment.payHttpClient == null)
				fragment.payHttpClient = new HttpRequest(fragment.context);
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("orderId", orderId);
			postParams.put("status", "5");
			if (fragment.loadingDialog != null)
				fragment.loadingDialog.show(CommonUtils2.getString(
						fragment.context, R.string.str_loading));
			fragment.payHttpClient.post(fragment, fragment.updateStatusUrl,
					postParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
