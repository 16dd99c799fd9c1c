package com.quamerio.base.lynx.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.car.area.AreaFragment;
import com.quamerio.base.lynx.car.area.Mine_GetCityFragment;
import com.quamerio.base.lynx.car.area.Mine_GetProviceFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DateUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.mode.CitysInfo;
import com.quamerio.base.vo.mode.DistrictInfo;
import com.quamerio.base.vo.mode.Fee;
import com.quamerio.base.vo.mode.NewPrice;
import com.quamerio.base.vo.mode.ProvinceInfo;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the click listener for the address fields, pay buttons and list footer. It is also the
 * HTTP listener for both the price check and the order post, and the cancel listener of
 * loadingDialog.
 */
public class LynxProductListLayout1SubmitOrderCarFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {

	Context context;
	private Resources resources;

	private TextView listToggleView;
	private TextView listToggleText;
	TextView totalPriceView;
	private TextView countView;
	private ListView listView;
	ScrollView scrollView;
	/**
	 * Vertical scroll offset captured in onPause and reapplied by the runnable posted in initView,
	 * so the form reopens where it was left.
	 */
	int scrollPosition = 0;
	EditText nameEdit;
	EditText phoneEdit;
	EditText addressEdit;
	EditText codeEdit;

	/**
	 * Cart list taken from the fragment arguments and reversed in place in onCreate. It is the set
	 * deleted from the database after a successful order, and the source of the titles passed to
	 * the online-order screen.
	 */
	protected ArrayList<ShoppingCart> selectedCarts;
	/**
	 * Holds at most the first two selected carts; initShowPrice computes totals only when it is
	 * non-empty.
	 */
	private ArrayList<ShoppingCart> previewCarts;

	private View rootView;
	SubmitOrderAdapter adapter;

	/**
	 * Set to 1 by the online button and 2 by the cash-on-delivery button; decides what
	 * httpRequestDidFinish shows after the order succeeds.
	 */
	private int submitType;

	private ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> priceList;

	// 选择收货地址
	private EditText provinceEdit;
	private EditText cityEdit;
	private EditText districtEdit;
	private ProvinceInfo selectedProvince;
	private CitysInfo selectedCity;
	private DistrictInfo selectedDistrict;
	/**
	 * Transport fee results, each tied to a branch id or, when the branch id is empty, to a
	 * product id; applyTransportFees copies them onto rows of allCarts.
	 */
	List<Fee> fees;

	// 提交订单时的收货信息
	String savedName;
	String savedPhone;
	String savedPostCode;
	String savedAddress;
	/**
	 * Sent as payType with the order: "0" for the online button (also the default set in
	 * onCreate), "3" for cash on delivery.
	 */
	String payType;

	private TextView onlineButton;
	private TextView cashButton;

	private LinearLayout footerLayout;
	private BackToCarDialog backToCarDialog;
	/**
	 * Total confirmed in DealPostOrders, reused as the price passed to the online-order screen
	 * after success.
	 */
	private double totalMoney;

	DatabaseHelper dbHelper;
	private Dao<ShoppingCart, Integer> orderDao = null;

	protected LoadingDialog loadingDialog;

	/**
	 * URL of the latest price request; httpRequestDidFinish compares the finished URL with it to
	 * tell a price reply from an order reply.
	 */
	private String requestUrl;
	String serverUrl;
	HttpRequest httpClient;

	private boolean submitting = false;

	/**
	 * 按店铺分组后的购物车列表（含店铺标题行）
	 */
	List<ShoppingCart> allCarts = new ArrayList<ShoppingCart>();

	/**
	 * Stays -1 until setProvinceInfo, setCityInfo or setDistrictInfo runs. While it is -1,
	 * initView reloads the saved province, city and district; afterwards it keeps the in-memory
	 * choice, so returning from a picker does not overwrite it.
	 */
	private int addressSelected = -1;

	/**
	 * Returns "0" as soon as any cart has code "0", and callers turn that into the not-deliverable
	 * message. Otherwise, because of the break, only the first cart is described: its product
	 * name, the first two entries of its JSON description array, and the last space-separated word
	 * of its reason. For example, name Tea, description ["Red","500g"] and reason "stock left 2"
	 * give "Tea Red 500g 2". An empty list gives an empty string.
	 */
	private static String buildCartSummary(List<ShoppingCart> carts) {
		StringBuffer summary = new StringBuffer();
		for (ShoppingCart cart : carts) {
			if (cart.getCode().equals("0")) {
				return cart.getCode();
			}
		}
		for (ShoppingCart cart : carts) {
			List<String> description = (List<String>) JSON.parse(cart
					.getDiscrible());
			summary.append(cart.getProductName());
			if (description != null && description.size() > 0) {
				summary.append(" ").append(description.get(0));
			}
			if (description != null && description.size() > 1) {
				summary.append(" ").append(description.get(1));
			}
			// A reason with no spaces comes back whole as the single last element.
			String[] arry = cart.getReason().split(" ");
			summary.append(" ").append(arry[arry.length - 1]);
			break;
		}
		return summary.toString();
	}

	/**
	 * Posts the model ids of all rows to the product-list action; the reply is handled in
	 * httpRequestDidFinish, matched through requestUrl. Rows with a null or empty model id are
	 * skipped, so [A(m1), B(m2)] sends "m1,m2". Does nothing when allCarts is empty.
	 */
	private void requestNewPrice() {
		if (allCarts == null || allCarts.size() <= 0)
			return;
		if (httpClient == null) {
			httpClient = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		StringBuffer modelIds = new StringBuffer();
		for (int i = 0; i < allCarts.size(); i++) {
			ShoppingCart cart = allCarts.get(i);
			String modelId = cart.getModeId();
			if (!TextUtils.isEmpty(modelId)) {
				modelIds.append(modelId);
				if (i < (allCarts.size() - 1)) {
					modelIds.append(",");
				}
			}
		}
		params.put("modelIds", modelIds.toString());
		String jsoncallback = "vzmappcallback";
		params.put("jsoncallback", jsoncallback);
		params.put("type", "2");
		params.put("projectId", AppsProjectInfo.getInstance(context).appID);

		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append(
				"/wc_mg/tabs_getZXProductList.action");
		// Storing the URL before posting is what lets httpRequestDidFinish send the reply to its
		// price branch.
		requestUrl = url.toString();
		httpClient.post(this, requestUrl, params);
	}

	// 提交订单
	static void submitOrder(LynxProductListLayout1SubmitOrderCarFragment fragment,
			String postCode, String address, String phone, String name) {
		// Copies the receiver details into the saved* fields, builds the order parameters from
		// buildOrderParams and posts them with the fragment as listener; the reply reaches the
		// non-price branch of httpRequestDidFinish. Any exception while building the request, such
		// as a total text without the ¥ sign, dismisses the loading dialog and shows a
		// submit-failed toast instead.
		try {
			fragment.savedName = name;
			fragment.savedPhone = phone;
			fragment.savedPostCode = postCode;
			fragment.savedAddress = address;
			StringBuffer url = new StringBuffer();
			url.append(fragment.serverUrl).append(
					"/wc_mg/tabs_saveTSCBranchInfoOrderWithQuantity.action");
			if (fragment.httpClient == null) {
				fragment.httpClient = new HttpRequest(fragment.context);
			}
			Map<String, String> params = new HashMap<String, String>();
			new DecimalFormat("0.00");
			params.put("memberId", (String) ConfigUtils.readConfig(
					fragment.context, "MicroMallloginFile", "memberId", null, 5));
			params.put("projectId",
					AppsProjectInfo.getInstance(fragment.context).appID);
			params.put("personName", name);
			OrderParams orderParams = fragment.buildOrderParams();
			params.put("productIds", orderParams.productIds);
			params.put("amount", orderParams.amount);
			params.put("modelName", orderParams.modelName);
			params.put("prices", orderParams.prices);
			params.put("transportCost", orderParams.transportCost);
			// Sends the text after "¥" in the total view, as formatted by initShowPrice; for
			// example "¥20.50" sends "20.50".
			params.put("totalMoney", fragment.totalPriceView.getText()
					.toString().split("¥")[1]);
			params.put("postCode", postCode);
			params.put("remark", "1");
			params.put("personMobilePhone", phone);
			params.put("payType", fragment.payType);
			params.put("personAddress", address);
			params.put("productCodes", orderParams.productCodes);
			params.put("productNames", orderParams.productNames);
			params.put("jsoncallback", "vzmappcallback");
			// The dialog is dismissed at the start of httpRequestDidFinish or in
			// httpRequestDidFail.
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.show(CommonUtils2.getString(
						fragment.context, R.string.is_submiting));
			}
			fragment.httpClient.post(fragment, url.toString(), params);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.onCancelLoadingDialog();
			Toast.makeText(fragment.context, "提交订单失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a new BackToCarDialog on each call, with this fragment as its listener; onClick's
	 * txt_back_to_car case dismisses it. When the message mentions insufficient stock (库存不足), the
	 * bottom text is changed to a back-to-cart-to-edit label after the dialog is shown.
	 */
	private void showTipDialog(String message) {
		backToCarDialog = new BackToCarDialog(context, this);
		backToCarDialog.setTextContext(message);
		backToCarDialog.show();
		if (message.contains("库存不足")) {
			backToCarDialog.setBottomContext("回购物车修改");
		}
	}

	/**
	 * Collects item rows (titleFlag -1) whose code is not "1". The pay handlers treat any such row
	 * as a reason to stop and show buildCartSummary instead of checking prices. Codes are set by
	 * applyTransportFees; until fees arrive, rows keep whatever code they were created with.
	 * equals is called on the code, so each item row needs a non-null code.
	 */
	private List<ShoppingCart> getNormalCarts() {
		List<ShoppingCart> carts = new ArrayList<ShoppingCart>();
		for (ShoppingCart cart : allCarts) {
			String code = cart.getCode();
			if (cart.getTitleFlag() == -1
					&& !code.equals(String.valueOf(1))) {
				carts.add(cart);
			}
		}
		return carts;
	}

	/**
	 * Appends to allCarts and never clears it. Branches come from a HashSet, so their order
	 * follows hashing, not the input; within a branch, items keep input order. Each header row
	 * gets titleFlag 1 and the branch name of the last matching item. For [A(b1), B(b2), C(b1)]
	 * the result is a b1 header, A, C, a b2 header, B, possibly with the two branches swapped.
	 * Each item needs a non-null branch id for the equals check.
	 */
	private void groupByBranch(List<ShoppingCart> carts) {
		HashSet<String> branches = new HashSet<String>();
		for (int i = 0; i < carts.size(); i++) {
			branches.add(carts.get(i).getBranchInfoId());
		}
		for (String branch : branches) {
			ShoppingCart shoppingCart = new ShoppingCart();
			shoppingCart.setBranchInfoId(branch);
			shoppingCart.setTitleFlag(1);
			allCarts.add(shoppingCart);
			List<ShoppingCart> sub = new ArrayList<ShoppingCart>();
			for (int i = 0; i < carts.size(); i++) {
				ShoppingCart cart = carts.get(i);
				if (cart.getBranchInfoId().equals(branch)) {
					shoppingCart.setBranchName(cart.getBranchName());
					sub.add(cart);
				}
			}
			allCarts.addAll(sub);
		}
	}

	/**
	 * Shows the loading dialog and posts the city id plus the "="-joined model ids, amounts and
	 * record ids of item rows that have a non-empty model id. For [header, A(m1, 2, p1), B(m2, 1,
	 * p2)] these are "m1=m2", "2=1" and "p1=p2". Without a chosen city, cityId is sent empty. The
	 * reply goes to a TransportFeeCallback, not to this fragment's httpRequestDidFinish.
	 */
	private void requestTransportFee() {
		if (httpClient == null) {
			httpClient = new HttpRequest(context);
		}
		loadingDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		String jsoncallback = "vzmappcallback";
		params.put("jsoncallback", jsoncallback);
		if (selectedCity != null
				&& !TextUtils.isEmpty(selectedCity.getCityId())) {
			params.put("cityId", selectedCity.getCityId());
		} else {
			params.put("cityId", "");
		}
		StringBuffer modelIds = new StringBuffer();
		StringBuffer amounts = new StringBuffer();
		StringBuffer productIds = new StringBuffer();
		for (int i = 0; i < allCarts.size(); i++) {
			ShoppingCart cart = allCarts.get(i);
			if (cart.getTitleFlag() == -1) {
				String modelId = cart.getModeId();
				if (!TextUtils.isEmpty(modelId)) {
					modelIds.append(modelId);
					amounts.append(cart.getAmount());
					productIds.append(cart.getRecordId());
					if (i < (allCarts.size() - 1)) {
						modelIds.append("=");
						amounts.append("=");
						productIds.append("=");
					}
				}
			}
		}
		params.put("modelIds", modelIds.toString());
		params.put("amounts", amounts.toString());
		params.put("productIds", productIds.toString());

		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append(
				"/wc_mg/tabs_culculateTransportFee.action");

		httpClient.post(new TransportFeeCallback(this), url.toString(), params);
	}

	/**
	 * 监听收货信息输入框
	 */
	public void LimiteEdText() {
		// Attaches one watcher per receiver field, each holding this fragment. initView calls this
		// before restoring saved values, so those setText calls already pass through the watchers.
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
	}

	/**
	 * Groups rows by record id; rows with a null or empty record id are left out. Take product p1
	 * with rows (m1, 2, 3.0, ["Red","L"]) and (m2, 1, 4.5, ["Blue"]), and product p2 with (m3, 1,
	 * 10.0, ["S"]), taken in that order. Then productIds is "p1=m1,m2;p2=m3", amounts "2,1=1",
	 * modelName "Red/L,Blue=S" and prices "3.00,4.50=10.00". Product codes use "," at both levels.
	 * Products come from a HashSet, so their order need not match the list.
	 */
	final OrderParams buildOrderParams() {
		OrderParams orderParams = new OrderParams(this);
		Set<String> productIdSet = new HashSet<String>();
		for (int i = 0; i < allCarts.size(); i++) {
			if (!TextUtils.isEmpty(allCarts.get(i).getRecordId())) {
				productIdSet.add(allCarts.get(i).getRecordId());
			}
		}
		StringBuffer productIds = new StringBuffer();
		StringBuffer amounts = new StringBuffer();
		StringBuffer modelNames = new StringBuffer();
		StringBuffer prices = new StringBuffer();
		StringBuffer pcodes = new StringBuffer();
		StringBuffer productNames = new StringBuffer();
		StringBuffer fees = new StringBuffer();

		HashSet<String> _pnames = new HashSet<String>();
		for (Iterator<String> iterator = productIdSet.iterator(); iterator
				.hasNext();) {
			String key = iterator.next();
			productIds.append(key).append("=");
			Iterator<ShoppingCart> cartIterator = allCarts.iterator();
			List<ShoppingCart> sameProduct = new ArrayList<ShoppingCart>();
			while (cartIterator.hasNext()) {
				ShoppingCart cart = cartIterator.next();
				if (cart.getRecordId() != null && cart.getRecordId().equals(key)) {
					sameProduct.add(cart);
				}
			}
			Iterator<ShoppingCart> iterator2 = sameProduct.iterator();
			DecimalFormat df = new DecimalFormat("0.00");
			// One transport fee per product, taken from its first row; fees are joined with ",".
			fees.append(df.format(sameProduct.get(0).getTotalTransportFee()));
			while (iterator2.hasNext()) {
				ShoppingCart cart = iterator2.next();
				List<String> discrible = (List<String>) JSON.parse(cart
						.getDiscrible());
				// Each row's description must parse to a JSON array; its entries are joined with
				// "/" to form that row's model name.
				Iterator<String> modelIt = discrible.iterator();
				for (; modelIt.hasNext();) {
					modelNames.append(modelIt.next());
					if (modelIt.hasNext()) {
						modelNames.append("/");
					}
				}
				productIds.append(cart.getModeId());
				amounts.append(cart.getAmount());
				prices.append(df.format(cart.getPrice()));
				pcodes.append(cart.getProductCode());

				// Each product name is written once per record id, followed by a comma that the
				// substring after the loop removes.
				if (!_pnames.contains(cart.getRecordId())) {
					productNames.append(cart.getProductName());
					_pnames.add(cart.getRecordId());
					productNames.append(",");
				}

				if (iterator2.hasNext()) {
					productIds.append(",");
					amounts.append(",");
					modelNames.append(",");
					prices.append(",");
					pcodes.append(",");
				}
			}

			if (iterator.hasNext()) {
				productIds.append(";");
				amounts.append("=");
				modelNames.append("=");
				prices.append("=");
				pcodes.append(",");
				fees.append(",");
			}
		}

		// Drops the trailing comma. If no row carries a record id, the buffer is empty, length
		// minus one is -1, and substring throws.
		String pn = productNames.substring(0, productNames.length() - 1);

		orderParams.productIds = productIds.toString();
		orderParams.amount = amounts.toString();
		orderParams.modelName = modelNames.toString();
		orderParams.prices = prices.toString();
		orderParams.productCodes = pcodes.toString();
		orderParams.productNames = pn;
		orderParams.transportCost = fees.toString();
		return orderParams;
	}

	// 将运费结果写入对应的购物车条目
	static void applyTransportFees(LynxProductListLayout1SubmitOrderCarFragment fragment) {
		// Does nothing, not even a refresh, when fees is null. A fee with a branch id is copied
		// onto every row of that branch, header rows included: reason, code, total fee and minimum
		// fee. A fee without a branch id sets only reason and code, on rows whose record id equals
		// its product id. Each row needs a non-null branch id for the first test. The refresh
		// afterwards recomputes totals, where header rows supply each branch's shipping.
		if (fragment.fees != null) {
			for (int i = 0; i < fragment.fees.size(); i++) {
				for (ShoppingCart cart : fragment.allCarts) {
					if (fragment.fees.get(i).getBranchInfoId() != null
							&& cart.getBranchInfoId().equals(
									fragment.fees.get(i).getBranchInfoId())) {
						cart.setReason(fragment.fees.get(i).getReason());
						cart.setCode(fragment.fees.get(i).getCode());
						cart.setTotalTransportFee(fragment.fees.get(i)
								.getTotalTransportFee());
						cart.setMinTransportFee(fragment.fees.get(i)
								.getMinTotalTransportFee());
						// Skips the product-id test for a row already matched by branch.
						continue;
					}
					if (TextUtils.isEmpty(fragment.fees.get(i).getBranchInfoId())
							&& fragment.fees.get(i).getProductId() != null
							&& !TextUtils.isEmpty(cart.getRecordId())
							&& cart.getRecordId().equals(
									fragment.fees.get(i).getProductId())) {
						cart.setReason(fragment.fees.get(i).getReason());
						cart.setCode(fragment.fees.get(i).getCode());
					}
				}
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.initShowPrice();
		}
	}

	// 提交订单信息
	public void DealPostOrders() {
		// Returns without a dialog when no carts were passed in. The total is read back from the
		// total view's text after "¥", as written by initShowPrice. The address joins the
		// province, city and district names and the detail text with no separator, so all three
		// selections must be non-null; the pay handlers check this before requestNewPrice.
		if (selectedCarts == null || selectedCarts.size() <= 0) {
			return;
		}
		String totalPriceText = totalPriceView.getText().toString().trim();
		float money = Float.parseFloat((totalPriceText.split("¥"))[1]);

		final String name = nameEdit.getText().toString();
		final String tel = phoneEdit.getText().toString();

		StringBuffer sb = new StringBuffer();
		sb.append(selectedProvince.getProvinceName());
		sb.append(selectedCity.getCityName());
		sb.append(selectedDistrict.getDistrictName());
		sb.append(addressEdit.getText().toString());

		final String tempAddress = sb.toString();

		final String postCode = codeEdit.getText().toString();
		final double totalValue = money;
		DecimalFormat df = new DecimalFormat("0.00");
		String needPayCarPrices = resources
				.getString(R.string.order_total) + "¥" + df.format(totalValue);

		// Kept for the success screen in httpRequestDidFinish.
		totalMoney = totalValue;

		final MessageDialog dialog = new MessageDialog(context, 2);
		dialog.show();
		dialog.setDialogMessage(needPayCarPrices);
		dialog.setDialogLeftButText(R.string.str_ordeshopp);
		dialog.setDialogRightButText(R.string.str_orderNo);
		// The listener receives the total, post code, joined address, phone and name captured
		// above.
		dialog.setDialogBtClickinterfaceListen(new ConfirmOrderListener(this,
				dialog, totalValue, postCode, tempAddress, tel, name));
	}
	
	/**
	 * Returns a copy of selectedCarts without each cart whose record id equals the id of an entry
	 * in selectedList; selectedCarts itself is left unchanged. For carts p1, p2 and p3 and a list
	 * holding p2, the result holds the p1 and p3 carts.
	 */
	public ArrayList<ShoppingCart> FilterProduct(ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> selectedList) {
		ArrayList<ShoppingCart> newList = new ArrayList<ShoppingCart>();
		newList.addAll(selectedCarts);
		if (selectedCarts.size() > 0 && selectedList.size() > 0) {
			for (int i = 0; i < selectedCarts.size(); i++) {
				for (int j = 0; j < selectedList.size(); j++) {
					if (selectedList.get(j).getId()
							.equals(selectedCarts.get(i).getRecordId())) {
						newList.remove(selectedCarts.get(i));
					}
				}
			}
		}
		return newList;
	}

	// 收缩购物列表;
	public void dismmisListControl() {
		// Gives the toggle its collapsed look: the show-details label and the expand icon.
		// showListControl does the reverse.
		listToggleText.setText(context.getResources().getString(
				R.string.order_detail_visible));
		listToggleView.setBackgroundResource(R.drawable.car_list_expand);
	}

	/*
	 * 获取城市信息
	 */
	public CitysInfo getCityInfo() {
		return selectedCity;
	}

	/*
	 * 获取区县信息
	 */
	public DistrictInfo getDistrictInfo() {
		return selectedDistrict;
	}

	/*
	 * 获取省份信息
	 */
	public ProvinceInfo getProvinceInfo() {
		return selectedProvince;
	}

	/**
	 * Only dismisses the loading dialog, for both the price and the order requests; no message is
	 * shown.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String errorResponse) {
		onCancelLoadingDialog();
	}

	/**
	 * Dismisses the loading dialog, ignores an empty body, then routes by URL: a match with
	 * requestUrl is the price check, anything else is handled as the order reply. Transport fee
	 * replies go to their own callback and do not arrive here.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String response) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			if (requestUrl.equals(this.requestUrl)) {
				try {
					new CommonUtils();
					JSONObject json = CommonUtils
							.subStringToJSONObject(response);
					// Any exception in this branch, including a null result from
					// subStringToJSONObject or a malformed data array, is caught and only printed.
					if (json.length() > 0) {
						String isSuccess = json.optString("isSuccess");
						if (isSuccess.equals("1")) {
							List<ShoppingCart> sub = new ArrayList<ShoppingCart>();
							// For each returned model matched to a row by model id: code "1"
							// writes the new price onto the row itself, while codes "2", "3" and
							// "4" collect a clone for the tip text. Any other code changes
							// nothing. getCode is called without a null check, so each returned
							// model needs a code.
							List<NewPrice> models = JSON.parseArray(json
									.optString("data"), NewPrice.class);
							for (int i = 0; i < models.size(); i++) {
								NewPrice newPrice = models.get(i);
								for (int j = 0; j < allCarts.size(); j++) {
									ShoppingCart cart = allCarts.get(j);
									if (newPrice.getId().equals(
											cart.getModeId())) {
										// cart must be not the original one.
										ShoppingCart newCart = new ShoppingCart();
										// Reason and code go to a clone, which only feeds the
										// summary built from sub; a new price goes to the row.
										newCart = (ShoppingCart) cart.clone();

										if (!TextUtils.isEmpty(newPrice
												.getReason())) {
											newCart.setReason(newPrice
													.getReason());
										}
										if (!TextUtils.isEmpty(newPrice
												.getCode())) {
											newCart.setCode(newPrice.getCode());
										}
										if (newPrice.getCode().equals("1")) {
											cart.setPrice(newPrice
													.getPrice());
										} else if (newPrice.getCode().equals(
												"2")) {
											sub.add(newCart);
										} else if (newPrice.getCode().equals(
												"3")) {
											sub.add(newCart);
										} else if (newPrice.getCode().equals(
												"4")) {
											sub.add(newCart);
										}
									}
								}
							}
							// Totals are recomputed with any updated prices before deciding. With
							// nothing collected the confirmation dialog opens; otherwise the tip
							// dialog describes only the first collected model.
							initShowPrice();
							if (sub.size() == 0) {
								DealPostOrders();
							} else {
								String tipContent = buildCartSummary(sub);
								showTipDialog(tipContent);
							}
						} else {
							// Any isSuccess other than "1" shows a failed-to-get-latest-price
							// toast.
							Toast.makeText(context, "获取最新价格失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Order reply: "0" shows the server's reason; "1" deletes the ordered carts from
				// the database and follows the success path for submitType. A null parse result
				// opens an error dialog with no message.
				JSONObject json = CommonUtils
						.subStringToJSONObject(response);
				if (json != null) {
					String isSuccess = "";
					if (json.has("isSuccess")) {
						isSuccess = json.optString("isSuccess");
					}
					if (isSuccess.equals("0")) {
						String tipContent = json.optString("reason");
						showTipDialog(tipContent);
					}
					if (isSuccess.equals("1")) {
						try {
							// A database failure is printed and does not stop the success screen.
							orderDao.delete(selectedCarts);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						if (selectedCarts != null && selectedCarts.size() > 0) {
							if (submitType == 1) {
								// This fragment is popped before the online-order fragment is
								// pushed with the joined titles, order number, confirmed total and
								// current time. Titles "Tea" and "Cup" give "Tea,Cup".
								navigationFragment.pop();
								String title = "";
								for (int i = 0; i < selectedCarts.size(); i++) {
									if (i == 0) {
										title += selectedCarts.get(i).getTitle();
									} else {
										title += ("," + selectedCarts.get(i)
												.getTitle());
									}
								}
								Bundle bundle = new Bundle();
								bundle.putString("title", title);
								bundle.putString("orderNO",
										json.optString("orderNO"));
								DecimalFormat df = new DecimalFormat("0.00");
								bundle.putString("price",
										String.valueOf(df.format(totalMoney)));
								bundle.putString("time", DateUtils
										.getStringFromDate(new Date()));
								LynxProductListLayout1SubmitOnlineOrderFragment submitOnlineOrder = new LynxProductListLayout1SubmitOnlineOrderFragment();
								submitOnlineOrder.setArguments(bundle);
								navigationFragment.pushNext(submitOnlineOrder,
										true);
							} else if (submitType == 2) {
								// Cash on delivery: a single-button success dialog whose listener
								// receives this fragment and the dialog.
								MessageDialog messageDialog = new MessageDialog(
										context, 1);
								messageDialog.show();
								messageDialog
										.setDialogMessage(resources.getString(R.string.order_submti_success));
								messageDialog
										.setDialogSumitButText(R.string.sure);
								messageDialog
										.setDialogBtClickinterfaceListen(new SubmitSuccessListener(
												this, messageDialog));
							}
						}
					}
				} else {
					MessageDialog messageDialog = new MessageDialog(
							context, 1);
					messageDialog.show();
					messageDialog
							.setDialogMessage(null);
					messageDialog.setDialogSumitButText(R.string.sure);
					messageDialog
							.setDialogBtClickinterfaceListen(new ResponseErrorListener(
									this, messageDialog));
				}
			}
		}
	}

	public void initData() {

	}

	// 计算显示价格
	public void initShowPrice() {
		// Header rows add their branch's shipping, the larger of the total and minimum transport
		// fee; item rows add price times amount and count towards the item number. Example: a
		// header with fee 8.00 and minimum 10.00, plus items 2 × 3.00 and 1 × 4.50, gives ¥20.50
		// and a count of 3. Nothing is written when no carts were passed in. DealPostOrders and
		// submitOrder split this text on "¥", so the prefix has to stay.
		double total = 0;
		int num = 0;
		if (allCarts != null && previewCarts.size() > 0) {
			double sub = 0;
			for (int i = 0; i < allCarts.size(); i++) {
				ShoppingCart ca = allCarts.get(i);
				if (ca.getTitleFlag() != -1) {
					if (ca.getTotalTransportFee() >= ca.getMinTransportFee()) {
						sub = ca.getTotalTransportFee();
					} else {
						sub = ca.getMinTransportFee();
					}
					total += sub;
				} else {
					total += ca.getPrice() * ca.getAmount();
					num += ca.getAmount();
				}

			}
			DecimalFormat df = new DecimalFormat("0.00");
			totalPriceView.setText("¥" + df.format(total));
			countView.setText(String.valueOf(num));
		}
	}

	// 初始化显示要购买的商品信息
	public void initView(View v) {
		/* 商品列表 */
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Totals, receiver fields and pay buttons live in this footer view, so their lookups use
		// fv; the scroll view and the address pickers come from the root view.
		View fv = inflater.inflate(
				R.layout.fragment_base_lynx_car_submit_information_bottom_view,
				null, false);
		listView = (ListView) v
				.findViewById(R.id.order_list_projects_show);
		// The footer is added before setAdapter, because ListView on older platform versions
		// refuses addFooterView once an adapter is set.
		listView.addFooterView(fv);

		footerLayout = (LinearLayout) fv
				.findViewById(R.id.micro_layout1_totalvisible);
		footerLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		scrollView = (ScrollView) v.findViewById(R.id.scrollview);

		totalPriceView = (TextView) fv
				.findViewById(R.id.product_list_total_prices);
		countView = (TextView) fv
				.findViewById(R.id.micro_car_productlist_num);
		nameEdit = (EditText) fv
				.findViewById(R.id.micro_car_list_name);
		listToggleText = (TextView) fv
				.findViewById(R.id.tv_totalivisible);
		phoneEdit = (EditText) fv
				.findViewById(R.id.micro_car_list_phone);
		addressEdit = (EditText) fv
				.findViewById(R.id.micro_car_list_adress);
		codeEdit = (EditText) fv
				.findViewById(R.id.micro_car_list_email);
		onlineButton = (TextView) fv.findViewById(R.id.textView_car_online);
		cashButton = (TextView) fv
				.findViewById(R.id.textView_car_cashdverliy);
		onlineButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		listToggleView = (TextView) fv
				.findViewById(R.id.textview_close_list);
		if (adapter.getChooseStatus() == 1) {
			adapter.showTwoLine();
		} else {
			adapter.showAllLine();
		}

		// Watchers are attached before the saved values are restored below, so those setText calls
		// already trigger them.
		LimiteEdText();

		// 读取收货人的姓名
		String userName = (String) ConfigUtils.readConfig(context,
				"BuyUserName", "userReName", null, 5);
		if (!TextUtils.isEmpty(userName)) {
			nameEdit.setText(userName);
		}
		// 读取收货人的电话
		String userPhone = (String) ConfigUtils.readConfig(context,
				"BuyUserPhone", "userRePhone", null, 5);
		if (!TextUtils.isEmpty(userPhone)) {
			phoneEdit.setText(userPhone);
		}
		/**
		 * 收货地址
		 */
		if (addressSelected == -1) {
			String provinceId = (String) ConfigUtils
					.readConfig(context, "BuyUserProvinceId",
							"userProvinceId", null, 5);
			String provinceName = (String) ConfigUtils.readConfig(
					context, "BuyUserProvinceName",
					"userProvinceName", null, 5);
			if (!TextUtils.isEmpty(provinceId)) {
				selectedProvince = new ProvinceInfo(provinceId,
						provinceName);
			}

			String cityId = (String) ConfigUtils.readConfig(context,
					"BuyUserCityId", "userCityId", null, 5);
			String cityName = (String) ConfigUtils.readConfig(context,
					"BuyUserCityName", "userCityName", null, 5);
			if (!TextUtils.isEmpty(cityId)) {
				selectedCity = new CitysInfo(cityId, cityName);
			}

			String districtId = (String) ConfigUtils.readConfig(context,
					"BuyUserDistrictId", "userDistrictId", null, 5);
			String districtName = (String) ConfigUtils.readConfig(context,
					"BuyUserDistrictName", "userDistrictName", null, 5);
			if (!TextUtils.isEmpty(districtId)) {
				selectedDistrict = new DistrictInfo(districtId,
						districtName);
			}
		}

		String detailAddress = (String) ConfigUtils.readConfig(context,
				"BuyUserDistrictDetailAddr", "userDistrictDetailAddr",
				null, 5);
		if (!TextUtils.isEmpty(detailAddress)) {
			addressEdit.setText(detailAddress);
		}
		// 读取收货人的邮政编码
		String postCode = (String) ConfigUtils.readConfig(context,
				"BuyUserCode", "userReCode", null, 5);
		if (!TextUtils.isEmpty(postCode)) {
			codeEdit.setText(postCode);
		}

		// With online payment switched off, only the cash button remains.
		if (AppSwitches.onlinePayEnabled) {
			onlineButton.setVisibility(View.VISIBLE);
			cashButton.setText(context.getResources().getString(
					R.string.Cash_on_delivery));
		} else {
			onlineButton.setVisibility(View.GONE);
		}

		provinceEdit = (EditText) v
				.findViewById(R.id.addr_province);
		provinceEdit.setOnClickListener(this);
		if (selectedProvince != null) {
			provinceEdit.setText(selectedProvince.getProvinceName());
		}
		cityEdit = (EditText) v.findViewById(R.id.addr_city);
		cityEdit.setOnClickListener(this);
		if (selectedCity != null) {
			cityEdit.setText(selectedCity.getCityName());
		}
		districtEdit = (EditText) v.findViewById(R.id.addr_district);
		districtEdit.setOnClickListener(this);
		if (selectedDistrict != null) {
			districtEdit.setText(selectedDistrict.getDistrictName());
		}

		// Posted so the scroll runs after layout, once the restored content has its height.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, scrollPosition);
			}
		});

		// Fetches fees for the restored city. onCreateView calls requestTransportFee again right
		// after, so each view creation posts two fee requests.
		requestTransportFee();
	}

	public void invisibleControl() {
		footerLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Address fields open picker fragments, each needing the level above it; the pay buttons
	 * validate the form and start the price check; the footer toggles the list display.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addr_province:
			Mine_GetProviceFragment getProvinceFragment = new Mine_GetProviceFragment(
					this);
			navigationFragment.pushNext(getProvinceFragment, true);
			break;
		case R.id.addr_city:
			if (selectedProvince == null) {
				Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
				return;
			}
			Mine_GetCityFragment getCityFragment = new Mine_GetCityFragment(this,
					selectedProvince);
			navigationFragment.pushNext(getCityFragment, true);
			break;
		case R.id.addr_district:
			if (selectedCity == null) {
				Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			AreaFragment areaFragment = new AreaFragment(
					this, selectedCity);
			navigationFragment.pushNext(areaFragment, true);
			break;
		case R.id.txt_back_to_car:
			backToCarDialog.dismiss();
			break;
		// Online payment. Checks run in a fixed order: login, name, phone present and matching the
		// phone pattern, province, city, district, then detail address. Each failure shows a
		// message and stops.
		case R.id.textView_car_online:
			payType = "0";
			submitType = 1;
			// 判断是否通过登录
			if (!CommonUtils.isLogin(context)) {
				CommonUtils.LoginMember(context);
				return;
			}
			savedName = null;
			savedPhone = null;
			savedPostCode = null;
			savedAddress = null;
			final String name = nameEdit.getText().toString();
			final String tel = phoneEdit.getText().toString();
			String tempAddress = addressEdit.getText().toString();
			String postCode = codeEdit.getText().toString();

			if (TextUtils.isEmpty(name)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_name),
						500).show();
				return;
			}
			if (TextUtils.isEmpty(tel)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_phone),
						500).show();
				return;
			}
			if (!CommonUtils2.matchPhone(tel)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_unphone),
						500).show();
				return;
			}

			if (selectedProvince == null) {
				Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectedCity == null) {
				Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectedDistrict == null) {
				Toast.makeText(context, "请选择区(县)", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(tempAddress)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_adress),
						500).show();
				return;
			}

			// Any item row whose code is not "1" stops checkout with a summary, and a "0" summary
			// becomes the message that some items cannot be delivered to this area. Only when
			// every row passes does requestNewPrice start; its reply leads to DealPostOrders.
			List<ShoppingCart> normalCarts = getNormalCarts();
			if (normalCarts.size() != 0) {
				String content = buildCartSummary(normalCarts);
				showTipDialog(content.equals("0") ? "对不起！你订单中有部分商品不支持配送到该地区哦！"
						: content);
				return;
			}
			requestNewPrice();
			break;
		case R.id.textView_car_cashdverliy:
			// Cash on delivery runs the same checks, but submitType is set only after the login
			// check. The blocking dialog is built inline, so the out-of-stock bottom label from
			// showTipDialog is not applied.
			payType = "3";
			// 判断是否通过登录
			if (!CommonUtils.isLogin(context)) {
				CommonUtils.LoginMember(context);
				return;
			}
			submitType = 2;
			savedName = null;
			savedPhone = null;
			savedPostCode = null;
			savedAddress = null;
			final String name1 = nameEdit.getText().toString();
			final String tel1 = phoneEdit.getText().toString();
			String tempAddress1 = addressEdit.getText().toString();
			String postCode1 = codeEdit.getText().toString();
			if (TextUtils.isEmpty(name1)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_name),
						500).show();
				return;
			}
			if (TextUtils.isEmpty(tel1)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_phone),
						500).show();
				return;
			}
			if (!CommonUtils2.matchPhone(tel1)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_noisEmpty_unphone),
						500).show();
				return;
			}

			if (selectedProvince == null) {
				Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectedCity == null) {
				Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectedDistrict == null) {
				Toast.makeText(context, "请选择区(县)", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(tempAddress1)) {
				Toast.makeText(context,
						resources.getString(R.string.micro_noisEmpty_adress), 0)
						.show();
				return;
			}

			List<ShoppingCart> carts = getNormalCarts();
			if (carts.size() != 0) {
				backToCarDialog = new BackToCarDialog(context, this);
				String content = buildCartSummary(carts);
				backToCarDialog
						.setTextContext(content.equals("0") ? "对不起！你订单中有部分商品不支持配送到该地区哦！"
								: content);
				backToCarDialog.show();
				return;
			}
			requestNewPrice();
			break;
		// Switches the adapter between two-line and all-line display; switching to two lines also
		// scrolls the list back to the top.
		case R.id.micro_layout1_totalvisible:
			if (adapter.getChooseStatus() == 1) {
				adapter.showAllLine();
			} else {
				adapter.showTwoLine();
				listView.smoothScrollToPosition(0);
			}
			break;
		}
	}

	/**
	 * Reads the carts, builds allCarts and the preview, and creates the adapter, loading dialog,
	 * server URL, database helper and order DAO before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		selectedCarts = new ArrayList<ShoppingCart>();
		previewCarts = new ArrayList<ShoppingCart>();
		// Replaces the empty list made above with the argument list; its reversed order is the
		// order groupByBranch sees.
		selectedCarts = ((ArrayList<ShoppingCart>) getArguments().get("ShoppingCartList"));
		Collections.reverse(selectedCarts);
		groupByBranch(selectedCarts);
		if (selectedCarts.size() > 0) {
			int num = (selectedCarts.size() <= 2 ? selectedCarts.size() : 2);
			for (int i = 0; i < num; i++) {
				previewCarts.add(selectedCarts.get(i));
			}
		}

		// Built once over allCarts; applyTransportFees calls notifyDataSetChanged after editing
		// those rows.
		if (this.adapter == null) {
			this.adapter = new SubmitOrderAdapter(allCarts,
					context);
		}
		adapter.setFragment(this);

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		dbHelper = new DatabaseHelper(context);
		priceList = new ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo>();
		resources = context.getResources();
		// If the DAO cannot be created, orderDao stays null.
		try {
			orderDao = dbHelper.getOrdersDao();
		} catch (Exception e) {
			e.printStackTrace();
		}

		payType = "0";
	}

	/**
	 * initView must run first, because initShowPrice writes into the total and count views it
	 * looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.fragment_tabs_lynxiniormation_car_submitorder_view,
				container, false);

		initView(rootView);
		initData();
		initShowPrice();
		requestTransportFee();

		return rootView;
	}

	/**
	 * Saves the scroll offset and each non-empty receiver value. An empty field leaves the
	 * previously saved value in place, so initView restores that value next time.
	 */
	@Override
	public void onPause() {
		super.onPause();
		scrollPosition = scrollView.getScrollY();
		if (selectedProvince != null) {
			if (!TextUtils.isEmpty(selectedProvince.getProvinceId())) {
				ConfigUtils.saveConfig(context, "BuyUserProvinceId",
						"userProvinceId",
						selectedProvince.getProvinceId(), 5, true);
			}
			if (!TextUtils.isEmpty(selectedProvince.getProvinceName())) {
				ConfigUtils.saveConfig(context, "BuyUserProvinceName",
						"userProvinceName",
						selectedProvince.getProvinceName(), 5, true);
			}
		}
		if (selectedCity != null) {
			if (!TextUtils.isEmpty(selectedCity.getCityId())) {
				ConfigUtils.saveConfig(context, "BuyUserCityId",
						"userCityId", selectedCity.getCityId(), 5, true);
			}
			if (!TextUtils.isEmpty(selectedCity.getCityName())) {
				ConfigUtils.saveConfig(context, "BuyUserCityName",
						"userCityName",
						selectedCity.getCityName(), 5, true);
			}
		}
		if (selectedDistrict != null) {
			if (!TextUtils.isEmpty(selectedDistrict.getDistrictId())) {
				ConfigUtils.saveConfig(context, "BuyUserDistrictId",
						"userDistrictId",
						selectedDistrict.getDistrictId(), 5, true);
			}
			if (!TextUtils.isEmpty(selectedDistrict.getDistrictName())) {
				ConfigUtils.saveConfig(context, "BuyUserDistrictName",
						"userDistrictName",
						selectedDistrict.getDistrictName(), 5, true);
			}
		}
		if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
			ConfigUtils.saveConfig(context,
					"BuyUserDistrictDetailAddr",
					"userDistrictDetailAddr", addressEdit.getText()
							.toString(), 5, true);
		}

		if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
			ConfigUtils.saveConfig(context, "BuyUserName", "userReName",
					nameEdit.getText().toString(), 5, true);
		}
		if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ConfigUtils.saveConfig(context, "BuyUserPhone", "userRePhone",
					phoneEdit.getText().toString(), 5, true);
		}
		if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
			ConfigUtils.saveConfig(context, "BuyUserCode", "userReCode",
					codeEdit.getText().toString(), 5, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("订单");
	}

	// 根据ID更新商品的价格、标题和编号
	public void refreshPrice() {
		// For each selected cart whose record id equals a priceList entry's id, copies that
		// entry's price (parsed with Float.parseFloat), its product name as the title, and its
		// product code. Does nothing while priceList is empty; a non-numeric price throws
		// NumberFormatException.
		if (selectedCarts != null && selectedCarts.size() > 0) {
			if (priceList != null && priceList.size() > 0) {
				for (int i = 0; i < selectedCarts.size(); i++) {
					for (int j = 0; j < priceList.size(); j++) {
						if (selectedCarts.get(i).getRecordId()
								.equals(priceList.get(j).getId())) {
							String pri = priceList.get(j).getPrice();
							selectedCarts
									.get(i)
									.setPrice(Float.parseFloat(
											pri));
							selectedCarts.get(i).setTitle(
									priceList.get(j).getProductName());
							selectedCarts.get(i).setProductCode(
									priceList.get(j).getProductCode());

						}
					}
				}
			}

		}
	}

	/**
	 * Marks the address as user-chosen and clears the district when the city id changes. Switching
	 * from city c1 to c2 drops a district picked under c1, while choosing the same city keeps it.
	 * No fee request is made here; setDistrictInfo makes it.
	 */
	public void setCityInfo(CitysInfo selectedCity) {
		this.addressSelected = 1;
		if (this.selectedCity != null) {
			if (!this.selectedCity.getCityId().equals(selectedCity.getCityId())) {
				selectedDistrict = null;
			}
		}
		this.selectedCity = selectedCity;
	}

	/**
	 * Storing the district triggers a new transport fee request for the selected city.
	 */
	public void setDistrictInfo(DistrictInfo selectedDistrict) {
		this.addressSelected = 1;
		this.selectedDistrict = selectedDistrict;
		requestTransportFee();
	}

	/**
	 * A different province id clears both city and district; the same id keeps them.
	 */
	public void setProvinceInfo(ProvinceInfo selectedProvince) {
		this.addressSelected = 1;
		if (this.selectedProvince != null) {
			if (!this.selectedProvince.getProvinceId().equals(
					selectedProvince.getProvinceId())) {
				selectedCity = null;
				selectedDistrict = null;
			}
		}
		this.selectedProvince = selectedProvince;
	}

	// 下拉购物列表;
	public void showListControl() {
		// Gives the toggle its expanded look: the hide-details label and the close icon.
		listToggleText.setText(context.getResources().getString(
				R.string.order_detail_gone));
		listToggleView.setBackgroundResource(R.drawable.car_list_close);
	}
}
