/*
 * Holds the same data as HomeFeedsVideoAdItem but reports item type 5 instead of 4.
 */
package com.dorvezo.in.model;

public class HomeVideoFacebookAdItem extends HomeFeedsVideoAdItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
