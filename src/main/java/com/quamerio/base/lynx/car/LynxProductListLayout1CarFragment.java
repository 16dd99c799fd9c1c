/*
 * Shopping-cart screen: on every resume it loads the cart rows of type 2 from the database, sorts
 * them, shows them through CarListAdapter with a running total, and switches to an empty-cart view
 * when there are none. The adapter's listeners work on this fragment's package-visible state:
 * quantity holds the last value parsed from any row's quantity box, ordersDao persists changes,
 * and refreashPriceTotal redraws the total. Submitting hands the whole cart list to the
 * order-submit page, and the empty view links to the product list.
 */
package com.quamerio.base.lynx.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.product.LynxProductListLayoutSortFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 购物车页面
 */
 
@SuppressLint("ValidFragment")
public class LynxProductListLayout1CarFragment  extends AppsNormalFragment implements  View.OnClickListener{
	private ListView listView;
	private CarListAdapter adapter;
	private LayoutInflater inflater;
	private RelativeLayout emptyCarView;
	protected ArrayList<ShoppingCart>cartItems;//购物车中的所有东西
	private Context context;
	private Resources resources;
	//提交订单
	private RelativeLayout priceBar;
	private TextView submitView;
	private TextView priceTotalView;
	private TextView carLinkView;
	public boolean hasLoaded =false;
	/** Set when the member centre opens the cart. */
	public boolean fromMemberCenter;
	DatabaseHelper dbHelper;
	/**
	 * Last value parsed by any row's QuantityWatcher, shared by all rows; 0 blocks submission and
	 * -1 follows text that did not parse.
	 */
	int quantity;
	  /**
	   * Set in onCreate; if DAO creation fails it stays null and loadCartItems ends in its catch
	   * block.
	   */
	  Dao<ShoppingCart, Integer>ordersDao = null;
	    
	/**
	 * No-argument constructor the framework uses when it re-creates the fragment.
	 */
	public LynxProductListLayout1CarFragment(){
		
	}
	@SuppressLint("ValidFragment")
	public LynxProductListLayout1CarFragment(AppsRootFragment navigationFragment,
			int pageNum) {
		super(navigationFragment, pageNum);

	}
	/**
	 * 购物车读取出来
	 */
	protected final void loadCartItems() {
		// The old list is cleared and the field is then replaced by the query result, which
		// matches rows whose type column equals 2; the adapter sees the new list only when
		// setCount receives it.
		try {
			cartItems.clear();
			HashMap< String, Object> pm = new HashMap<String, Object>();
			pm.put("type", 2);
			cartItems = (ArrayList<ShoppingCart>) ordersDao.queryForFieldValues(pm);
			if(cartItems!=null && cartItems.size()>0){
				// The adapter's header and separator logic compares neighbouring shop names, so
				// shop grouping on screen depends on this order.
				Collections.sort(cartItems, new ShoppingCartComparator(this));
				listView.setVisibility(View.VISIBLE);
				adapter.setCount(cartItems);
				refreashPriceTotal();
				priceBar.setVisibility(View.VISIBLE);
				emptyCarView.setVisibility(View.GONE);
			}else{
				//购物车没有东西 显示
				emptyCarView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				priceBar.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.zxmarketmodulecart_layout1_listView);
		listView.setDividerHeight(0);
		emptyCarView = (RelativeLayout) view.findViewById(R.id.micro_car_view);
		priceBar = (RelativeLayout) view.findViewById(R.id.howprice_relative);
		carLinkView = (TextView) view.findViewById(R.id.micro_mall_car_tv);
		// Same result as LayoutInflater.from(context), looked up by the system service name.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		carLinkView.setOnClickListener(this);
		priceTotalView = (TextView) view.findViewById(R.id.sumbit_price);
		submitView = (TextView) view.findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		listView.setAdapter(adapter);
		
		// With an empty list both the price bar and the empty view start invisible; loadCartItems
		// in onResume then decides which one to show.
		if(cartItems !=null && cartItems.size() <=0){
			priceBar.setVisibility(View.INVISIBLE);
			emptyCarView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//到产品列表
		case R.id.micro_mall_car_tv:
			LynxProductListLayoutSortFragment handPickFragment =new LynxProductListLayoutSortFragment();
			navigationFragment.pushNext(handPickFragment, true);
			break;
			
			//提交订单	
		case R.id.submit:
			
			// quantity reflects only the row last bound or edited, not the whole cart; 0 means
			// that value was zero.
			if(quantity==0){
				Toast.makeText(context, context.getResources().getString(R.string.micro_mall_min_value)+"1", 300).show();
				return ;
			}
			
			// The whole cart list, with each row's current amount, is passed to the submit page as
			// a serializable argument.
			Bundle bundle = new Bundle();
			try {
				//把商品数据传递到下一页面
				bundle.putSerializable("ShoppingCartList", cartItems);
				LynxProductListLayout1SubmitOrderCarFragment submitFragment = new LynxProductListLayout1SubmitOrderCarFragment();
				submitFragment.setArguments(bundle);
				navigationFragment.pushNext(submitFragment, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 
		break;

		default:
			break;
		}
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: context is needed by the helper and the adapter, and the adapter starts
		// with the initial empty list.
		context = this.getActivity();
		resources = context.getResources();
		cartItems = new ArrayList<ShoppingCart>();
		dbHelper = new DatabaseHelper(context);
		adapter = new CarListAdapter(this, cartItems, context);
		try{
		ordersDao = dbHelper.getOrdersDao();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_lynx_car_view, container, false);
		initView(view);
		return view;
	}


	@Override
	public void onDestroyView() {
		// Hides the soft keyboard a quantity box may have opened, using the price view's window
		// token.
		CommonUtils2.hideKeyboard(context, priceTotalView.getWindowToken());
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		// Reloading before super.onResume refreshes the list each time the page comes back, e.g.
		// after the detail or submit page.
		loadCartItems();
		super.onResume();
		//抬头
		setTitle(getResources().getString(R.string.micro_car));

	}

	/**
	 * 算总价格
	 */
	public void refreashPriceTotal() {
		// Sums amount times unit price over all items, e.g. 2 × 12.50 + 1 × 3.00 = 28.00 shown as
		// ¥28.00; the text is rewritten on each pass and left as it was when the cart is empty.
		if(cartItems!=null && cartItems.size()>0){
			double pricetotal = 0;
			
			for (int i = 0; i < cartItems.size(); i++) {
				float price =  cartItems.get(i).getPrice();
				pricetotal += (double)(cartItems.get(i).getAmount()*price);
				DecimalFormat df = new DecimalFormat("0.00");
				//总价格
				priceTotalView.setText("¥"+df.format(pricetotal));
		
			}
		}
	}
	

}
