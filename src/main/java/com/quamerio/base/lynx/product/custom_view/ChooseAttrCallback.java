package com.quamerio.base.lynx.product.custom_view;

import com.quamerio.base.vo.mode.ValueListBean;

import java.util.Map;

/**
 * Told when a value has been chosen in every attribute group: the choices by attribute id.
 */
public interface ChooseAttrCallback {

    void onComplete(Map<String, ValueListBean> chooseAttrMap);
}
