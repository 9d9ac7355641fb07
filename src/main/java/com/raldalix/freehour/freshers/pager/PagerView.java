/*
 * Lets a presenter reload the pager's items and move to an index.
 */
package com.raldalix.freehour.freshers.pager;

interface PagerView {
    void setPosition(int position);
    void refreshAdapter();
}
