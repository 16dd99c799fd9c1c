/*
 * Lists one row per attribute key: the key name above a WordWrapView with one clickable text tag
 * per value. Each tag carries its ValueListBean as its view tag and shares a single
 * AttributeValueClickListener. That listener records picks in chooseAttrBean, keyed by key id, and
 * calls the ChooseAttrCallback once every key has a pick. setData swaps in a new key list, drops
 * earlier picks and refreshes the list.
 */
package com.quamerio.base.lynx.product.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quamerio.base.vo.mode.AttributeKeyListBean;
import com.quamerio.base.vo.mode.ValueListBean;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AttributeGroupAdapter extends BaseAdapter {

    List<AttributeKeyListBean> attributeKeys;
    Context context;
    Map<String, ValueListBean> chooseAttrBean = new HashMap<String, ValueListBean>();
    ChooseAttrCallback callback;
    private LayoutInflater inflater;
    private boolean singleValue;
	/**
	 * It is created in the field initializer and receives this adapter before the constructor body
	 * runs; it only reads the adapter's fields later, when a tag is clicked.
	 */
	private View.OnClickListener clickListener = new AttributeValueClickListener(this);

    public AttributeGroupAdapter(Context context, List<AttributeKeyListBean> attributeKeys, ChooseAttrCallback callback) {
		this.context = context;
        this.attributeKeys = attributeKeys;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        updateSingleValueFlag();
    }

    /**
     * singleValue becomes false as soon as any key lists more than one value. Otherwise, a key
     * with exactly one value sets it to true, and keys with empty lists leave it unchanged.
     */
    private void updateSingleValueFlag() {
        for (AttributeKeyListBean keyBean : this.attributeKeys) {
            List<ValueListBean> valueList = keyBean.getValueList();
            for (int i = 0; i < valueList.size(); i++) {
                if(valueList.size()>1){
                    singleValue = false;
                    return ;
                } else {
                    singleValue = true;
                }
            }
        }
    }

    public final Map<String, ValueListBean> getChooseAttrBean() {
        return this.chooseAttrBean;
    }

    @Override
    public final int getCount() {
        return attributeKeys == null ? 0 : attributeKeys.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_view, null);
		}
		if (attributeKeys != null) {
			final AttributeKeyListBean bean = attributeKeys.get(position);
			TextView titleName = (TextView) convertView.findViewById(R.id.title_name);
			titleName.setText(bean.getKeyName());
			WordWrapView wordwrap = (WordWrapView) convertView.findViewById(R.id.view_wordwrap);
			// Rows are recycled, so the previous key's tags are removed before the current key's
			// values are added.
			wordwrap.removeAllViews();
			if (bean.getValueList() != null) {
				for (int j = 0; j < bean.getValueList().size(); j++) {
					TextView bkWord = new TextView(context);
					bkWord.setBackgroundResource(R.drawable.white_bg_nosolid);
					bkWord.setTextSize(14f);
					final ValueListBean valueBean = bean.getValueList().get(j);
					bkWord.setText(valueBean.getValueName());
					bkWord.setTag(valueBean);
					bkWord.setOnClickListener(clickListener);
					wordwrap.addView(bkWord);
					// When singleValue is set, each tag is clicked right after it is added, so
					// every one-value key is picked automatically. addView must come first because
					// the listener looks up the tag's parent WordWrapView. This happens every time
					// the row is bound.
					if (singleValue) {
						bkWord.performClick();
					}
				}
			}
			
		}
		return convertView;
	}


    public final void setChooseAttrBean(Map<String, ValueListBean> chooseAttrBean) {
        this.chooseAttrBean = chooseAttrBean;
    }

    public final void setData(List<AttributeKeyListBean> attributeKeys) {
        this.attributeKeys = attributeKeys;
        this.chooseAttrBean.clear();
        updateSingleValueFlag();
        this.notifyDataSetChanged();
    }

}
