/*
 * Groups one product row's image, rating, price, unit, name and shopingCar views with the
 * ProductListAdapter it was built for. Only the adapter reference is fixed; the view fields start
 * null until assigned.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsRatingView;

/** The views of one product row. */
final class ProductViewHolder {
    final ProductListAdapter adapter;
    ImageView imageView;
    AppsRatingView ratingView;
    TextView priceView;
    TextView unitView;
    TextView nameView;
    RelativeLayout shopingCar;

    ProductViewHolder(ProductListAdapter adapter) {
        this.adapter = adapter;
    }
}
