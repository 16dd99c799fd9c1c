package com.quamerio.base.views;

/**
 * Presses on an ActionSheetDialog: one = cancel, two = first item, three = second item.
 */
public interface ActionSheetItemsDialogInterface {
    void clickOneBt(ActionSheetDialog dialog);

    void clickTwoBt(ActionSheetDialog dialog);

    void clickThreeBt(ActionSheetDialog dialog);
}
