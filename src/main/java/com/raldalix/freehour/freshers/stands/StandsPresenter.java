/*
 * Holds the current stand list for the adapter and passes requests and results between the view
 * and the data source. loadData records its arguments for later reloads and shows loading. For
 * plain stands it fetches them directly; for giveaways it first fetches the giveaway total and
 * then giveaway stands up to today, and standsListener answers both requests. bindItem maps one
 * stand onto a row, and favouritePressed toggles a heart and then reloads with the last arguments.
 */
package com.raldalix.freehour.freshers.stands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StandsPresenter implements StandsContract.Presenter {
	/**
	 * Replaced as a whole on each successful response; until the first one it is null, which
	 * getNumberOfStands treats as zero rows.
	 */
	public List<Stand> stands;

	private int giveawayCount = 0;

	/**
	 * Arguments of the last loadData call, reused by favouritePressed to repeat the same query.
	 */
	private boolean lastGiveaway = false;
	private boolean lastStands = false;
	private boolean lastBrands = false;

	private StandsContract.DataSource.DataSourceListener standsListener = new StandsContract.DataSource.DataSourceListener() {

		@Override
		public void configResponseReceived(int count, StandsContract.DataSource.Error error, String errorMessage) {
			giveawayCount = count;

			// Chains into the giveaway query; before is now, so only giveaways dated up to the end
			// of today are returned.
			dataSource.getStands(new Date(), null, true, false, false, this);
		}

		@Override
		public void responseReceived(List<Stand> stands, StandsContract.DataSource.Error error, String errorMessage) {

			// Loading is hidden on errors too, and any error, whether network or server, is shown
			// as the internet error.
			view.hideLoading();

			if (error != null) {
				view.showInternetError();
				return;
			}

			StandsPresenter.this.stands = stands;

			view.refreshAdapter();
		}
	};

	StandsContract.View view;
	StandsContract.DataSource dataSource;

	public StandsPresenter(StandsContract.View view, StandsContract.DataSource dataSource) {
		this.view = view;
		this.dataSource = dataSource;
	}

	@Override
	public void bindItem(StandsContract.ListView view, int position) {
		final Stand stand = stands.get(position);

		view.setTitle(stand.getTitle());
		view.setLocation(stand.getLocation());

		view.setFeaturedImage(stand.getImage());
		view.setIcon(stand.getLogo());

		// A null favourite counts as not favourite.
		if (stand.getFavourite() != null && stand.getFavourite() == true) {
			view.markAsFavourite();
		} else {
			view.markAsNotFavourite();
		}

		// The date text is cleared first so that no earlier value is left on the row. A date shows
		// as e.g. "05 Sep"; a non-null order then replaces it with e.g. "3 of 10", using the
		// giveaway total.
		view.setDateTextView("");

		if (stand.getDate() != null) {
			final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
			String date = dateFormat.format(stand.getDate());

			view.setDateTextView(date);
		}

		if (stand.getOrder() != null) {
			view.setDateTextView(stand.getOrder() + " of " + getGiveawayCount());
		}
	}

	@Override
	public void favouritePressed(int position) {
		dataSource.toggleHeartStand(stands.get(position));

		loadData(lastGiveaway, lastStands, lastBrands);
	}

	@Override
	public int getGiveawayCount() {
		return giveawayCount;
	}

	@Override
	public int getNumberOfStands() {
		if (stands != null) {
			return stands.size();
		}

		return 0;
	}

	@Override
	public void loadData(boolean giveaway, boolean stands, boolean brands) {
		lastGiveaway = giveaway;
		lastStands = stands;
		lastBrands = brands;
		view.showloading();

		if (giveaway) {
			dataSource.getConfigGiveawayCount(standsListener);
		} else {
			dataSource.getStands(null, null, false, stands, brands, standsListener);
		}
	}

	@Override
	public void loadUpcomingffers(boolean giveaway) {
		view.showloading();

		// Requests stands dated after the end of today for the given giveaway flag; on error it
		// only hides the loader and shows nothing.
		dataSource.getStands(null, new Date(), giveaway, false, false, new StandsContract.DataSource.DataSourceListener() {
			@Override
			public void responseReceived(List<Stand> stands, StandsContract.DataSource.Error error, String errorMessage) {

				view.hideLoading();

				if (error != null)
					return;

				view.showUpcoming(stands);
			}

			@Override
			public void configResponseReceived(int count, StandsContract.DataSource.Error error, String errorMessage) {

			}
		});
	}

	@Override
	public void standPressed(int position) {
		view.openPagerAtPosition(position);
	}

	@Override
	public void start() {

	}

}
