package com.evdevik.android.ui.core.adapter;

/**
 * A row of a grouped list: either a group header or an item of the group.
 */
public interface BaseModelWrap {
    boolean getIsGroup();
}
