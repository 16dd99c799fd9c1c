/*
 * Fills rows of the QR code list. Each row shows an entry's name and, when the entry has a QR code
 * URL, that image loaded at 100x100 through ImageLoader3. Row data is read from the owning
 * fragment's items by position.
 */
package com.quamerio.shell.home_page.base.lynx2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.nh.MianDownLoafListBean;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class QrcodeListAdapter extends BaseListAdapter2<MianDownLoafListBean> {

	/**
	 * Source of row data, read again on every getView call.
	 */
	final Home_PageLayoutBaseLynxQrcodeFragment fragment;
	@SuppressWarnings("rawtypes")
	public QrcodeListAdapter(Home_PageLayoutBaseLynxQrcodeFragment  aFragment,
			List list, Context ctx) {
		super(list, ctx);
		fragment=aFragment;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		QrcodeViewHolder viewHolder;
		// A row is inflated and its holder stored as the tag only when no convertView is given.
		// Otherwise the recycled view's stored holder is reused.
		if (null == convertView) {
			viewHolder=new QrcodeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_page_base_lynx_home_q_list_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.name=(TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QrcodeViewHolder) convertView.getTag();
		}
		// With null or empty items, or a null entry, the row keeps its inflated or last bound
		// content.
		if (fragment.items!=null) {
			if (fragment.items.size()>0) {
				if (fragment.items.get(position)!=null) {
					viewHolder.name.setText(fragment.items.get(position).getName());
					if (!TextUtils.isEmpty(fragment.items.get(position).getQRcode())) {
						ImageView mImageView=viewHolder.image;
						String path=fragment.items.get(position).getQRcode();
						if (fragment.items==null||TextUtils.isEmpty(path)) {
							mImageView.setBackgroundDrawable(null);
						}else
						{
							path = CommonUtils.dealImageURL(path, 100, 100);
							ImageLoader3.imageload(context, mImageView, path);
						}
					} else {
						// Both drawables are cleared so a recycled row doesn't keep the previous
						// entry's QR image.
						viewHolder.image.setBackgroundDrawable(null);
						viewHolder.image.setImageDrawable(null);
					}
				}
			}
		}
		return convertView;
	}

	


}
