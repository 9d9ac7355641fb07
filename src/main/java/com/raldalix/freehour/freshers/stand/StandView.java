/*
 * Passive screen contract that the stand presenter drives: setters for each stand field, calls
 * that show the three link buttons, favourite icon states, loading and error feedback, and
 * requests to open a link or the full image.
 */
package com.raldalix.freehour.freshers.stand;

interface StandView {
    void showLoading();

    void openLink(String link);

    void showThirdLink(String title);

    void setDescription(String text);

    void showWebsiteLink(String title);

    void hideLoading();

    void setOrder(String text);

    void markAsFavourite();

    void markAsNotFavourite();

    void showSocialMediaLink(String title);

    void setCover(String link);

    void showInternetError();

    void openFullImage(String link);

    void setColor(String color);

    void setSubtitle(String text);

    void setTitle(String text);

    void setIcon(String link);

    void openSocialMediaLink(String link);

    void setLocation(String text);
}
