package com.quamerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table behind DatabaseHelper.getLbsDao(). No screen reads or writes it yet, so it holds only
 * its key.
 */
@DatabaseTable(tableName = "LBS_COUPON")
public class LBS_COUPON {

    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }
}
