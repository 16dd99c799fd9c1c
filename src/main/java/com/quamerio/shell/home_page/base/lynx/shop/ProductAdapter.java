/*
 * Row adapter for the products on the shop detail, built on BaseListAdapter2's items and context.
 * The shop detail can set a ProductClickListener, and each row's tap reports its position to it.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO.SpecialPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/** The shop detail's products: picture, name and price per row; a tap goes to the listener. */
final class ProductAdapter extends BaseListAdapter2<SpecialPageInfo> {
    /**
     * It may stay null; rows then ignore taps.
     */
    private ProductClickListener clickListener;

    ProductAdapter(List<SpecialPageInfo> list, Context context) {
        super(list, context);
    }

    void SetproductClickListen(ProductClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_page_base_lynx_shop_product, null);
        }
        SpecialPageInfo product = items.get(position);
        // Only the first picture is shown; an empty image list passes null to startLoadImage.
        List<String> images = product.getImageArrList();
        ((AppsImageView) convertView.findViewById(R.id.imageView)).startLoadImage(
                images.size() > 0 ? images.get(0) : null, position, true);
        ((TextView) convertView.findViewById(R.id.textview_name)).setText(product.getProductName());
        ((TextView) convertView.findViewById(R.id.textview_price)).setText(
                TextUtils.isEmpty(product.getPrice()) ? "" : "￥" + product.getPrice());
        // A new listener is set on every bind, so a recycled row reports the position it now
        // shows; position is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows were drawn still
                // receives the taps.
                if (clickListener != null) {
                    clickListener.doOnClick(position);
                }
            }
        });
        return convertView;
    }
}
