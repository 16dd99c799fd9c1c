package com.quamerio.base.views;

/**
 * What an EraseView tells its owner: scratching began (hide the hint), the layer was laid again
 * (show the hint), enough was scratched off to count as revealed.
 */
public interface EraseListener {
    void hideTextHit();

    void ShowTextHit();

    void ShowResult();
}
