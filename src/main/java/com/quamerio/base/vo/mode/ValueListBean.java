package com.quamerio.base.vo.mode;

import java.io.Serializable;

/** One value of a product attribute: its id, the attribute's id (keyId) and its name. */
public class ValueListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String keyId;
    private String valueName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getKeyId() { return keyId; }
    public void setKeyId(String keyId) { this.keyId = keyId; }
    public String getValueName() { return valueName; }
    public void setValueName(String valueName) { this.valueName = valueName; }
}
