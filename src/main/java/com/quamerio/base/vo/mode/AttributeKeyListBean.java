/*
 * Mutable, serializable bean for one product attribute and its values. It has no parsing code and
 * is filled only through its setters.
 */
package com.quamerio.base.vo.mode;

import java.io.Serializable;
import java.util.List;

/** One attribute of a product (e.g. 颜色) with the values its models use. */
public class AttributeKeyListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String keyName;
    /**
     * Not initialised, so it stays null until setValueList is called; each value carries this
     * attribute's id as its keyId.
     */
    private List<ValueListBean> valueList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getKeyName() { return keyName; }
    public void setKeyName(String keyName) { this.keyName = keyName; }
    public List<ValueListBean> getValueList() { return valueList; }
    public void setValueList(List<ValueListBean> valueList) { this.valueList = valueList; }
}
