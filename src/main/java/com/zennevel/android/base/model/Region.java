/*
 * Region row read from the database; toString yields just the name, which is null if it was never
 * set.
 */
package com.zennevel.android.base.model;

public class Region {

    public int id;
    public int parentId;
    public String name;
    public int type;

    @Override
    public String toString() {
        return name;
    }
}
