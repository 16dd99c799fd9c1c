/*
 * Shows the home model's product list as a two-column grid in a container of fixed height, and
 * opens a product detail screen when an item is clicked. init builds the adapter, registers this
 * view as its item listener and adds the inflated container. showUi copies the model's list into a
 * local list and passes it to the adapter. onItemClick indexes into the model's list, which
 * matches the adapter's rows as long as the model's list has not changed since showUi ran.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.vo.MianBean;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.ProductList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductListRecyclerView extends LynxBaseViewLynx3 implements ProductItemListener {
    private ProductListAdapter adapter;
    private View container;
    private Context context;
    private AppsRootFragment fragment;
    private RecyclerView recyclerView;
    private List<ProductList> products;

    public ProductListRecyclerView(Context context, AppsRootFragment fragment, int height) {
        super(context);
        this.fragment = fragment;
        this.context = context;
        init(height);
    }

    /**
     * Both the adapter and the layout must exist before showUi, which uses the adapter and the
     * container.
     */
    public final void init(int height) {
        this.adapter = new ProductListAdapter(this.context);
        this.adapter.setOnItemClickListener(this);
        this.container = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.fragment_home_page_base_product_list_view4, null);
        this.recyclerView = (RecyclerView) this.container.findViewById(R.id.product_recycleview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.recyclerView.setAdapter(this.adapter);
        // The height is height × 255 + 36 in dp, converted to pixels; for example height 2 gives
        // 546 dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, height * 255 + 36));
        addView(this.container, lp);
        this.products = new ArrayList<>();
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The position is used as an index into the model's list, so any null link in the chain,
        // or a null item, opens nothing.
        if (this.mHomeModel != null && this.mHomeModel.getProductList() != null && this.mHomeModel.getProductList().size() > 0 && this.mHomeModel.getProductList().get(position) != null) {
            if (this.mHomeModel.getProductList().get(position).getId() != null) {
                // The item id is passed under both keys the detail fragment reads.
                LynxProductListLayout1FragmentDetail home_PageBaseLynxProductsListFragmentDetail = new LynxProductListLayout1FragmentDetail();
                Bundle bundle = new Bundle();
                bundle.putSerializable("customizeTabId", this.mHomeModel.getProductList().get(position).getId());
                bundle.putSerializable("mId", this.mHomeModel.getProductList().get(position).getId());
                home_PageBaseLynxProductsListFragmentDetail.setArguments(bundle);
                this.fragment.navigationFragment.pushNext(home_PageBaseLynxProductsListFragmentDetail, true);
            }
        }
    }

    @Override
    public final void onItemLongClick(View view, int position) {
    }

    @Override
    public final void setmMianBean(MianBean mMianBean) {
        super.setmMianBean(mMianBean);
    }

    @Override
    public final void showUi() {
        // The local list is emptied first so that items from an earlier call are not kept.
        this.products.clear();
        // A missing or empty product list hides the container.
        if (this.mHomeModel != null && this.mHomeModel.getProductList() != null && this.mHomeModel.getProductList().size() > 0) {
            this.container.setVisibility(View.VISIBLE);
            this.products.addAll(this.mHomeModel.getProductList());
        } else {
            this.container.setVisibility(View.GONE);
        }
        // The adapter is updated even when the list is empty, so rows from an earlier call are
        // cleared from the grid.
        this.adapter.setCount(this.products);
    }
}
