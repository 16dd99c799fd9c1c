/*
 * Adapter for a product grid in which each cell shows a thumbnail, a name and a price line. Cells
 * are cached per position in viewCache instead of being recycled from convertView, so each
 * position keeps the same inflated view while the adapter lives. At inflation the position is
 * stored as the tag of the cell's price TextView, and onClick reads it back to tell the listener
 * which item was tapped. The price text is built from price, unit and unit text, then may be
 * replaced or recolored by the item's purpose; cell backgrounds cycle through six colors.
 */
package com.quamerio.shell.home_page.base.lynx;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.ProductInfoBean;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/**
 * 产品列表适配器类
 */
public final class ProductGridAdapter extends BaseListAdapter2<ProductInfoBean>
        implements View.OnClickListener {


    /**
     * Optional; while null, taps are ignored.
     */
    ProductClickListener listener;
    /**
     * Set only by the three-argument constructor; when true, product names are centered.
     */
    private boolean centerText = false;
    /**
     * Keyed by adapter position; getView ignores the passed convertView and takes views from here.
     */
    public HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    public HashMap<Integer,Integer> positionValues = new HashMap<Integer, Integer>();

    public ProductGridAdapter(List<ProductInfoBean> mlist, Context mContext) {
        super(mlist, mContext);
    }

    public ProductGridAdapter(List<ProductInfoBean> mlist, Context mContext, boolean centered) {
        super(mlist, mContext);
        centerText = centered;
    }


    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holedr = null;
        convertView = viewCache.get(position);
        if (convertView == null) {
            holedr = new ViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_home_page_layout14_galleryitem_news, null);
            holedr.imageView = (AppsImageView) convertView
                    .findViewById(R.id.img_icon);
            holedr.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            if (centerText) {
                holedr.nameView.setGravity(Gravity.CENTER);
            }
            holedr.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            // Set once at inflation; because cells are cached per position, this tag always
            // matches the cell's position.
            holedr.priceView.setTag(position);
            convertView.setTag(holedr);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            holedr = (ViewHolder) convertView.getTag();
        }
        // The adapter itself handles every cell's click and finds the position through the price
        // view's tag.
        convertView.setOnClickListener(this);
        if (mList.get(position)!=null&&!TextUtils.isEmpty(mList.get(position).getThumbnail())) {

            // The thumbnail URL goes through dealImageURL with 96 dp and 165 dp converted to
            // pixels for the current screen density.
            String dealImageURL=CommonUtils. dealImageURL(mList.get(position).getThumbnail(),
                    DensityUtils.dip2px(mContext,96),DensityUtils.dip2px(mContext,165));
            holedr.imageView.startLoadImagePiasso(mContext,
                    dealImageURL);

        }else {
            // Placeholder used when the bean is null or has no thumbnail.
            holedr.imageView.setImageViewBackgroundResource(R.drawable.product_thum_bgpng);
        }
        holedr.nameView.setText(mList.get(position).getProductName());
        if (mList.get(position)!=null) {
            // Empty when the item has no unit, else the filterUnit result, e.g. a raw unit the
            // filter maps to "other".
            String unit =TextUtils.isEmpty(mList.get(position).getUnit()) ? "" : CommonUtils2.filterUnit(mList.get(position).getUnit().toString())  ;
            if (!TextUtils.isEmpty(mList.get(position).getUnit())) {
                // 单位渲染
                if (unit.equals("")||unit.equals("other")) {
                    if (mList.get(position).getUnit_text() != null && !TextUtils.isEmpty(mList.get(position).getUnit_text().toString())) {
                        holedr.priceView
                                .setText("￥"
                                        + mList.get(position).getPrice()
                                        + "元/"+mList.get(position).getUnit_text());
                    }else {
                        holedr.priceView
                                .setText("￥"
                                        + mList.get(position).getPrice()
                                        + "元");
                    }
                }else {
                    holedr.priceView
                            .setText("￥"
                                    + mList.get(position).getPrice()
                                    + "元/"+unit);
                }
            } else {
                holedr.priceView
                        .setText("￥" + mList.get(position).getPrice()+"元");
            }
        }

        if (convertView!=null) {
            // Registers a PreDrawListener carrying this adapter, the position and the cell, so it
            // runs just before the cell is drawn.
            convertView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, position, convertView));

        }


        /**填充不同背景色*/
        initViewBgColor(convertView,position);


        // purpose 1 turns the price red; purpose 2 replaces the price with showName in orange;
        // other values keep the text and color set above.
        ProductInfoBean mian=mList.get(position);
        int purpose =Integer.parseInt(mian.getPurpose());
        if (purpose==1) {
            holedr.priceView.setTextColor(mContext.getResources().getColor(R.color.red));

        }else if (purpose==2){
            holedr.priceView.setText(mian.getShowName());
            holedr.priceView.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        // INVISIBLE rather than GONE, so the price row keeps its space and cell heights stay the
        // same.
        if (AppSwitches.hidePrice) {
            holedr.priceView.setVisibility(View.INVISIBLE);
        }else {

            holedr.priceView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * The color index is position mod 6, e.g. position 7 gives 1 and the second color, so colors
     * repeat every six cells.
     */
    public final void initViewBgColor(View view,int position) {
        if (view!=null) {
            position=position%6;
            switch (position) {
                case 0:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_first));
                    break;
                case 1:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_second));
                    break;
                case 2:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_three));
                    break;
                case 3:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_four));
                    break;
                case 4:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_five));
                    break;
                case 5:
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.home_product_six));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        TextView price = (TextView) v.findViewById(R.id.tv_price);
        // Assumes the clicked view is a cell from getView, whose price view carries an Integer
        // position tag.
        int position = (Integer) price.getTag();
        if (listener != null) {
            listener.didClick(v, position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public final void setLynxHome_PageLayoutProductBaseAdpterListener(
            ProductClickListener listener) {
        this.listener = listener;
    }


}
