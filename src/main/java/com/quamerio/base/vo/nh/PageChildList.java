package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of second-level gallery categories shown side by side.
 */
public class PageChildList extends VO {

    private static final long serialVersionUID = 1L;

    private ArrayList<PageChild> pageChildList;

    public ArrayList<PageChild> getPageChildList() {
        return pageChildList;
    }

    public void setPageChildList(ArrayList<PageChild> pageChildList) {
        this.pageChildList = pageChildList;
    }
}
