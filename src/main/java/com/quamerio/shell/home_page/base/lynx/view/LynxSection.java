package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.MianAdTopBean;

import java.util.List;

/**
 * What the template 14 and 15 home sections share: a section title, an entry cell (picture over
 * title, price for products) and what a tap on an entry opens.
 */
public class LynxSection {
	public static final String PRODUCT_DETAIL = "com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail";

	/** Adds a bold title line to the section. */
	public static void addTitle(LinearLayout section, String text) {
		TextView title = new TextView(section.getContext());
		title.setText(text);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.getPaint().setFakeBoldText(true);
		int pad = DensityUtils.dip2px(section.getContext(), 8);
		title.setPadding(pad, pad, pad, pad / 2);
		section.addView(title);
	}

	/** A horizontal row holding cells of equal width. */
	public static LinearLayout addRow(LinearLayout section) {
		LinearLayout row = new LinearLayout(section.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		section.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/**
	 * A cell with the entry's picture (heightDp high, none when 0) and its title (and price when
	 * there is one); a tap opens the entry.
	 */
	public static View cell(final AppsRootFragment fragment, Context context, final MianAdTopBean item,
			int heightDp) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = DensityUtils.dip2px(context, 4);
		cell.setPadding(pad, pad, pad, pad);
		if (heightDp > 0) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int height = DensityUtils.dip2px(context, heightDp);
			cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			if (!TextUtils.isEmpty(item.getImage())) {
				ImageLoader2.setBitmapWithURL(image, item.getImage(), height * 2, height);
			}
		}
		TextView title = new TextView(context);
		title.setText(item.getTitle());
		title.setTextColor(Color.parseColor("#333333"));
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		cell.addView(title);
		if (!TextUtils.isEmpty(item.getPrice())) {
			TextView price = new TextView(context);
			price.setText("￥" + item.getPrice());
			price.setTextColor(Color.parseColor("#E53935"));
			cell.addView(price);
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(fragment, v.getContext(), item);
			}
		});
		return cell;
	}

	/** Cells of items, perRow to a row, each row as wide as the section. */
	public static void addGrid(AppsRootFragment fragment, LinearLayout section, List<MianAdTopBean> items,
			int perRow, int heightDp) {
		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++) {
			if (i % perRow == 0) {
				row = addRow(section);
			}
			row.addView(cell(fragment, section.getContext(), items.get(i), heightDp),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		for (int i = items.size() % perRow; i > 0 && i < perRow; i++) {
			row.addView(new View(section.getContext()), new LinearLayout.LayoutParams(0, 1, 1));
		}
	}

	/**
	 * An entry with a link opens it in the browser ("http://" added when missing); one without
	 * a link is a product and opens its detail page.
	 */
	public static void open(AppsRootFragment fragment, Context context, MianAdTopBean item) {
		if (!TextUtils.isEmpty(item.getUrl())) {
			String url = item.getUrl().startsWith("http") ? item.getUrl() : "http://" + item.getUrl();
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (!TextUtils.isEmpty(item.getId()) && fragment != null) {
			Bundle bundle = new Bundle();
			bundle.putString("mId", item.getId());
			bundle.putString("title", item.getTitle());
			fragment.pushNext(PRODUCT_DETAIL, true, bundle);
		}
	}
}
