package zc;

interface StandPresenter {
    void start();

    void openSocialMedia();

    void toggleFavourite();

    void openThirdLink();

    void openFullImage();

    void openWebsite();
}
