/*
 * Shows the hot-sale items that come after the first five, using the same five slots arranged in
 * two rows. It fills the slots in the same way as the first hot-sale view and opens the same
 * product detail screen on a tap. Both constructors call init, which collects the five slots
 * before showUi can fill them. showUi works on a sub-list that starts at index 5 and stores each
 * shown item as its slot's tag, and onClick reads that tag back.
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

public final class HotSaleLayout2View extends LynxBaseViewLynx3 implements View.OnClickListener {
    private Context context;
    private LinearLayout firstRow;
    private DisplayImageOptions imageOptions;
    /**
     * Five slot layouts in display order; slot j shows item 5 + j of the full hot-sale list.
     */
    private List<LinearLayout> productLayouts = new ArrayList<>();
    private LinearLayout secondRow;

    public HotSaleLayout2View(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    public HotSaleLayout2View(Context context, AppsRootFragment fragment) {
        super(context);
        this.mFragment = fragment;
        this.context = context;
        init();
    }

    @Override
    public final void init() {
        // Inflating with this view as root attaches the layout, so the rows and slots can be
        // looked up from the inflated view.
        View productView = LayoutInflater.from(this.context).inflate(R.layout.hotsale_product_layout2, this);
        this.firstRow = (LinearLayout) productView.findViewById(R.id.layout1);
        this.secondRow = (LinearLayout) productView.findViewById(R.id.layout2);
        this.productLayouts.add((LinearLayout) productView.findViewById(R.id.linear_first));
        this.productLayouts.add((LinearLayout) productView.findViewById(R.id.linear_second));
        this.productLayouts.add((LinearLayout) productView.findViewById(R.id.linear_third));
        this.productLayouts.add((LinearLayout) productView.findViewById(R.id.linear_four));
        this.productLayouts.add((LinearLayout) productView.findViewById(R.id.linear_five));
        // Images are cached in memory and on disk, rotated by their EXIF data and decoded as
        // RGB_565.
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public final void onClick(View product) {
        // The tag is the item that showUi put in this slot; only filled slots carry this listener.
        HotSaleList hotSaleList = (HotSaleList) product.getTag();
        LynxProductListLayout1FragmentDetail home_PageBaseLynxProductsListFragmentDetail = new LynxProductListLayout1FragmentDetail();
        Bundle bundle = new Bundle();
        // The item id is passed under both keys.
        bundle.putSerializable("customizeTabId", hotSaleList.getId());
        bundle.putSerializable("mId", hotSaleList.getId());
        home_PageBaseLynxProductsListFragmentDetail.setArguments(bundle);
        this.mFragment.navigationFragment.pushNext(home_PageBaseLynxProductsListFragmentDetail, true);
    }

    @Override
    public final void showUi() {
        int i;
        // Every slot is reset to INVISIBLE first, so slots filled by a longer earlier list
        // don't stay shown.
        for (i = 0; i < this.productLayouts.size(); i++) {
            this.productLayouts.get(i).setVisibility(View.INVISIBLE);
        }
        // With no model every slot stays hidden and the row visibility is left as it was.
        if (this.mHomeModel != null) {
            List<HotSaleList> hotList = this.mHomeModel.getHotSaleList();
            // Five items or fewer leave nothing for this view, so all slots stay invisible; with
            // exactly 5 items this returns.
            if (hotList == null || hotList.size() <= 5) {
                return;
            }
            // This layout shows the hot-sale items after the first five
            List<HotSaleList> hotList2 = hotList.subList(5, hotList.size());
            // The sub-list is a view over the model's list, so its size is the full size minus 5;
            // with 7 items it holds 2, and the second row is gone.
            if (hotList2.size() > 0) {
                if (hotList2.size() < 4) {
                    this.secondRow.setVisibility(View.GONE);
                } else {
                    this.secondRow.setVisibility(View.VISIBLE);
                }
                int j = 0;
                // At most five items are shown: with 12 items in the model, items 5 to 9 fill
                // slots 0 to 4, and items 10 and 11 are not shown.
                while (j < hotList2.size() && j < 5) {
                    HotSaleList hotsale = hotList2.get(j);
                    LinearLayout layout = this.productLayouts.get(j);
                    layout.setVisibility(View.VISIBLE);
                    // Child 0 of each slot is the image, child 1 the name and child 2 the price or
                    // show-name text.
                    ImageLoader.getInstance().displayImage(hotsale.getHotSaleImage(), (ImageView) layout.getChildAt(0), this.imageOptions);
                    ((TextView) layout.getChildAt(1)).setText(hotsale.getProductName());
                    TextView tv = (TextView) layout.getChildAt(2);
                    tv.setText(hotsale.getProductName());
                    // Purpose 1 builds "￥" + price + currency name + unit; for example price 30,
                    // currency "1" and unit empty give "￥30" followed by the first currency name.
                    if (hotsale.getPurpose() == 1) {
                        CharSequence monetaryUnitName = "";
                        if (TextUtils.isEmpty(hotsale.getCurrency())) {
                            monetaryUnitName = "";
                        }
                        if (!TextUtils.isEmpty(hotsale.getCurrency())) {
                            String[] monetaryUnit = this.context.getResources().getStringArray(R.array.currency);
                            // The currency is a 1-based index into R.array.currency. Values
                            // outside 1..length leave the name empty, and a non-numeric string
                            // makes parseInt throw NumberFormatException.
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
                        tv.setText("￥" + hotsale.getPrice() + monetaryUnitName + unit);
                    } else {
                        // Purposes other than 1 show the show name.
                        tv.setText(hotsale.getShowName());
                    }
                    // The tag lets onClick find the item shown in this slot.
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
