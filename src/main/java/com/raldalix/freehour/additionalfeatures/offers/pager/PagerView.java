/*
 * Callbacks the presenter uses to move the pager and redraw it.
 */
package com.raldalix.freehour.additionalfeatures.offers.pager;

interface PagerView {
    void setCurrentPage(int page);
    void refreshAdapter();
}
