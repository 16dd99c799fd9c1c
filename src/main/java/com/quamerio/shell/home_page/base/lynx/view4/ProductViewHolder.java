/*
 * Holds the image, name and price views of one product row, looked up once by id when the row is
 * created, together with the adapter that created the row.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class ProductViewHolder extends RecyclerView.ViewHolder {
    final ProductListAdapter adapter;
    ImageView productImage;
    TextView nameText;
    TextView priceText;

    public ProductViewHolder(ProductListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.productImage = ((ImageView) itemView.findViewById(R.id.product_imag));
        this.nameText = ((TextView) itemView.findViewById(R.id.product_name));
        this.priceText = ((TextView) itemView.findViewById(R.id.product_price));
    }
}
