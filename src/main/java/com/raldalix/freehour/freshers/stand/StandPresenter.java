/*
 * Actions the stand view forwards: start, plus one per tappable element.
 */
package com.raldalix.freehour.freshers.stand;

interface StandPresenter {
    void start();

    void openSocialMedia();

    void toggleFavourite();

    void openThirdLink();

    void openFullImage();

    void openWebsite();
}
