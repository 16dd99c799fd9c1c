/*
 * Shows up to five hot-sale products from the home model in fixed slots laid out in two rows, and
 * opens a product detail screen when a filled slot is tapped. Both constructors call init, which
 * inflates the layout and collects the five slot views, so the slots exist before showUi runs.
 * showUi resets every slot, fills one slot per list item and stores each item as the slot's tag.
 * onClick later reads that tag back, so only slots that showUi has filled and tagged can be
 * tapped.
 */
package com.quamerio.shell.home_page.base.lynx.view4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HotSaleList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public final class HotSaleLayout1View extends LynxBaseViewLynx3 implements View.OnClickListener {
    private Context context;
    private LinearLayout firstRow;
    private DisplayImageOptions imageOptions;
    /**
     * Five slot layouts in display order; slot j shows item j of the hot-sale list.
     */
    private List<LinearLayout> productLayouts = new ArrayList<>();
    private LinearLayout secondRow;

    public HotSaleLayout1View(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    public HotSaleLayout1View(Context context, AppsRootFragment fragment) {
        super(context);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    @Override
    public final void init() {
        // Inflating with this view as root attaches the layout directly, which is why findViewById
        // on this view finds the slots below.
        View productView = LayoutInflater.from(this.context).inflate(R.layout.hotsale_product_layout1, this);
        this.firstRow = (LinearLayout) productView.findViewById(R.id.layout1);
        this.secondRow = (LinearLayout) productView.findViewById(R.id.layout2);
        // The order of these adds fixes the mapping: item 0 goes to linear_first and item 4 to
        // linear_five.
        this.productLayouts.add((LinearLayout) findViewById(R.id.linear_first));
        this.productLayouts.add((LinearLayout) findViewById(R.id.linear_second));
        this.productLayouts.add((LinearLayout) findViewById(R.id.linear_third));
        this.productLayouts.add((LinearLayout) findViewById(R.id.linear_four));
        this.productLayouts.add((LinearLayout) findViewById(R.id.linear_five));
        // Images are cached in memory and on disk, rotated by their EXIF data and decoded as
        // RGB_565, which uses 2 bytes per pixel and has no alpha.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public final void onClick(View product) {
        // The tag was set by showUi to the item shown in this slot, and only slots given that tag
        // get this listener.
        HotSaleList hotSaleList = (HotSaleList) product.getTag();
        LynxProductListLayout1FragmentDetail home_PageBaseLynxProductsListFragmentDetail = new LynxProductListLayout1FragmentDetail();
        Bundle bundle = new Bundle();
        // The same id is passed under both keys the detail fragment receives.
        bundle.putSerializable("customizeTabId", hotSaleList.getId());
        bundle.putSerializable("mId", hotSaleList.getId());
        home_PageBaseLynxProductsListFragmentDetail.setArguments(bundle);
        this.mFragment.navigationFragment.pushNext(home_PageBaseLynxProductsListFragmentDetail, true);
    }

    @Override
    public final void showUi() {
        int i;
        // Every slot is reset to INVISIBLE first, so slots filled by a longer earlier list
        // don't stay shown. INVISIBLE keeps their space so the rows don't shift.
        for (i = 0; i < this.productLayouts.size(); i++) {
            this.productLayouts.get(i).setVisibility(View.INVISIBLE);
        }
        // With no model every slot stays invisible and neither row's visibility is changed.
        if (this.mHomeModel != null) {
            List<HotSaleList> hotSalelist = this.mHomeModel.getHotSaleList();
            // A null or empty list returns here, after every slot has been hidden.
            if (hotSalelist == null || hotSalelist.size() <= 0) {
                return;
            }
            List<HotSaleList> hotList = this.mHomeModel.getHotSaleList();
            if (hotList.size() > 0) {
                // With one to three items the second row is set to GONE.
                if (hotList.size() < 4) {
                    this.secondRow.setVisibility(View.GONE);
                } else {
                    this.secondRow.setVisibility(View.VISIBLE);
                }
                int j = 0;
                // At most five items are shown: with 7 items slots 0 to 4 are filled and items 5
                // and 6 are left out; with 3 items slots 0 to 2 are filled and the second row is
                // gone.
                while (j < hotList.size() && j < 5) {
                    HotSaleList hotsale = hotList.get(j);
                    LinearLayout layout = this.productLayouts.get(j);
                    layout.setVisibility(View.VISIBLE);
                    // Each slot is read by child position: child 0 is the image, child 1 the name,
                    // child 2 the price or show-name text.
                    ImageView imageview = (ImageView) layout.getChildAt(0);
                    ImageLoader.getInstance().displayImage(hotsale.getHotSaleImage(), imageview, this.imageOptions);
                    ((TextView) layout.getChildAt(1)).setText(hotsale.getProductName());
                    TextView textview = (TextView) layout.getChildAt(2);
                    textview.setText(hotsale.getProductName());
                    // Purpose 1 shows a price, built as "￥" + price + currency name + unit; with
                    // price 12.5, an out-of-range currency and no unit, the text is "￥12.5".
                    if (hotsale.getPurpose() == 1) {
                        CharSequence monetaryUnitName = "";
                        if (TextUtils.isEmpty(hotsale.getCurrency())) {
                            monetaryUnitName = "";
                        }
                        if (!TextUtils.isEmpty(hotsale.getCurrency())) {
                            String[] monetaryUnit = this.context.getResources().getStringArray(R.array.currency);
                            // The currency is a 1-based index into R.array.currency: "2" picks
                            // element 1. Values outside 1..length leave the name empty, and a
                            // non-numeric string makes parseInt throw NumberFormatException.
                            int a = Integer.parseInt(hotsale.getCurrency());
                            if (a - 1 >= 0 && a <= monetaryUnit.length) {
                                monetaryUnitName = monetaryUnit[a - 1];
                            }
                        }
                        // A null or empty unit adds nothing to the price text.
                        String unit = hotsale.getUnit();
                        if (TextUtils.isEmpty(unit)) {
                            unit = "";
                        }
                        textview.setText("￥" + hotsale.getPrice() + monetaryUnitName + unit);
                    } else {
                        // Any purpose other than 1 shows the item's show name instead of a price.
                        textview.setText(hotsale.getShowName());
                    }
                    // The tag carries the item to onClick, so each tap opens the item currently
                    // shown in that slot.
                    layout.setTag(hotsale);
                    layout.setOnClickListener(this);
                    j++;
                }
            } else {
                this.firstRow.setVisibility(View.GONE);
                this.secondRow.setVisibility(View.GONE);
            }
        }
    }
}
