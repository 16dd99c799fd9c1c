/*
 * Serves as the list adapter for product rows and as the gateway to the local shopping-cart table.
 * The constructor opens a DatabaseHelper and fetches an ORMLite Dao, which addShopingCar uses to
 * check for an existing row and insert a new one. getView binds each ShoppingCart row, and the
 * row's purpose decides whether its button adds to the cart through AddToCartClickListener or
 * calls through CallClickListener. Bitmaps already cached by URL are drawn directly, others are
 * loaded, and releaseBitmap recycles and empties that cache.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.UrlLauncher;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ProductCartAdapter extends BaseListAdapter2<ShoppingCart> {
    /**
     * Overwritten by every getView call, so it only reflects the row most recently bound.
     */
    ShoppingCart currentItem;
    DatabaseHelper database;
    /**
     * Keyed by image URL. getView draws a cached bitmap instead of starting a load, and
     * releaseBitmap recycles and clears every entry.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    private ImageLoader3 imageLoader = new ImageLoader3();
    /**
     * Stays null if getOrdersDao throws, because the constructor only prints the error.
     */
    private Dao<ShoppingCart, Integer> dao = null;

    public ProductCartAdapter(ArrayList<ShoppingCart> data, Context context) {
        super(data, context);
        this.database = new DatabaseHelper(context);
        try {
            dao = this.database.getOrdersDao();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拨打电话
     */
    static void callPhone(ProductCartAdapter adapter, String phoneNumber) {
        // ACTION_CALL starts the call at once instead of opening the dialer. Android allows this
        // only with the CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
        adapter.context.startActivity(intent);
    }

    /**
     * 添加购物车
     *
     * @param shoppingCar
     */
    public final int addShopingCar(ShoppingCart shoppingCar) {
        // 1. 已存在商品或商品添加失败
        // 2. 商品成功
        // 3. 商品为空
        int flag = 2;
        try {

            if (shoppingCar != null) {
                // The lookup matches on record id, type 2 and mode id, plus colours and sizes only
                // when they are non-empty. The same product in another colour or size therefore
                // counts as a new cart row, and member id plays no part in the match.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("recordId", shoppingCar.getRecordId());
                map.put("type", 2);
                map.put("modeId", shoppingCar.getModeId());
                if (!TextUtils.isEmpty(shoppingCar.getColors())) {
                    map.put("colors", shoppingCar.getColors());
                }
                if (!TextUtils.isEmpty(shoppingCar.getSizes())) {
                    map.put("sizes", shoppingCar.getSizes());
                }
                // ORMLite returns rows whose columns equal every value in the map, so any hit
                // means the item is already in the cart.
                List<ShoppingCart> list = dao.queryForFieldValues(map);
                if (list != null && list.size() > 0) {
                    // 已存在商品
                    flag = 1;
                } else {// 添加商品
                    ShoppingCart cart = new ShoppingCart();

                    // 规格
                    if (!TextUtils.isEmpty(UrlLauncher.getText(shoppingCar
                            .getColors()))) {
                        cart.setColors(UrlLauncher.getText(shoppingCar
                                .getColors()));
                    }

                    if (!TextUtils.isEmpty(UrlLauncher.getText(shoppingCar
                            .getSizes()))) {
                        cart.setSizes(UrlLauncher.getText(shoppingCar.getSizes()));
                    }

                    // 单位
                    if (!TextUtils.isEmpty(shoppingCar.getUnit())) {
                        cart.setUnit(shoppingCar.getUnit());
                    }
                    if (!TextUtils.isEmpty(shoppingCar.getUnit_text())) {
                        cart.setUnit_text(shoppingCar.getUnit_text());
                    }

                    // 商品价格
                    cart.setPrice(shoppingCar.getPrice());

                    // 商品简介
                    if (!TextUtils.isEmpty(shoppingCar.getDiscrible())) {
                        cart.setDiscrible(shoppingCar.getDiscrible());
                    }

                    // 商品名称
                    if (!TextUtils.isEmpty(shoppingCar.getProductName())) {
                        // The product name is written both as the title, which getView displays,
                        // and as productName further down.
                        cart.setTitle((shoppingCar.getProductName()));
                    }
                    // 商品模块ID
                    if (!TextUtils.isEmpty(shoppingCar.getModeId())) {
                        cart.setModeId((shoppingCar.getModeId()));
                    }

                    // 商品模块名称
                    if (!TextUtils.isEmpty((shoppingCar.getModelName()))) {
                        cart.setModelName(shoppingCar.getModelName());
                    }

                    // 商品类型
                    cart.setType(2);

                    // 会员信息ID
                    if (!TextUtils.isEmpty(shoppingCar.getMemberId())) {
                        cart.setMemberId(shoppingCar.getMemberId());
                    }

                    if (!TextUtils.isEmpty(shoppingCar.getBranchName())) {
                        cart.setBranchName(shoppingCar.getBranchName());
                    }

                    // 商品Code
                    if (!TextUtils.isEmpty(shoppingCar.getProductCode())) {
                        cart.setProductCode(shoppingCar.getProductCode());
                    }

                    // 商品图片
                    if (!TextUtils.isEmpty(shoppingCar.getImageUrl())) {
                        cart.setImageUrl(shoppingCar.getImageUrl());
                    }
                    // 商品星级
                    if (!TextUtils.isEmpty(shoppingCar.getRating())) {
                        cart.setRating(shoppingCar.getRating());
                    }
                    // 商品recordId
                    cart.setRecordId(shoppingCar.getRecordId());
                    // 商家ID
                    if (!TextUtils.isEmpty(shoppingCar.getBranchInfoId())) {
                        cart.setBranchInfoId(shoppingCar.getBranchInfoId());
                    }

                    if (!TextUtils.isEmpty(shoppingCar.getProductName())) {
                        cart.setProductName(shoppingCar.getProductName());
                    }

                    // create returns the number of rows inserted, so zero or less is reported as
                    // flag 1, the same as a duplicate.
                    int result = dao.create(cart);
                    if (result <= 0) {
                        flag = 1;
                    }
                }
            } else {
                flag = 3;
            }
        } catch (SQLException e) {

            e.printStackTrace();
            // A database error also yields 1, so the caller shows the already-in-cart message for
            // it too.
            flag = 1;
        }
        return flag;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // New rows cache their views in a holder tag, and recycled rows read the holder back
        // instead of searching again.
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_tabs_member_layout1_products_cell_list_view,
                    null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.shoppingCarLayout = (RelativeLayout) convertView
                    .findViewById(R.id.shoping_car);
            holder.unitView = (TextView) convertView.findViewById(R.id.textview_unit);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.textview_price);
            holder.ratingView = (AppsRatingView) convertView
                    .findViewById(R.id.rating_view);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        currentItem = dataList.get(position);
        if (currentItem != null) {
            holder.nameView.setText(currentItem.getTitle());
            // Prices always show two decimals, so 12.5 is displayed as "¥12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            holder.priceView.setText("¥" + df.format(currentItem.getPrice()));
            // With both unit and unit text, the label is built from both. With only the unit, it
            // is built from the unit alone. With no unit, the unit view keeps any text a recycled
            // row left there.
            if (!TextUtils.isEmpty(currentItem.getUnit())
                    && !TextUtils.isEmpty(currentItem.getUnit_text())) {
                holder.unitView.setText("元/"
                        + CommonUtils2.filterUnit(currentItem.getUnit()
                        .toString(), currentItem
                        .getUnit_text().toString()));
            } else if (!TextUtils.isEmpty(currentItem.getUnit())
                    && TextUtils.isEmpty(currentItem
                    .getUnit_text())) {
                holder.unitView.setText("元/"
                        + CommonUtils2.filterUnit(currentItem.getUnit()
                        .toString()));
            }
            String imgUrl = currentItem.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // A cached bitmap is drawn at once. Otherwise the image view is tagged with the
                // row position and an asynchronous load of 160 by 120 starts, with a
                // ProductImageCallback tied to this adapter.
                if (bitmapCache.get(imgUrl) != null) {
                    Bitmap bitmap = bitmapCache.get(imgUrl);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    holder.imageView.setBackgroundDrawable(drawable);
                } else {
                    holder.imageView.setTag(new Integer(position));
                    imageLoader.synLimitedSizeRadiusImage(
                            context,
                            imgUrl,
                            160,
                            120,
                            position,
                            holder.imageView,
                            true,
                            new ProductImageCallback(this));
                }
            } else {
                holder.imageView.setBackgroundDrawable(null);

            }
        }
        // Only the first character of the rating string is passed to the rating view.
        if(!TextUtils.isEmpty(currentItem.getRating())){
            holder.ratingView.setRating(currentItem.getRating().charAt(0));
        }
        // The colour and unit visibility are reset on every call because a recycled purpose-2 row
        // may have turned them orange and hidden.
        holder.priceView.setTextColor(context.getResources().getColor(R.color.red));
        holder.unitView.setVisibility(View.VISIBLE);
        // A purpose that is not a decimal integer throws NumberFormatException out of getView. Any
        // value other than 1 or 2 leaves the button with the icon and listener of whatever row
        // last used this view.
        int purpose = Integer.parseInt(currentItem.getPurpose());
        if (purpose == 1) {
            ((ImageView) holder.shoppingCarLayout.getChildAt(0)).setImageResource(R.drawable.mebmeroperationbg);
            holder.shoppingCarLayout.setOnClickListener(new AddToCartClickListener(this,
                    position));
        } else if (purpose == 2) {
            ImageView ivPhone = (ImageView) holder.shoppingCarLayout.getChildAt(0);
            ivPhone.setScaleType(ImageView.ScaleType.FIT_XY);
            ivPhone.setImageResource(R.drawable.tel_phone);
            // Call rows replace the price with the display name.
            holder.priceView.setText(currentItem.getShowName());
            holder.priceView.setTextColor(context.getResources()
                    .getColor(R.color.orange));
            holder.unitView.setVisibility(View.GONE);
            holder.shoppingCarLayout.setOnClickListener(new CallClickListener(this, position));
        }
        // INVISIBLE keeps the hidden views' space in the layout, so rows stay the same height as
        // when purchase views are shown.
        if (AppSwitches.hidePurchaseViews) {
            holder.shoppingCarLayout.setVisibility(View.INVISIBLE);
            holder.priceView.setVisibility(View.INVISIBLE);
            holder.unitView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Every non-null bitmap not already recycled is recycled and the cache is emptied. Call this
     * only once no row still draws these bitmaps, since drawing a recycled bitmap throws.
     */
    public final void releaseBitmap() {
        if (bitmapCache != null && bitmapCache.size() > 0) {
            Iterator<Entry<String, Bitmap>> iterator = bitmapCache
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Bitmap> entry = iterator.next();
                Bitmap value = entry.getValue();
                if (value != null && !value.isRecycled()) {
                    value.recycle();
                }
            }
            bitmapCache.clear();
        }
    }

}
