/*
 * Shows up to five recommended branches from the home model as a horizontal row of images
 * separated by thin divider lines, with a "more" button that opens the merchant list. Both
 * constructors build the image options before calling init, which inflates the layout and finds
 * the container that showUi fills. showUi rebuilds the container from scratch on each call. Each
 * image gets its index as a tag and a click listener built from this view and that image.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.RecommendBranchInfoList;
import com.quamerio.shell.tabs.lynxabout_merchant.layout1.LynxAbout_MerchantLayout1Fragment;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public final class ShopListView extends LynxBaseViewLynx3 implements View.OnClickListener {
    /**
     * The branches currently shown, rebuilt by each showUi call; index i matches the tag on image
     * i.
     */
    ArrayList<RecommendBranchInfoList> branches;
    Context context;
    private DisplayImageOptions imageOptions;
    private LinearLayout shopContainer;
    private View shopView;

    public ShopListView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.mFragment = fragment;
        this.context = context;
        // Images are cached in memory and on disk, rotated by their EXIF data and decoded as
        // RGB_565.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        init();
    }

    public ShopListView(Context context, AppsRootFragment fragment) {
        super(context);
        this.mFragment = fragment;
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        init();
    }

    @Override
    public final void init() {
        // Inflated with a null root, then added with match-parent params.
        this.shopView = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.fragment_home_page_base_shop_list_view4, null);
        this.shopContainer = (LinearLayout) this.shopView.findViewById(R.id.myshop);
        this.shopView.findViewById(R.id.home_shop_btn_more).setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.branches = new ArrayList<>();
        addView(this.shopView, lp);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_shop_btn_more:
                // The merchant list opens only when the first product class exists and has a
                // non-null code; in every other case the tap does nothing.
                if (this.mHomeModel != null && this.mHomeModel.getProductClass() != null && this.mHomeModel.getProductClass().size() > 0 && this.mHomeModel.getProductClass().get(0) != null) {
                    if (this.mHomeModel.getProductClass().get(0).getCode() != null) {
                        LynxAbout_MerchantLayout1Fragment home_PageBaseAbout_MerchantLayout1Fragment = new LynxAbout_MerchantLayout1Fragment();
                        this.mFragment.navigationFragment.pushNext(home_PageBaseAbout_MerchantLayout1Fragment, true);
                        // fragmentInfo is set on the new fragment right after it is pushed.
                        home_PageBaseAbout_MerchantLayout1Fragment.fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(this.context);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void showUi() {
        int i;
        // Both the list and the container are cleared, so calling showUi again does not add
        // duplicate cells.
        this.branches.clear();
        this.shopContainer.removeAllViews();
        if (this.mHomeModel != null) {
            List<RecommendBranchInfoList> productList = this.mHomeModel.getRecommendBranchInfoList();
            // The list is used only if its first entry is non-null and has a non-empty id;
            // otherwise no branches are shown.
            if (!(productList == null || productList.size() <= 0 || productList.get(0) == null)) {
                if (!TextUtils.isEmpty(productList.get(0).getId())) {
                    // Show at most five recommended branches
                    int count;
                    // With 8 branches only the first 5 are shown; with 3 branches all 3 are shown.
                    if (productList.size() > 5) {
                        count = 5;
                    } else {
                        count = productList.size();
                    }
                    i = 0;
                    while (i < count) {
                        this.branches.add(productList.get(i));
                        i++;
                    }
                }
            }
        }
        try {
            ViewGroup.LayoutParams singleShopLinearLayoutParams;
            LinearLayout dividerLayout;
            ViewGroup.LayoutParams dividerLayoutParams;
            View divider;
            ViewGroup.LayoutParams dividerParams;
            for (i = 0; i < this.branches.size(); i++) {
                LinearLayout singleShopLayout = new LinearLayout(this.context);
                // ViewGroup.LayoutParams sizes are raw pixels, not dp: each cell is 360×260 px
                // around a 300×200 px image.
                singleShopLinearLayoutParams = new ViewGroup.LayoutParams(360, 260);
                singleShopLayout.setLayoutParams(singleShopLinearLayoutParams);
                ImageView product_figure = new ImageView(this.context);
                ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(300, 200);
                product_figure.setLayoutParams(layoutParams2);
                product_figure.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag holds the branch index so that the click listener can find the branch
                // for this image.
                product_figure.setTag(Integer.valueOf(i));
                // The placeholder is shown first and is replaced when the image loads; an empty
                // URL keeps it.
                product_figure.setImageResource(R.drawable.aboutmerchant_thumbg);
                if (!TextUtils.isEmpty(this.branches.get(i).getPic1())) {
                    ImageLoader.getInstance().displayImage(this.branches.get(i).getPic1(), product_figure, this.imageOptions);
                } else {
                    product_figure.setImageResource(R.drawable.aboutmerchant_thumbg);
                }
                product_figure.setOnClickListener(new EmailLengthListener(this, product_figure));
                dividerLayout = new LinearLayout(this.context);
                // Each cell is followed by an 8 px wide spacer holding a centred 5×120 px line, so
                // a divider also comes after the last cell.
                dividerLayoutParams = new ViewGroup.LayoutParams(8, 260);
                dividerLayout.setLayoutParams(dividerLayoutParams);
                divider = new View(this.context);
                dividerParams = new ViewGroup.LayoutParams(5, 120);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(this.context.getResources().getColor(R.color.car_bg));
                dividerLayout.addView(divider);
                dividerLayout.setGravity(Gravity.CENTER);
                singleShopLayout.addView(product_figure);
                singleShopLayout.setGravity(Gravity.CENTER);
                this.shopContainer.addView(singleShopLayout);
                this.shopContainer.addView(dividerLayout);
            }
        } catch (Exception e2) {
        }
    }
}
