/*
 * Holds one row of web-info entries in a settable list, which is null until setPageChildList is
 * called; the caller decides how many entries form a row.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import java.util.ArrayList;

/**
 * One row of web-info entries shown side by side.
 */
public class PageListChildList extends VO {

    private static final long serialVersionUID = 1L;

    private ArrayList<PageListChildst> pageChildList;

    public ArrayList<PageListChildst> getPageChildList() {
        return pageChildList;
    }

    public void setPageChildList(ArrayList<PageListChildst> pageChildList) {
        this.pageChildList = pageChildList;
    }
}
