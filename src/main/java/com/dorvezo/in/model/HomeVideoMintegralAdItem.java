/*
 * Holds the same data as HomeFeedsVideoAdItem and returns its same item type 4.
 */
package com.dorvezo.in.model;

public class HomeVideoMintegralAdItem extends HomeFeedsVideoAdItem {
    @Override
    public int getItemType() {
        return 4;
    }
}
