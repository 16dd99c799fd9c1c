/*
 * Shows a product's attribute choices as a list and maps a complete choice onto one of the
 * product's modes. initData hands the key list to an AttributeGroupAdapter, which calls onComplete
 * once every key has a value. onComplete then finds the matching ProductMode and passes it to the
 * detail fragment, which updates the price and shipping cost. setModeList and setDetailFragment
 * must be called before the first complete choice.
 */
package com.quamerio.base.lynx.product.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.mode.AttributeKeyListBean;
import com.quamerio.base.vo.mode.ProductMode;
import com.quamerio.base.vo.mode.ValueListBean;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PropertyView extends FrameLayout implements ChooseAttrCallback {
    private Context context;
    private AttributeGroupAdapter adapter;
    private Map<String, ValueListBean> chooseAttrBean;
    private ListView listView;
    private LynxProductListLayout1FragmentDetail detailFragment;
    private List<ProductMode> modeList;
    private ProductMode targetMode;
    protected LoadingDialog loadingDialog ;
    public PropertyView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used for XML inflation, stores the context, inflates
     * property_view and finds the ListView that initData needs.
     */
    public PropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.property_view, this);
        listView = (ListView) findViewById(R.id.lv);
    }

    public PropertyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Map<String, ValueListBean> getChooseAttrBean() {
        return chooseAttrBean;
    }

    public ProductMode getTargetMode() {
        return targetMode;
    }

    /**
     * A null or empty key list hides the view. The adapter is created once, and later lists go
     * through setData, which clears earlier choices.
     */
    public void initData(List<AttributeKeyListBean> attributeKeys) {
        if (attributeKeys == null || attributeKeys.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (adapter == null) {
            adapter = new AttributeGroupAdapter(context, attributeKeys, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(attributeKeys);
        }
    }

    /**
     * loadingDialog is never assigned in this class, so this only acts after the protected field
     * has been set.
     */
    public void onCancelLoadingDialog(){
    	if(loadingDialog != null){
    		loadingDialog.dismiss();
    	}
    }

    @Override
    public void onComplete(Map<String, ValueListBean> chooseAttrMap) {
    	setChooseAttrBean(chooseAttrMap);
    	
    	boolean isRefresh = false;
    	
    	List<Map<String, String>> valueIdMapList = new ArrayList<Map<String, String>>();
    	for(ProductMode mode : modeList){
    		Map<String, String> keyIdValueIdMap = new HashMap<String, String>();
    		// valueIds holds key-id/value-id pairs joined by - and separated by ;, so
    		// "10-101;20-205" becomes {10=101, 20=205}. The maps are built in modeList order, so
    		// index i of valueIdMapList matches mode i.
    		String[] keyValueIdArray  = mode.getValueIds().split(";");
    		for(int i=0; i<keyValueIdArray.length; i++){
    			String[] mapKeyValue = keyValueIdArray[i].split("-"); 
    			keyIdValueIdMap.put(mapKeyValue[0], mapKeyValue[1]);
    		}
    		valueIdMapList.add(keyIdValueIdMap);
    	}
    	
    	for(Map<String, String> valueIdMap : valueIdMapList ){
    		boolean isTargetMode = true;
    		Set<Entry<String, String>> valueIdAttributes = valueIdMap.entrySet();
    		Iterator<Entry<String, String>> valueIdAttributesIterator = valueIdAttributes.iterator();
    		while(valueIdAttributesIterator.hasNext()){
    			Entry<String, String> valueIdEntry = valueIdAttributesIterator.next();
    			String valueIdKey = valueIdEntry.getKey();
    			String valueIdValue = valueIdEntry.getValue();
    			// A mode matches when every key it shares with the choice has the chosen value id;
    			// keys that were not chosen are ignored.
    			if(chooseAttrMap.containsKey(valueIdKey) ){
    				if(!chooseAttrMap.get(valueIdKey).getId().equals(valueIdValue)){
    					isTargetMode = false;
    					break;
    				}
    			}
    		}
    		// The index is found by reference identity. Each matching mode becomes targetMode in
    		// turn, so the last match wins. isRefresh is set when a match is the same object
    		// already held at that point.
    		if(isTargetMode){
    			int index = 0;
    			for(int i=0; i<valueIdMapList.size(); i++){
    				if(valueIdMap == valueIdMapList.get(i)){
    					index = i;
    					break;
    				}
    			}
    			if(targetMode != null && targetMode == modeList.get(index)){
    				isRefresh = true;
    			}
    			setTargetMode(modeList.get(index));
    		}
    	}
    	// When a match was already the target, the detail fragment is not updated. If nothing
    	// matched, targetMode keeps its earlier value, which may be null, and is still passed to
    	// the fragment.
    	if(!isRefresh){
    		detailFragment.setTargetMode(targetMode);
    		detailFragment.initShoppingCosts(targetMode);
    		detailFragment.setPrice();
    	}
    }

    public void setChooseAttrBean(Map<String, ValueListBean> chooseAttrBean) {
        this.chooseAttrBean = chooseAttrBean;
    }

    public void setDetailFragment(LynxProductListLayout1FragmentDetail detailFragment) {
        this.detailFragment = detailFragment;
    }

	public void setModeList(List<ProductMode> modeList) {
		this.modeList = modeList;
	}

	public void setTargetMode(ProductMode targetMode) {
		this.targetMode = targetMode;
	}

}
