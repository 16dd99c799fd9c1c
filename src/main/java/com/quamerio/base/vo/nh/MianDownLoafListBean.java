package com.quamerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's download links (tabs_getAppAddressLink): one entry per platform with its name, link
 * and QR-code picture; the reply's top level holds them in "list".
 */
public class MianDownLoafListBean implements Serializable {
    private String name;
    private String url;
    private String QRcode;
    private ArrayList<MianDownLoafListBean> list = new ArrayList<MianDownLoafListBean>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    public ArrayList<MianDownLoafListBean> getList() {
        return list;
    }

    public void setList(ArrayList<MianDownLoafListBean> list) {
        this.list = list;
    }
}
