package com.quamerio.base.views;

/**
 * Button presses of a MessageDialog.
 */
public interface DialogButtonListener {
    /** Left button of a two-button dialog. */
    void DialogLeftBTOnClick();

    /** Right button of a two-button dialog. */
    void DialogRigtBTOnClick();

    /** The dialog was closed with the back key. */
    void callBack();

    /** The only button of a one-button dialog. */
    void DialogOneButton();
}
