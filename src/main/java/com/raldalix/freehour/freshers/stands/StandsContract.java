/*
 * Groups the interfaces for the stands screen: a data source that reports outcomes through a
 * listener, the screen and row views, and the presenter between them.
 */
package com.raldalix.freehour.freshers.stands;

import java.util.Date;
import java.util.List;

public class StandsContract {

    public interface DataSource {
        void toggleHeartStand(Stand stand);
        /**
         * Returns nothing; the outcome reaches the caller through the listener's responseReceived,
         * which carries a list, an Error and a message together.
         */
        void getStands(Date date, Date dateTo, boolean isSponsor, boolean isFeatured, boolean isUpcoming, StandsContract.DataSource.DataSourceListener listener);
        /**
         * Follows the same pattern as getStands, with the outcome delivered to
         * configResponseReceived as a count.
         */
        void getConfigGiveawayCount(StandsContract.DataSource.DataSourceListener listener);

        interface DataSourceListener {
            void configResponseReceived(int count, Error error, String errorMessage);
            void responseReceived(List<Stand> standList, Error error, String errorMessage);
        }

        /**
         * Error kinds a listener can receive alongside its result.
         */
        enum Error {
            NotFound, ServerError, AddedSelf, AlreadyAdded, NoNetwork
        }
    }

    public interface View {
        void showloading();
        void hideLoading();
        void refreshAdapter();
        void openPagerAtPosition(int position);
        void showUpcoming(List<Stand> announcement);
        void showInternetError();
    }

    public interface ListView {
        void setFeaturedImage(String image);
        void markAsFavourite(); // highlight the favourite icon
        void markAsNotFavourite(); // unhighlight the favourite icon
        void setTitle(String title);
        void setIcon(String icon);
        void setLocation(String location);
        void setDateTextView(String date);
        void displayDefaultImage();
    }

    public interface Presenter {
        /**
         * Fills one row view with the data of the stand at position.
         */
        void bindItem(StandsContract.ListView view, int position);
        void standPressed(int position);
        void favouritePressed(int position);
        int getNumberOfStands();
        void loadUpcomingffers(boolean sorted);
        void loadData(boolean isSponsor, boolean isFeatured, boolean isUpcoming);
        int getGiveawayCount();
        void start();
    }
}
