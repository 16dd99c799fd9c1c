/*
 * Binds product records to list rows and adds products to a local shopping cart table through an
 * ORMLite Dao. getView inflates each row once per position and keeps it in viewCache. It shows the
 * first image, the price, the unit and the rating. A purpose code decides whether the row's side
 * button adds to the cart or places a phone call. addShopingCar looks up an existing cart row
 * matching the product and its first mode, colors and sizes, inserts a new row when none matches,
 * and reports the outcome as an int code.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.UrlLauncher;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.mode.ProductMode;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductListAdapter extends BaseListAdapter2<SpecialPhotoInfoTabVO.SpecialPageInfo> {

    DatabaseHelper databaseHelper;
    /**
     * Obtained from databaseHelper.getOrdersDao() in the constructor; it stays null if that call
     * throws.
     */
    private Dao<ShoppingCart, Integer> cartDao = null;
    /**
     * Maps a list position to the row view inflated for it. The convertView offered by the list is
     * never reused, so the map holds one view for every position shown so far.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    Context context;
    public ProductListAdapter(List<SpecialPhotoInfoTabVO.SpecialPageInfo> listViews, Context context) {
        super(listViews, context);
        databaseHelper = new DatabaseHelper(context);

        try {
            cartDao = databaseHelper.getOrdersDao();

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.context = context;

    }

    //拨打电话
    static void callPhone(ProductListAdapter adapter, String telNum) {
        // Uses the CALL action, which dials straight away; Android allows it only with the
        // CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + telNum));
        adapter.context.startActivity(intent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder holder = null;
        // The first time a position is seen, its row is inflated, its child views are stored in a
        // holder tag, and the row is cached. Later calls fetch the same row back.
        if(viewCache.get(position) == null){
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_lynxiniormation_products_view, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.shopingCar = (RelativeLayout) convertView.findViewById(R.id.shoping_car);
            holder.ratingView = (AppsRatingView)convertView.findViewById(R.id.rating_view);

            holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);

            holder.priceView = (TextView) convertView.findViewById(R.id.textview_price);
            holder.ratingView = (AppsRatingView)convertView.findViewById(R.id.rating_view);
            holder.unitView = (TextView)convertView.findViewById(R.id.textview_unit);
            viewCache.put(position, convertView);
            convertView.setTag(holder);
        }else{
            convertView = viewCache.get(position);
            holder = (ProductViewHolder)convertView.getTag();
        }
        final SpecialPhotoInfoTabVO.SpecialPageInfo productVO = items.get(position);

        //Get the first picUrl
        String picUrl = null;
        // Prefers the first entry of getProductImageVOList. It falls back to getProductImageList
        // only when the first list yields no non-empty URL.
        if(productVO != null && productVO.getProductImageVOList() != null && productVO.getProductImageVOList().size() > 0
                && productVO.getProductImageVOList().get(0) != null && !TextUtils.isEmpty(productVO.getProductImageVOList().get(0).getImageURL())){
            picUrl = productVO.getProductImageVOList().get(0).getImageURL();
        }else if(productVO != null && productVO.getProductImageList() != null && productVO.getProductImageList().size() > 0
                && productVO.getProductImageList().get(0) != null && !TextUtils.isEmpty(productVO.getProductImageList().get(0).getImageURL())){
            picUrl = productVO.getProductImageList().get(0).getImageURL();
        }

        if(!TextUtils.isEmpty(picUrl)){
            String realURL = CommonUtils.dealImageURL(picUrl, 160, 120);
            try{
                DisplayImageOptions displayImageOption = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .displayer(new RoundedBitmapDisplayer(0))
                        .cacheOnDisc(true)
                        .build();
                // Uses memory and disk caching; ImageLoadListener is given this adapter.
                ImageLoader.getInstance().displayImage(realURL, holder.imageView, displayImageOption, new ImageLoadListener(this));
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            // With no image URL, both the image and the background are cleared.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundDrawable(null);
        }

        if(!TextUtils.isEmpty(productVO.getRating())){
            holder.ratingView.setRating(productVO.getRating().charAt(0));
        }
        //process price


        if(!TextUtils.isEmpty(productVO.getPrice())){

            //update price or not
            double price;
            // The first product mode's price overrides the product's own price. Otherwise the
            // price string is parsed, so "12.5" is shown as "￥12.50". A non-numeric string throws
            // NumberFormatException.
            if(productVO.getProductModeList() != null && productVO.getProductModeList().size() > 0){
                price = productVO.getProductModeList().get(0).getPrice();
            }else{
                price = Double.valueOf(productVO.getPrice());
            }

            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            holder.priceView.setText("￥" + decimalFormat.format(price));
        }
        // Shows the currency, plus "/unit" when a unit is set. Any exception is swallowed, leaving
        // the text view as it was.
        try{
            if(!TextUtils.isEmpty(productVO.getUnit())){
                holder.unitView.setText(CommonUtils.filterCurrency(productVO.getCurrency(), context)+ "/" + CommonUtils2.filterUnit(productVO.getUnit().toString(),productVO.getUnit_text()));
            }else{
                holder.unitView.setText(CommonUtils.filterCurrency(productVO.getCurrency(), context));
            }

        }catch(Exception e){

        }
        //get purpose
        holder.priceView.setTextColor(context.getResources().getColor(R.color.red));
        // Red price text and a visible unit are restored on every bind, because purpose-2 rows
        // change both.
        holder.unitView.setVisibility(View.VISIBLE);
        // purpose 1 makes the side button add to the cart. purpose 2 turns it into a phone icon,
        // replaces the price with the show name in orange, and hides the unit. A non-numeric
        // purpose throws; other values set no listener.
        int purpose = Integer.parseInt(productVO.getPurpose());
        if(purpose ==1){
            holder.shopingCar.setOnClickListener(new AddToCartClickListener(this,position));
        }else if(purpose ==2){
            ImageView imageView = (ImageView)holder.shopingCar.getChildAt(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.tel_phone);
            holder.priceView.setText(productVO.getShowName());
            holder.priceView.setTextColor(context.getResources().getColor(R.color.orange));
            holder.unitView.setVisibility(View.GONE);
            holder.shopingCar.setOnClickListener(new CallClickListener(this,productVO));
        }
        holder.nameView.setText(productVO.getProductName());

        // When the global switch is on, price, unit, cart button and rating are all hidden,
        // whatever the purpose.
        if(AppSwitches.isClosePriceAndSale){
            holder.priceView.setVisibility(View.INVISIBLE);
            holder.unitView.setVisibility(View.INVISIBLE);
            holder.shopingCar.setVisibility(View.INVISIBLE);
            holder.ratingView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }



    //返回值：-1 已下架，1 已存在或未添加成功，2 添加成功，3 无商品
    public final int addShopingCar(SpecialPhotoInfoTabVO.SpecialPageInfo productsInfo){

        // Only SQLException is caught here, so a non-numeric status still throws. A status of 1
        // means the product is off sale: a message dialog is shown and -1 is returned before the
        // cart is touched.
        try {
            //判断产品是否下架
            if (Integer.parseInt(productsInfo.getStatus()) == 1) {
                //产品被下架，提示信息
                MessageDialog dialog = new MessageDialog(context, 1);
                dialog.show();
                dialog.setDialogMessage("商品已下架");
                dialog.setDialogBtClickinterfaceListen(new CartDialogListener(this, dialog));
                return -1;
            }

            if(productsInfo == null){
                return 3;
            }
            //Check if the product exist
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("recordId", productsInfo.getId());
            //默认type为2
            map.put("type", 2);
            //查询出是否添加过
            List<ProductMode> productModes = productsInfo.getProductModeList();

            //判断有无多规格
            if(productModes != null && productModes.size() > 0){
                // Only the first product mode is considered, both here and when the row is built
                // below.
                map.put("modeId", productModes.get(0).getId());
            }
            //判断有无颜色或尺码
            if(!TextUtils.isEmpty(UrlLauncher.getText(productsInfo.getColors()))){
                map.put("colors", UrlLauncher.getText(productsInfo.getColors()));
            }
            if(!TextUtils.isEmpty(UrlLauncher.getText(productsInfo.getSizes()))){
                map.put("sizes", UrlLauncher.getText(productsInfo.getSizes()));
            }

            List<ShoppingCart> carts;
            carts = cartDao.queryForFieldValues(map);

            // A match means nothing is written and 1 is returned; the stored amount is not
            // increased.
            if(carts == null || carts.size() <= 0){
                ShoppingCart cart = new ShoppingCart();
                ProductMode productMode = null;
                //判断是否有多价格或多规格
                if(productsInfo.getProductModeList() != null && productsInfo.getProductModeList().size() > 0){
                    productMode = productsInfo.getProductModeList().get(0);
                }

                //放入颜色
                if(!TextUtils.isEmpty(UrlLauncher.getText(productsInfo.getColors()))){
                    cart.setColors(UrlLauncher.getText(productsInfo.getColors()));
                }
                //放入尺码
                if(!TextUtils.isEmpty(UrlLauncher.getText(productsInfo.getSizes()))){
                    cart.setSizes(UrlLauncher.getText(productsInfo.getSizes()));
                }
                if(!TextUtils.isEmpty(productsInfo.getUnit())){
                    cart.setUnit(productsInfo.getUnit());
                }
                if(!TextUtils.isEmpty(productsInfo.getUnit_text())){
                    cart.setUnit_text(productsInfo.getUnit_text());
                }
                if(productMode != null){
                    //如果有多规格，则将相关信息储存
                    cart.setPrice(productMode.getPrice());
                    List<String> discribles = new ArrayList<String>();
                    // The mode's original attributes are split on commas and stored as a JSON
                    // array, so "Red,XL" becomes ["Red","XL"].
                    String[] productmodels = productMode.getOriginalAttr().split(",");
                    for(int i=0; i<productmodels.length; i++){
                        discribles.add(productmodels[i]);
                    }
                    cart.setDiscrible(JSON.toJSONString(discribles));

                    cart.setModeId(productMode.getId());
                    cart.setModelName(productMode.getModelName());
                }

                // Type 2 matches the query map above, so a second tap on the same product finds
                // this row.
                cart.setType(2);
                cart.setAmount(1);
                if(!TextUtils.isEmpty(productsInfo.getBranchName())){
                    cart.setBranchName(productsInfo.getBranchName());
                }
                cart.setTitle(productsInfo.getProductName());
                if(!TextUtils.isEmpty(productsInfo.getPrice())){
                    // The product code is set from the category code, and only when a price string
                    // is present.
                    cart.setProductCode(productsInfo.getCategoryCode());
                }
                if(productsInfo.getProductImageVOList() != null
                        && productsInfo.getProductImageVOList().size() > 0
                        && !TextUtils.isEmpty(productsInfo.getProductImageVOList().get(0).getImageURL())){
                    cart.setImageUrl(productsInfo.getProductImageVOList().get(0).getImageURL());
                }else if(productsInfo.getProductImageList() != null
                        && productsInfo.getProductImageList().size() > 0
                        && !TextUtils.isEmpty(productsInfo.getProductImageList().get(0).getImageURL())){
                    cart.setImageUrl(productsInfo.getProductImageList().get(0).getImageURL());
                }
                //有无评分
                if(!TextUtils.isEmpty(productsInfo.getRating())){
                    cart.setRating(productsInfo.getRating());
                }

                cart.setRecordId(productsInfo.getId());
                if(!TextUtils.isEmpty(productsInfo.getBranchInfoId())){
                    cart.setBranchInfoId(productsInfo.getBranchInfoId());
                }
                if(!TextUtils.isEmpty(productsInfo.getProductName())){
                    cart.setProductName(productsInfo.getProductName());
                }

                // ORMLite's create returns the number of rows inserted; only a positive count
                // reports 2.
                int createResult = cartDao.create(cart);
                if(createResult > 0){
                    return 2;
                }

                return 1;
            }else{
                return 1;
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // A database error returns 1, the same code as an existing item, so the caller shows
            // the already-in-cart message.
            return 1;
        }

    }

}
