/*
 * Binds order line items to list rows. getView inflates the row layout only when no recycled view
 * is given, and keeps the child views in an OrderDetailViewHolder stored as the row's tag. It then
 * fills the title, quantity, formatted prices and attribute labels from the bean at that position.
 * The first product image is taken from imageCache by URL when present; otherwise it is requested
 * through ImageLoader3, with an OrderImageLoadCallback that holds this adapter. The resources and
 * the image cache are shared by every row.
 */
package com.quamerio.base.lynx.order;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.OrderDetailListBean;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
* 描述:-----订单详情adapter-----<br>
*/
public final class OrderDetailAdapter extends BaseListAdapter2<OrderDetailListBean>
{

  /**
   * Taken from the context in the constructor so the row labels can be built from string
   * resources.
   */
  private Resources resources;

  private ImageLoader3 imageLoader = new ImageLoader3();

  /**
   * Keyed by image URL; a hit lets getView set the bitmap directly instead of starting another
   * load.
   */
  HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>(); // 图片缓存集合

  public OrderDetailAdapter(List<OrderDetailListBean> items, Context context)
  {
    super(items, context);
    resources = context.getResources();

  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    OrderDetailViewHolder viewHolder;
    // A null convertView means there is no recycled row, so the child views are looked up once
    // here; later calls reuse the holder from the tag at the else branch.
    if (convertView == null)
    {
      viewHolder = new OrderDetailViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_lynx_order_detail_view, null);

      viewHolder.imageView = (ImageView) convertView.findViewById(R.id.micro_mall_order_detail_img);

      viewHolder.titleView = (TextView) convertView.findViewById(R.id.micro_mall_order_detail_Title);

      viewHolder.priceView = (TextView) convertView.findViewById(R.id.micro_mall_detail_price);

      viewHolder.numView = (TextView) convertView.findViewById(R.id.micro_mall_detail_num);

      viewHolder.colorView = (TextView) convertView.findViewById(R.id.micro_mall_order_detail_color);

      viewHolder.sizeView = (TextView) convertView.findViewById(R.id.micro_mall_order_detail_size);

      viewHolder.totalPriceView = (TextView) convertView.findViewById(R.id.order_totalprice);

      viewHolder.transportPriceView = (TextView) convertView.findViewById(R.id.transport_price);



      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (OrderDetailViewHolder) convertView.getTag();
    }
    // With a null or empty list nothing is bound, and the row keeps whatever a recycled view last
    // showed.
    if (items != null && items.size() > 0&& position<=items.size())
    {
      OrderDetailListBean bean = items.get(position);
      viewHolder.titleView.setText(bean.getProductName());
      // An empty amount leaves the quantity text untouched, e.g. "3" gives "x3".
      if (!TextUtils.isEmpty(bean.getAmount()))
      {
        viewHolder.numView.setText("x" + bean.getAmount());
      }
      // Two fixed decimals: a price of "12.5" shows "¥12.50" and a total of "12.50", while
      // transport is always "0.00".
      DecimalFormat df = new DecimalFormat("0.00");

      try
      {
        viewHolder.priceView.setText("¥" + df.format(Double.parseDouble(bean.getPrice())));
        viewHolder.totalPriceView.setText(df.format(Double.parseDouble(bean.getPrice())));
        viewHolder.transportPriceView.setText(df.format(0L));

      }
      catch (NumberFormatException e)
      {
        // An unparseable price shows "¥0" with zero totals rather than stopping the bind.
        viewHolder.priceView.setText("¥" + "0");
        viewHolder.totalPriceView.setText(df.format(0L));
        viewHolder.transportPriceView.setText(df.format(0L));
      }
      if (!TextUtils.isEmpty(bean.getColor()))
      {
        viewHolder.colorView.setText(resources.getString(R.string.color) + " " + bean.getColor());
      }
      else
      {
        viewHolder.colorView.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(bean.getSize()))
      {
        viewHolder.sizeView.setText(resources.getString(R.string.size) + " " + bean.getSize());
      }
      else
      {
        viewHolder.sizeView.setVisibility(View.GONE);
      }

      // This block decides the final visibility of both labels and overrides the colour and size
      // branches above. For example "Red/XL" puts "Red" and "XL" in the two labels and shows both;
      // "Red" alone sets only the first label but still shows both; an empty model name hides
      // both.
      if (!TextUtils.isEmpty(bean.getProductModelName()))
      {
        String strs[] = bean.getProductModelName().split("/");
        if (strs.length > 0)
        {
          viewHolder.colorView.setText(strs[0]);
        }
        viewHolder.colorView.setVisibility(View.VISIBLE);

        if (strs.length > 1)
        {
          viewHolder.sizeView.setText(strs[1]);
        }
        viewHolder.sizeView.setVisibility(View.VISIBLE);
      }
      else
      {
        viewHolder.colorView.setVisibility(View.GONE);
        viewHolder.sizeView.setVisibility(View.GONE);
      }


      // Stays empty unless the first image entry has a non-empty URL.
      String imgUrl = "";
      if (bean.getProductImageVOList() != null && bean.getProductImageVOList().size() > 0)
      {
        if (!TextUtils.isEmpty(bean.getProductImageVOList().get(0).getImageURL()))
        {
          imgUrl = bean.getProductImageVOList().get(0).getImageURL();
        }
      }
      if (imgUrl != null)
      {
        if (!TextUtils.isEmpty(imgUrl))
        {
          // Cache hit: the stored bitmap becomes the image background straight away.
          if (imageCache.get(imgUrl) != null)
          {
            Bitmap b = imageCache.get(imgUrl);
            viewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(imageCache.get(imgUrl)));
          }
          else
          {
            // load image
            viewHolder.imageView.setTag(new Integer(position));
            // Before the request the view is tagged with the row position, and the loader is given
            // that position and a 130 by 130 size.
            imageLoader.synLimitedSizeRadiusImage(context, imgUrl, 130, 130, position, viewHolder.imageView, true,
                new OrderImageLoadCallback(this));

          }
        }
        else
        {
          // Clears the background so a recycled row does not keep the previous row's image.
          viewHolder.imageView.setBackgroundDrawable(null);
        }
      }

    }

    return convertView;

  }



}
