/*
 * Fetches active rows from the Parse "FreshersStand" class, and the giveaway total from the
 * "Config" class, converts each ParseObject into a Stand and reports results through a
 * DataSourceListener. Favourites ("hearts") are kept as a JSON array of object IDs in private
 * SharedPreferences: getHearts reads it, setHearts writes it, toggleHeartStand flips one ID, and
 * sortByHearts moves favourited stands to the top. When getStands is called with no dates, results
 * are shuffled and then sorted by order, by the featured flag and by hearts. Every result list is
 * also stored in one of Stand's static lists, chosen by the date and giveaway arguments.
 */
package com.raldalix.freehour.freshers.stands;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import app.util.DateUtils;
import app.util.NetworkUtils;

public class StandsDataSource implements StandsContract.DataSource {
	/**
	 * Used both as the SharedPreferences file name and as the key of the single string entry
	 * inside it that holds the hearts JSON array.
	 */
	private static final String HEAT_PREFERENCES = "com.raldalix.freehour.HEART_PREFS";
	private final Context mContext;

	public StandsDataSource(Context context) {
		mContext = context;
	}

	/**
	 * Copies each row into a new Stand, setting a field only when the Parse value is non-null so
	 * Stand keeps its own default otherwise. File columns contribute their URL rather than the
	 * file. Output order matches input order, and an empty response gives an empty list.
	 */
	private List<Stand> convertListToStands(List<ParseObject> response) {
		List<Stand> newStands = new ArrayList<>();

		for (ParseObject object : response) {
			final Stand stand = new Stand();

			if (object.getObjectId() != null)
				stand.setObjectId(object.getObjectId());

			if (object.getString("title") != null)
				stand.setTitle(object.getString("title"));

			if (object.getString("location") != null)
				stand.setLocation(object.getString("location"));

			if (object.getString("color") != null)
				stand.setColor(object.getString("color"));

			if (object.getString("school") != null)
				stand.setSchool(object.getString("school"));

			if (object.getString("subtitle") != null)
				stand.setSubtitle(object.getString("subtitle"));

			if (object.getString("social_media_link") != null)
				stand.setSocialMediaLink(object.getString("social_media_link"));

			if (object.getString("social_media_link_title") != null)
				stand.setSocialMediaLinkTitle(object.getString("social_media_link_title"));

			if (object.getString("website_link") != null)
				stand.setWebsiteLink(object.getString("website_link"));

			if (object.getString("website_link_title") != null)
				stand.setWebsiteLinkTitle(object.getString("website_link_title"));

			if (object.getString("link3") != null)
				stand.setThirdLink(object.getString("link3"));

			if (object.getString("link3_title") != null)
				stand.setThirdLinkTitle(object.getString("link3_title"));

			if (object.getString("description") != null)
				stand.setDescription(object.getString("description"));

			if (object.getParseFile("logo") != null)
				stand.setLogo(object.getParseFile("logo").getUrl());

			if (object.getParseFile("image") != null)
				stand.setImage(object.getParseFile("image").getUrl());

			if (object.getParseFile("cover") != null)
				stand.setCover(object.getParseFile("cover").getUrl());

			if (object.getParseFile("full") != null)
				stand.setFull(object.getParseFile("full").getUrl());

			if (object.getDate("date") != null)
				stand.setDate(object.getDate("date"));

			if (object.getList("links") != null)
				stand.setLinks((ArrayList) object.get("links"));

			// Parse's getInt and getBoolean return 0 and false for a missing column, so order and
			// featured are set on every stand.
			stand.setOrder(object.getInt("order"));

			stand.setFeatured(object.getBoolean("featured"));

			newStands.add(stand);
		}

		return newStands;
	}

	/***
	 * Returns the array of hearts i.e. users favourite items
	 */
	private JSONArray getHearts() {
		final SharedPreferences preferences = mContext.getSharedPreferences(HEAT_PREFERENCES, Context.MODE_PRIVATE);
		// An empty array "[]" is the default when nothing has been stored yet; if the stored text
		// fails to parse, the exception is printed and null is returned.
		final String heart_array = preferences.getString(HEAT_PREFERENCES, "[]");

		JSONArray array = null;

		try {
			array = new JSONArray(heart_array);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}

		return array;
	}

	/***
	 * Stores the user's hearts locally
	 */
	private void setHearts(JSONArray array) {
		final SharedPreferences preferences = mContext.getSharedPreferences(HEAT_PREFERENCES, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = preferences.edit();

		// The whole array is rewritten as one JSON string, and commit writes it synchronously
		// before returning.
		edit.putString(HEAT_PREFERENCES, array.toString());

		edit.commit();
	}

	private void sortByFeatured(List<Stand> stands) {
		Collections.sort(stands, new Comparator<Stand>() {
			@Override
			public int compare(Stand o1, Stand o2) {
				// Operands are reversed so true sorts before false, putting featured stands first;
				// Collections.sort is stable, so the earlier order sort still holds within each
				// group.
				return o2.getFeatured().compareTo(o1.getFeatured());
			}
		});
	}

	/**
	 * Builds a new list in two passes: first the stands whose objectId appears in the hearts
	 * array, marked favourite, then the remaining stands, marked not favourite, each pass keeping
	 * the incoming order. Example: stands [A, B, C] with hearts ["C"] give [C, A, B].
	 */
	private List<Stand> sortByHearts(List<Stand> stands) {
		final List<Stand> newStands = new ArrayList<>();
		final JSONArray hearts = getHearts();

		for (Stand stand : stands) {

			for (int i = 0; i < hearts.length(); i++) {

				try {
					final String id = hearts.getString(i);

					if (stand.getObjectId().equals(id)) {
						stand.setFavourite(true);
						newStands.add(stand);
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		for (Stand stand : stands) {

			boolean isHeart = false;

			for (int i = 0; i < hearts.length(); i++) {

				try {
					final String id = hearts.getString(i);

					if (stand.getObjectId().equals(id)) {
						isHeart = true;
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (isHeart == false) {
				stand.setFavourite(false);
				newStands.add(stand);
			}
		}

		return newStands;
	}

	private void sortByOrder(List<Stand> stands) {
		Collections.sort(stands, new Comparator<Stand>() {
			@Override
			public int compare(Stand o1, Stand o2) {

				// Ascending by order value, so lower numbers come first.
				return o1.getOrder().compareTo(o2.getOrder());
			}
		});
	}

	@Override
	public void getConfigGiveawayCount(final DataSourceListener listener) {
		final ParseQuery query = new ParseQuery("Config");

		// Of the two done overrides, only the Object/Throwable one does any work. It reports the
		// first Config row's freshers_giveaway_total, and reports 0 whenever the response is null
		// or empty, including after a failure.
		query.findInBackground(new FindCallback() {

			@Override
			public void done(List list, ParseException e) {
			}

			@Override
			public void done(Object response, Throwable e) {

				if (response != null) {
					final List<ParseObject> results = (List<ParseObject>) response;

					if (results.size() > 0) {
						final int count = results.get(0).getInt("freshers_giveaway_total");

						listener.configResponseReceived(count, null, null);

						return;
					}
				}

				//Default to zero
				listener.configResponseReceived(0, null, null);
			}
		});
	}

	@Override
	public void getStands(final Date before, final Date after, final boolean giveaway, boolean stands, boolean brands, final DataSourceListener listener) {

		// Without a network connection, the listener gets Error.NoNetwork and no query is made.
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			listener.responseReceived(null, Error.NoNetwork, null);
			return;
		}

		final ParseQuery query = new ParseQuery("FreshersStand");

		query.whereEqualTo("active", true);

		// Date bounds apply only to giveaway queries, and each bound is moved to the end of its
		// day. With before, results run up to that end of day, newest first; with after, they
		// start after that end of day, soonest first.
		if (giveaway) {
			if (before != null) {
				query.whereLessThan("date", DateUtils.endOfDay(before));
				query.addDescendingOrder("date");
			}

			if (after != null) {
				query.whereGreaterThan("date", DateUtils.endOfDay(after));
				query.addAscendingOrder("date");
			}
		}

		if (before != null && after != null) {
			query.addAscendingOrder("-featured,order");
		}

		// When neither filter is chosen, the stand column is left unfiltered so both kinds come
		// back; otherwise stand must equal the stands flag, so brands alone matches stand ==
		// false.
		if (stands || brands) {
			query.whereEqualTo("stand", stands);
		}

		// Giveaway and non-giveaway rows are kept apart by this equality filter.
		query.whereEqualTo("giveaway", giveaway);

		query.findInBackground(new FindCallback() {

			@Override
			public void done(final List list, ParseException e) {

				if (e != null) {
					listener.responseReceived(null, Error.ServerError, e.getMessage());
					return;
				}

				final List<ParseObject> objects = list;

				List<Stand> newStands = convertListToStands(objects);

				if (before == null && after == null) {
					// Runs only for undated queries. The shuffle randomises ties; the stable sorts
					// then order by order value and lift featured stands above the rest;
					// sortByHearts finally moves favourites to the top.
					Collections.shuffle(newStands);
					sortByOrder(newStands);
					sortByFeatured(newStands);
					newStands = sortByHearts(newStands);
				}

				// The result is cached in a static list on Stand, chosen by query kind:
				// upcomingStands when after is set, otherwise giveaways or stands according to the
				// giveaway flag.
				if (after != null) {
					Stand.upcomingStands = newStands;
				} else {
					if (giveaway) {
						Stand.giveaways = newStands;
					} else {
						Stand.stands = newStands;
					}
				}

				listener.responseReceived(newStands, null, null);
			}

			@Override
			public void done(Object response, Throwable e) {

				// Same handling as the typed done above; a null response with no error sends
				// nothing to the listener.
				if (e != null) {
					listener.responseReceived(null, Error.ServerError, e.getLocalizedMessage());
					return;
				}

				if (response != null) {
					final List<ParseObject> objects = (List<ParseObject>) response;

					List<Stand> newStands = convertListToStands(objects);

					if (before == null && after == null) {
						Collections.shuffle(newStands);
						sortByOrder(newStands);
						sortByFeatured(newStands);
						newStands = sortByHearts(newStands);
					}

					if (after != null) {
						Stand.upcomingStands = newStands;
					} else {
						if (giveaway) {
							Stand.giveaways = newStands;
						} else {
							Stand.stands = newStands;
						}
					}

					listener.responseReceived(newStands, null, null);
				}

			}
		});
	}

	/***
	 * Will favourite a stand if not already favourited and unfavourite if marked as favourite
	 */
	@Override
	public void toggleHeartStand(Stand stand) {
		// Scans the stored IDs for this stand's objectId; a match clears add and records its index
		// so the ID is removed, and otherwise the ID is appended. The new state is set on the
		// stand and the array is saved back. Example: with hearts ["A","B"], toggling B leaves
		// ["A"] and sets favourite false, while toggling C gives ["A","B","C"] and sets it true.
		final JSONArray hearts = getHearts();
		boolean add = true;
		int removeIndex = -1;

		if (hearts != null) {
			for (int i = 0; i < hearts.length(); i++) {

				try {
					final String id = hearts.getString(i);

					if (id.equals(stand.getObjectId())) {
						add = false;
						removeIndex = i;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		//Remove the heart
		if (removeIndex >= 0)
			hearts.remove(removeIndex);

		//Add the heart
		if (add)
			hearts.put(stand.getObjectId());

		stand.setFavourite(add);

		setHearts(hearts);
	}

}
