/*
 * Grid adapter for product categories that always reports either four or eight cells and fills the
 * ones it has data for. Incoming lists longer than eight are cut to seven entries plus a generated
 * more entry, so the stored list never exceeds eight. getView resets each cell to a white blank.
 * For a position with data, it then shows the name and loads a rounded icon from the picture URL
 * with a size suffix added.
 */
package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.shell.home_page.base.lynx3.model.ProductClass;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductClassAdapter extends BaseAdapter {

    /** 数据个数 */
    public int count;

    private DisplayImageOptions displayOptions;
    /** 服务器推荐数据 */
    private List<ProductClass> items = new ArrayList<ProductClass>();

    private Context context = null;
    
    private LayoutInflater inflater;

    private ImageLoader3 imageHelper = new ImageLoader3();

    /**
     * 构造函数
     * 
     * @param context context
     * @param products
     */
    public ProductClassAdapter(Context context, List<ProductClass> products) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        addProducts(products);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    
    /**
     * Leaves context and inflater unset, so getView and the more entry need an adapter made with
     * the other constructor.
     */
    public ProductClassAdapter() {
	}

    public void setData(List<ProductClass> products) {
        // 清空原网格内容
        items.clear();
        // 添加网格内容
        addProducts(products);
        notifyDataSetChanged();
    }
    /**
     * 根据个数添加网格数据
     * 
     * @param products 推荐产品列表
     */
    private void addProducts(List<ProductClass> products) {
        // 最后一个是 更多图片 除去最后一个
        if (products.size() > 8) {
            // For ten products, indices 0 to 6 are kept and index 7 only lends its picture to the
            // more entry, giving eight items. Exactly eight products are kept as they are.
            for (int i = 0; i < 7; i++) {
                items.add(products.get(i));
            }
            ProductClass temp = new ProductClass();
            temp.setItemName(context.getString(R.string.more));
            temp.setCategoryPicture(products.get(7).getCategoryPicture());
            items.add(temp);
        } else {
            items.addAll(products);
        }
    }

    @Override
    public int getCount() {
        // Five to eight items give eight cells and zero to four give four, so short lists are
        // padded with blank cells.
        return items.size() > 4 ? 8 : 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the stored item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_home_page_base_infor_view3_item, null);
        }
        // Attached on every bind so a recycled cell carries its current position.
        convertView.setOnTouchListener(new ItemTouchListener(this , position));
        RoundImageView img = (RoundImageView) convertView
                .findViewById(R.id.homepage16_img_icon);
        TextView itemName = (TextView) convertView
                .findViewById(R.id.homepage16_tv_name);
        // Reset before the bounds check so padded cells and recycled cells do not keep an earlier
        // name or picture.
        img.setImageDrawable(new ColorDrawable(Color.WHITE));
        itemName.setText("");
        if (items != null && position < items.size()) {
            ProductClass item = items.get(position);
            itemName.setText(item.getItemName());
            img.setImageDrawable(null);
            // 图片地址加上尺寸后缀
            String extra = String.format("_r%dx%d", 114, 114);
            String url = item.getCategoryPicture();
            // Inserts the suffix before the last dot, so pic.jpg becomes pic_r114x114.jpg. The URL
            // needs a dot, since lastIndexOf would give -1 and substring would throw.
            url = url.substring(0, url.lastIndexOf("."))
                    + extra
                    + url.substring(url.lastIndexOf("."),
                            url.length());
            img.setTag(new Integer(0));
            imageHelper.synImageRound(context, url, 0, img, true, new ImageRoundCallback(this));
        }
        return convertView;
    }
}
