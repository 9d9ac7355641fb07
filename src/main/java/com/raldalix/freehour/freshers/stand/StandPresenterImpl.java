/*
 * Decides what the stand screen shows, using either the stand handed in or the first stand fetched
 * from the data source, and pushes each non-null field to the StandView. start requests the
 * giveaway count and, when needed, the stands. Both callbacks end in bindStand, which does nothing
 * until a stand exists and can safely repeat, so the two responses may arrive in either order.
 * Click actions read links from the current stand and pass them back to the view to open.
 */
package com.raldalix.freehour.freshers.stand;

import com.raldalix.freehour.freshers.stands.Stand;
import com.raldalix.freehour.freshers.stands.StandsContract;

import java.util.Date;
import java.util.List;

public class StandPresenterImpl implements StandPresenter {

    /**
     * Total shown in the "N of total" order text; it stays 0 until the config callback arrives.
     */
    private int giveawayCount = 0;

    StandView view;
    Stand stand;
    private final StandsContract.DataSource dataSource;

    public StandPresenterImpl(StandView view, Stand stand, StandsContract.DataSource dataSource) {
        this.view = view;
        this.stand = stand;
        this.dataSource = dataSource;
    }

    @Override
    public void start() {
        if (stand == null) {
            // No stand was passed in, so load it from the data source
            loadGiveawayConfig();
            loadStands(true);
        } else {
            // The stand is bound now with a count of 0, then bound again once the config callback
            // updates the count.
            loadGiveawayConfig();

            bindStand();
        }
    }

    private void loadStands(boolean forceRefresh) {
        view.showLoading();

        dataSource.getStands(new Date(), null, forceRefresh, false, false, new StandsContract.DataSource.DataSourceListener() {
            @Override
            public void responseReceived(List<Stand> stands, StandsContract.DataSource.Error error, String errorMessage) {
                // The spinner is hidden before the result is checked, so it goes away on both
                // success and failure.
                view.hideLoading();

                // Only the first stand in the list is used; a null or empty list shows the
                // connection error whatever the error value was.
                if (stands != null && stands.size() > 0) {
                    stand = stands.get(0);
                    bindStand();
                } else {
                    view.showInternetError();
                }
            }

            // The stand fetch ignores config responses, since the count comes from
            // loadGiveawayConfig.
            @Override
            public void configResponseReceived(int giveawayCount, StandsContract.DataSource.Error error, String errorMessage) {

            }
        });
    }

    private void loadGiveawayConfig() {
        dataSource.getConfigGiveawayCount(new StandsContract.DataSource.DataSourceListener() {
            @Override
            public void responseReceived(List<Stand> stands, StandsContract.DataSource.Error error, String errorMessage) {

            }

            @Override
            public void configResponseReceived(int giveawayCount, StandsContract.DataSource.Error error, String errorMessage) {
                // The error arguments are ignored; the reported count is stored as is, and the
                // stand is bound again so the order text picks it up.
                StandPresenterImpl.this.giveawayCount = giveawayCount;
                bindStand();
            }
        });
    }

    /**
     * Pushes every non-null field to the view. It is called several times, so each step must be
     * safe to repeat; it returns early while no stand is loaded.
     */
    private void bindStand() {
        if (stand == null) {
            return;
        }

        if (stand.getTitle() != null) {
            view.setTitle(stand.getTitle());
        }

        if (stand.getSubtitle() != null) {
            view.setSubtitle(stand.getSubtitle());
        }

        if (stand.getDescription() != null) {
            view.setDescription(stand.getDescription());
        }

        if (stand.getLocation() != null) {
            view.setLocation(stand.getLocation());
        }

        if (stand.getCover() != null) {
            view.setCover(stand.getCover());
        }

        if (stand.getLogo() != null) {
            view.setIcon(stand.getLogo());
        }

        if (stand.getColor() != null) {
            // The stored colour has no hash sign, e.g. "ff8800" becomes "#FF8800" for
            // Color.parseColor.
            view.setColor("#" + stand.getColor().toUpperCase());
        }

        // A null favourite flag counts as not favourite.
        if (this.stand.getFavourite() != null && this.stand.getFavourite() == true) {
            view.markAsFavourite();
        } else {
            view.markAsNotFavourite();
        }

        if (stand.getOrder() != null) {
            // E.g. order 3 with a count of 12 shows "3 of 12"; before the count arrives it reads
            // "3 of 0".
            view.setOrder(stand.getOrder() + " of " + getGiveawayCount());
        }

        // Each link button is shown only when both its URL and its title are non-empty.
        if (stand.getWebsiteLink() != null && !stand.getWebsiteLink().equals("") && stand.getWebsiteLinkTitle() != null && !stand.getWebsiteLinkTitle().equals("")) {
            view.showWebsiteLink(stand.getWebsiteLinkTitle());
        }

        if (stand.getSocialMediaLink() != null && !stand.getSocialMediaLink().equals("") && stand.getSocialMediaLinkTitle() != null && !stand.getSocialMediaLinkTitle().equals("")) {
            view.showSocialMediaLink(stand.getSocialMediaLinkTitle());
        }

        if (stand.getThirdLink() != null && !stand.getThirdLink().equals("") && stand.getThirdLinkTitle() != null && !stand.getThirdLinkTitle().equals("")) {
            view.showThirdLink(stand.getThirdLinkTitle());
        }
    }

    @Override
    public void openSocialMedia() {
        if (stand != null && stand.getSocialMediaLink() != null) {
            view.openSocialMediaLink(stand.getSocialMediaLink());
        }
    }

    @Override
    public void toggleFavourite() {
        if (stand == null) {
            return;
        }
        // Binding again changes the heart icon only if toggleHeartStand updates the favourite flag
        // on this same stand object.
        dataSource.toggleHeartStand(stand);
        bindStand();
    }

    @Override
    public void openThirdLink() {
        // Null links are filtered out here, and the view also ignores empty or invalid ones.
        if (stand != null && stand.getThirdLink() != null) {
            view.openLink(stand.getThirdLink());
        }
    }

    @Override
    public void openFullImage() {
        if (stand != null && stand.getFull() != null) {
            view.openFullImage(stand.getFull());
        }
    }

    @Override
    public void openWebsite() {
        if (stand != null && stand.getWebsiteLink() != null) {
            view.openLink(stand.getWebsiteLink());
        }
    }

    /**
     * Read by bindStand for the order text.
     */
    public int getGiveawayCount() {
        return giveawayCount;
    }
}
