/*
 * List adapter that binds each recommended branch to a row showing its name, its address and phone
 * with fixed prefixes, and an icon. Rows are recycled through a ViewHolder kept in the view's tag,
 * so layout lookups happen only when a row is first inflated. dataList and context come from
 * BaseListAdapter2.
 */
package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.BaseListAdapter2;
import com.quamerio.shell.home_page.base.lynx3.model.RecommendBranchInfoList;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class RecommendBranchAdapter extends BaseListAdapter2<RecommendBranchInfoList> {

    /** imageView显示的设置 */
    private DisplayImageOptions displayOptions;

    public RecommendBranchAdapter(List<RecommendBranchInfoList> list,
            Context context) {
        super(list, context);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendBranchInfoList info = dataList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_home_page_layout16_shop_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.layout15_img_icon);
            holder.name = (TextView) convertView.findViewById(R.id.layout15_tv_name);
            holder.address = (TextView) convertView.findViewById(R.id.layout15_tv_address);
            holder.phone = (TextView) convertView.findViewById(R.id.layout15_tv_phone);
            holder.line=convertView.findViewById(R.id.line); 
            holder.bottomLine=convertView.findViewById(R.id.line_2); 
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Replaced on each bind so a recycled row opens the branch it now shows.
        convertView.setOnClickListener(new BranchClickListener(this, info));
        holder.name.setText(info.getBranchName());
        holder.address.setText("地址：" + info.getAddress());
        holder.phone.setText("电话：" + info.getTel());
        // With no pic1 the placeholder drawable is set explicitly, so a reused row does not keep
        // the previous branch's image.
        if (info!=null&&!TextUtils.isEmpty(info.getPic1())) {
            ImageLoader.getInstance().displayImage(info.getPic1(), holder.icon, displayOptions);
		}else {
			holder.icon.setImageResource(R.drawable.aboutmerchant_thumbg);
		}  
        // 最后一项显示底部分隔线
        if (position==dataList.size()-1) {
        	holder.line.setVisibility(View.GONE);
        	holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
        	holder.bottomLine.setVisibility(View.GONE);
		}
        return convertView;
    }
}
