/*
 * Loads a user's Slot records from Parse, hides those whose googleId has a SlotsDeleted record,
 * orders them by day and then by rounded start time, and fills same-day gaps with unsaved "Free"
 * slots before handing the list to a SlotsCallback. fetchSlots chains into filterDeletedSlots and
 * then insertFreeSlots. deleteAllSlots reuses fetchSlots for all days, deletes each result in the
 * background, and tracks completions through static counters that every delete callback of a batch
 * shares. markSlotDeleted writes the SlotsDeleted records that the filter later reads.
 */
package app.scheduling;

import android.content.Context;
import android.util.Pair;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.NetworkUtils;

public class SlotManager {

    private static final SlotManager sharedInstance = new SlotManager();
    /**
     * These counters are shared by all delete callbacks of one deleteAllSlots batch, which resets
     * them before issuing its deletes; only the first error seen is kept.
     */
    private static int pendingCount = 0;
    private static ParseException pendingError = null;

    public ArrayList<Pair> pairs;
    public ParseObject user;
    public ParseObject subject;
    public ParseObject slot;

    public SlotManager() {
        pairs = new ArrayList<>();
    }

    public static SlotManager getInstance() {
        return sharedInstance;
    }




    /**
     * Edits the list in place and returns that same list. previousIndex marks the slot that gaps
     * are measured from, and nextIndex scans forward. When a free slot is inserted at nextIndex,
     * it becomes the previous slot, and the loop's increment moves nextIndex back onto the slot
     * that was just shifted right. Example: A ends 10:00 and B starts 11:00 on the same day;
     * Free(10:00–11:00) goes in at index 1, then Free's end equals B's start, so B simply becomes
     * the previous slot.
     */
    public static List insertFreeSlots(List array) {
        int previousIndex = 0;
        for (int nextIndex = 1; previousIndex < array.size() && nextIndex < array.size(); nextIndex++) {
            ParseObject previous = (ParseObject)array.get(previousIndex);
            ParseObject next = (ParseObject)array.get(nextIndex);

            Date prevDate = previous.getDate("end");
            Date nextDate = next.getDate("start");
            Date nextEndDate = next.getDate("end");

            int day = previous.getInt("day");
            int nextDay = next.getInt("day");

            // If the slots fall on different days, either day is negative, or any date is missing,
            // no gap is checked and the next slot just becomes the previous one.
            if (prevDate != null && nextDate != null && day >= 0 && nextDay >= 0 && nextEndDate != null && day == nextDay) {
                // The days must be equal and not of an invalid integer, and both must be set

                // compare the times rounded to the next slot
                Date adjustedPrevDate = DateUtils.roundToNextSlot(prevDate);
                Date adjustedNextDate = DateUtils.roundToNextSlot(nextDate);

                // The gap test uses rounded times, but the inserted free slot spans the unrounded
                // previous end and next start.
                if (adjustedPrevDate.getTime() < adjustedNextDate.getTime()) {
                    // insert a free slot into the gap
                    ParseObject freeObj = createFreeSlot(prevDate, nextDate, next.getInt("day"), next.getParseObject("owner"));
                    array.add(nextIndex, freeObj);
                } else if (prevDate.getTime() != nextDate.getTime()
                        && (prevDate.getTime() >= nextEndDate.getTime() || prevDate.getTime() <= nextDate.getTime())) {
                    // unless the next slot starts when the previous ends or the previous ends inside it, keep comparing against the previous slot
                    continue;
                }
            }
            previousIndex = nextIndex;
        }

        return array;
    }


    /**
     * Each finished delete calls this once. The callback fires when the count reaches the batch
     * size, with an empty list and the first recorded error.
     */
    private static void notifyWhenDone(int size, SlotsCallback callback) {
        pendingCount += 1;
        if (pendingCount >= size) {
            callback.onResult(new ArrayList<>(), pendingError);
        }
    }

    /**
     * Creates a free slot in memory only; it is not saved.
     */
    public static ParseObject createFreeSlot(Date start, Date end, int day, ParseObject owner) {
        // the subject and slot objects are not saved to the server
        ParseObject subjectObj = new ParseObject("Subject");
        // The name "Free" and color "free" are what set generated gap slots apart from real
        // subjects.
        subjectObj.put("name", "Free");
        subjectObj.put("color", "free");

        ParseObject slotObj = new ParseObject("Slot");
        slotObj.put("start", start);
        slotObj.put("end", end);
        slotObj.put("day", day);
        slotObj.put("owner", owner);
        // The subject is a nested, unsaved object, so it reads like an included subject from a
        // fetched slot.
        slotObj.put("subject", subjectObj);

        return slotObj;
    }

    /**
     * Stores the googleId under the current Parse user so that later fetches drop slots with that
     * id. The callback receives a null list and either the save error or null.
     */
    public static void markSlotDeleted(String googleId, ParseObject user, SlotsCallback finishedCallback) {
        ParseObject slotDeleted = new ParseObject("SlotsDeleted");
        slotDeleted.put("owner", ParseUser.getCurrentUser());
        slotDeleted.put("googleId", googleId);
        slotDeleted.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    finishedCallback.onResult(null, e);
                    return;
                }

                finishedCallback.onResult(null, null);
            }
        });
    }

    public static void deleteAllSlots(Context context, SlotsCallback completedCallback) {
        // A day of -1 makes fetchSlots query every day ≥ 0, and NETWORK_ONLY makes it read server
        // data rather than the cache.
        fetchSlots(context, (ParseObject) ParseUser.getCurrentUser(), -1, ParseQuery.CachePolicy.NETWORK_ONLY, new SlotsCallback() {
            @Override
            public void onResult(List objects, ParseException error) {
                if (error != null) {
                    completedCallback.onResult(null, error);
                    return;
                }

                if (objects == null || objects.size() == 0) {
                    completedCallback.onResult(null, null);
                    return;
                }

                // Resetting here, after the fetch succeeds and before any delete is issued, keeps
                // counts from an earlier batch from reaching the threshold early.
                pendingCount = 0;
                pendingError = null;
                for (ParseObject slot : (List<ParseObject>) objects) {
                    slot.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            // Later errors are ignored, so the callback reports only the first
                            // failure.
                            if (e != null && pendingError == null) {
                                pendingError = e;
                            }
                            SlotManager.notifyWhenDone(objects.size(), completedCallback);
                        }
                    });
                }
            }
        });
    }



    // Removes the slots whose google ID has been marked as deleted
    public static void filterDeletedSlots(Context context, ParseObject user, ParseQuery.CachePolicy policy, List<ParseObject> slots, SlotsCallback callback) {
        ParseQuery deletedQuery = new ParseQuery("SlotsDeleted");
        deletedQuery.whereEqualTo("owner", user);
        deletedQuery.setCachePolicy(policy);
        // With a maximum cache age of Long.MAX_VALUE, cached results never count as too old to
        // use.
        deletedQuery.setMaxCacheAge(Long.MAX_VALUE);
        // When offline, the caller's policy is overridden so the query reads only the local cache;
        // a null context skips this check.
        if (context != null && !NetworkUtils.isNetworkConnected(context)) {
            deletedQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
        }
        deletedQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> deletedObjects, ParseException deletedError) {
                List slotArray = new ArrayList<>();

                // start the for loop again for all the retrieved slots, add a check that the the google ID of any is not contained in the deleted
                if (deletedObjects == null) {deletedObjects = new ArrayList<>(); };

                for (ParseObject slot : slots) {
                    boolean include = true;
                    for (ParseObject deletedSlot : deletedObjects) {
                        // Any matching googleId excludes the slot, so duplicate SlotsDeleted
                        // records have the same effect as one.
                        if (deletedSlot.getString("googleId").equals(slot.getString("googleId"))) { include = false; }
                    }

                    if (include) { slotArray.add(slot); }
                }

                // The filtered list keeps the input order, which insertFreeSlots relies on to
                // compare neighbours.
                callback.onResult(slotArray, null);
            }
        });
    }


    /**
     * This is used to fetch the slots for a particular day, or for all days when the day is negative
     * @param day the number equivalent of the day.
     * @param user the user to fetch the slots for.
     * @param callback the callback to call when the slots are ready
     */
    public static void fetchSlots(final Context context, final ParseObject user, final int day, ParseQuery.CachePolicy cachePolicy, final SlotsCallback callback) {
        final ParseQuery parseQuery = new ParseQuery("Slot");
        // day must be set either to have value (to filter), or checking that the value is not null (to include a tile in all days).
        if (day >= 0) {
            parseQuery.whereEqualTo("day", day);
        } else {
            parseQuery.whereExists("day");
            parseQuery.whereGreaterThanOrEqualTo("day", 0);

        }

        parseQuery.whereEqualTo("owner", user);
        // The server order is redone by the two local sorts below.
        parseQuery.orderByAscending("day,start");
        parseQuery.include("subject");
        parseQuery.include("owner");

        // A not-equal test also matches records where hidden is unset, so only slots explicitly
        // hidden are excluded.
        parseQuery.whereNotEqualTo("hidden", true);   // show events that are not hidden

        // Only NETWORK_ELSE_CACHE is changed to CACHE_ONLY when offline; other policies are left
        // as given.
        if (cachePolicy == ParseQuery.CachePolicy.NETWORK_ELSE_CACHE && !NetworkUtils.isNetworkConnected(context)) {
            cachePolicy = ParseQuery.CachePolicy.CACHE_ONLY;
        }

        // The anonymous callback needs a final copy of the possibly changed policy.
        final ParseQuery.CachePolicy policy = cachePolicy;

        parseQuery.setCachePolicy(policy);
        parseQuery.setMaxCacheAge(Long.MAX_VALUE);

        parseQuery.findInBackground(new FindCallback<ParseObject>() {
                                                      @Override
                                                      public void done(List<ParseObject> o, ParseException e) {
                                                          if (e != null) {
                                                              // cache could have a server error, ignore this.
                                                              if (policy == ParseQuery.CachePolicy.CACHE_THEN_NETWORK && String.valueOf(e.getMessage()).contains("i/o failure")) {
                                                                  return;
                                                              }

                                                              callback.onResult(null, e);
                                                              return;
                                                          }

                                                          List parseObjects = (List)o;
                                                          // The first pass orders slots by rounded start time;
                                                          // if either start is missing, the comparator returns
                                                          // -1.
                                                          Collections.sort(parseObjects, new Comparator<ParseObject>() {
                                                              @Override
                                                              public int compare(ParseObject o1, ParseObject o2) {

                                                                  if (o1.getDate("start") != null && o2.getDate("start") != null) {
                                                                      // compare the rounded dates
                                                                      Date date1 = DateUtils.roundToNextSlot(o1.getDate("start"));
                                                                      Date date2 = DateUtils.roundToNextSlot(o2.getDate("start"));
                                                                      return date1.compareTo(date2);
                                                                  } else {
                                                                      return -1;
                                                                  }

                                                              }
                                                          });
                                                          // Collections.sort is stable, so sorting by day
                                                          // second keeps the start order within each day. The
                                                          // result is ordered by day, then by rounded start,
                                                          // which insertFreeSlots needs.
                                                          Collections.sort(parseObjects, new Comparator<ParseObject>() {
                                                              @Override
                                                              public int compare(ParseObject o1, ParseObject o2) {
                                                                  return o1.getInt("day") - o2.getInt("day");
                                                              }
                                                          });

                                                          final List finalParseObjects = parseObjects;

                                                          // Deleted slots are removed before free slots are
                                                          // inserted, so gaps left by deleted slots are
                                                          // filled.
                                                          SlotManager.filterDeletedSlots(context, user, policy, finalParseObjects, new SlotsCallback() {
                                                              @Override
                                                              public void onResult(List slots, ParseException error) {
                                                                  // Insert the free space slots between periods, create parse objects for them (not uploaded)
                                                                  List array = insertFreeSlots(slots);
                                                                  callback.onResult(array, null);
                                                              }
                                                          });

                                                      }
                                                  }

        );
    }

    /**
     * On error the slots list is null. deleteAllSlots and markSlotDeleted report completion with a
     * null or empty list.
     */
    public interface SlotsCallback {
        void onResult(List slots, ParseException error);
    }


}
