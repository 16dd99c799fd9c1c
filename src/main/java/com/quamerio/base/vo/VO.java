package com.quamerio.base.vo;

import java.io.Serializable;

/**
 * The common type of the list entries the platform sends, so that list screens can hand any
 * entry to their click hooks; Serializable, so that entries can travel in a Bundle.
 */
public class VO implements Serializable {

    private static final long serialVersionUID = 1L;
}
