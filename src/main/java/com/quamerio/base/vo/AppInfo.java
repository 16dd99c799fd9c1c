package com.quamerio.base.vo;

/**
 * The app switches the platform sends with the app info and the home page (fastjson bean).
 */
public class AppInfo {

    private boolean moreButtonHidden;
    private boolean iosOnekeyHidden;
    private boolean shangJiaEd;

    public boolean isMoreButtonHidden() {
        return moreButtonHidden;
    }

    public void setMoreButtonHidden(boolean moreButtonHidden) {
        this.moreButtonHidden = moreButtonHidden;
    }

    public boolean isIosOnekeyHidden() {
        return iosOnekeyHidden;
    }

    public void setIosOnekeyHidden(boolean iosOnekeyHidden) {
        this.iosOnekeyHidden = iosOnekeyHidden;
    }

    public boolean isShangJiaEd() {
        return shangJiaEd;
    }

    public void setShangJiaEd(boolean shangJiaEd) {
        this.shangJiaEd = shangJiaEd;
    }
}
