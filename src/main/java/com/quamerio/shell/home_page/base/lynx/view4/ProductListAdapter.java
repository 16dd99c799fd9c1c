/*
 * Binds home-page product items to a RecyclerView, showing each product's thumbnail, name and a
 * price or show-name text. The owner supplies the list through setCount and registers a click
 * listener through setOnItemClickListener. For each bound row, onBindViewHolder attaches click and
 * long-click handlers that are given this adapter and the row's holder.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.shell.home_page.base.lynx3.model.ProductList;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class ProductListAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private Context context;
    /**
     * Package-private, so classes in this package can reach the registered listener; it is set
     * through setOnItemClickListener.
     */
    ProductItemListener listener;
    private List<ProductList> products;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated against the parent without being attached, because RecyclerView
        // adds the row itself.
        return new ProductViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.product_item_layout17_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(ProductViewHolder holder, int position) {
        if (!(this.products == null || this.products.size() <= 0)) {
            ImageLoader3.imageload(this.context, holder.productImage, this.products.get(position).getThumbnail());
            holder.nameText.setText(this.products.get(position).getProductName());
            // Purpose 1 shows "￥" + price + "元", purpose 2 shows the show name, and any other
            // purpose leaves the price text unchanged.
            if (this.products.get(position).getPurpose() == 1) {
                holder.priceText.setText("￥" + this.products.get(position).getPrice() + "元");
            } else if (this.products.get(position).getPurpose() == 2) {
                holder.priceText.setText(this.products.get(position).getShowName());
            }
        }
        // The listeners are set on every bind, so each row's image gets a fresh pair tied to its
        // holder.
        holder.productImage.setOnClickListener(new EmailEmptyListener(this, holder));
        holder.productImage.setOnLongClickListener(new DateEmptyListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public final void setCount(List<ProductList> count) {
        if (!(this.products == null || this.products.size() <= 0)) {
            this.products.clear();
        }
        // The given list is kept by reference, and notifyDataSetChanged rebinds every visible row.
        this.products = count;
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(ProductItemListener listener) {
        this.listener = listener;
    }
}
