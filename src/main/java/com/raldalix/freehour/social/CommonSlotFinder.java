/*
 * Finds the time windows when several members of a group are free together. loadMemberSlots starts
 * one slot fetch per member and keeps only slots whose subject is named "Free". Results are
 * gathered in shared fields until every member has answered. findCommonSlots then compares each
 * member's free slots with every other member's slots on the same day and narrows each hit to the
 * overlapping window. It drops candidates that overlap an already accepted window and sorts the
 * rest by how many members they cover. The shared counters are reset on each load, so one instance
 * should run one search at a time.
 */
package com.raldalix.freehour.social;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.scheduling.SlotManager;

import app.util.DateUtils;

public class CommonSlotFinder {

    public interface SlotListsCallback {
        public void onSlotListsLoaded(List<List<ParseObject>> slotLists);
    }
    public interface SlotsCallback {
        public void onSlotsLoaded(List<ParseObject> slots);
    }

    /**
     * This shared state is reset by loadMemberSlots. Lists are appended in the order fetches
     * finish, not in member order.
     */
    List<List<ParseObject>> slotLists = new ArrayList<>();
    int receivedCount = 0;
    int expectedCount = 0;

    /**
     * Called once per finished fetch. The callback fires when the received count reaches the
     * member count. With three members it fires on the third call, handing over all three lists.
     */
    public void addMemberSlots(List<ParseObject> slots, SlotListsCallback callback){
        slotLists.add(slots);
        receivedCount++;
        if(receivedCount>=expectedCount)
            callback.onSlotListsLoaded(slotLists);
    }

    /**
     * Every fetch is asynchronous, so the callback runs after this method returns. The exception
     * is a group with no members, where it runs at once.
     */
    public void loadMemberSlots(Context context, ParseObject group, SlotListsCallback callback) {

        final List<ParseObject> members = group.getList("members");
        slotLists = new ArrayList<>();
        receivedCount = 0;
        expectedCount = 0;
        if(members!=null) {
            expectedCount = members.size();
        }
        // With no members there is nothing to wait for, so null is delivered now and the loop
        // below does nothing.
        if(expectedCount==0){
            callback.onSlotListsLoaded(null);
        }
        if(members!=null) {
            for (ParseObject object : members) {
                // Each member's slots are fetched over the network, with the cache used if the
                // network fails. The -1 argument is passed as given to SlotManager.
                SlotManager.fetchSlots(context, object, -1, ParseQuery.CachePolicy.NETWORK_ELSE_CACHE, new SlotManager.SlotsCallback() {
                    @Override
                    public void onResult(List results, ParseException e) {
                        // A failed member reports null right away. That member never reaches
                        // addMemberSlots, so the count-based completion does not fire for this
                        // load.
                        if (e != null) {
                            callback.onSlotListsLoaded(null);
                            return;
                        }
                        if (results == null) {
                            callback.onSlotListsLoaded(null);
                            return;
                        }

                        // Only slots whose subject object has the name "Free" take part in
                        // matching.
                        List<ParseObject> free = new ArrayList<>();
                        for (ParseObject slot : (List<ParseObject>) results) {
                            if (slot.getParseObject("subject").getString("name").equals("Free"))
                                free.add(slot);
                        }
                        addMemberSlots(free, callback);
                    }
                });
            }
        }
    }

    /**
     * Consumes the lists from loadMemberSlots and delivers the common slots, or null if loading
     * reported null.
     */
    public void findCommonSlots(Context context, ParseObject group, SlotsCallback callback){

        loadMemberSlots(context, group, new SlotListsCallback() {
            @Override
            public void onSlotListsLoaded(List<List<ParseObject>> slotLists) {
                if(slotLists==null){
                    callback.onSlotsLoaded(null);
                    return;
                }
                List<ParseObject> commonSlots = new ArrayList();
                // Every free slot of every member is tried as a seed. Its window starts as the
                // slot's own times and shrinks as other members match.
                for(int i=0;i<slotLists.size();i++){
                    List<ParseObject> slots1 = slotLists.get(i);
                    for(ParseObject slot1:slots1) {
                        HashSet<ParseObject> members = new HashSet<>();
                        int day1 = slot1.getInt("day");
                        Date start1 = slot1.getDate("start");
                        Date end1 = slot1.getDate("end");
                        long start1int = DateUtils.roundToNextSlot(start1).getTime();
                        long end1int = DateUtils.roundToNextSlot(end1).getTime();
                        ParseObject owner1 = slot1.getParseObject("owner");
                        // The count starts at 1 for the seed slot's own owner.
                        int noOfTimesMatched = 1;
                        for (int j = 0; j < slotLists.size(); j++) {
                            if (i != j) {
                                // only the first overlapping slot of each other member counts
                                boolean foundinslot2 = false;
                                List<ParseObject> slots2 = slotLists.get(j);
                                for (ParseObject slot2 : slots2) {
                                    int day2 = slot2.getInt("day");
                                    Date start2 = slot2.getDate("start");
                                    Date end2 = slot2.getDate("end");
                                    long start2int = DateUtils.roundToNextSlot(start2).getTime();
                                    long end2int = DateUtils.roundToNextSlot(end2).getTime();
                                    ParseObject owner2 = slot2.getParseObject("owner");

                                    // A hit needs the same day and two overlap tests. The first
                                    // compares the seed's current, possibly narrowed, raw times
                                    // with the other slot's rounded times. The second compares the
                                    // two slots' rounded times, where the seed's rounded values
                                    // are fixed before any narrowing.
                                    if (!foundinslot2 && day1 == day2 && (
                                                    start1.getTime() <= start2int && start2int < end1.getTime()
                                            || start1.getTime() < end2int && end2int <= end1.getTime()
                                            || start2int <= start1.getTime() && start1.getTime() < end2int && start2int < end1.getTime() && end1.getTime() <= end2int
                                    ) && (
                                            start1int >= start2int && start1int < end2int ||
                                                    end1int > start2int && end1int <= end2int ||
                                                    start2int >= start1int && start2int < end1int ||
                                                    end2int > start1int && end2int <= end1int ||
                                                    start1int == start2int && end1int == end2int
                                    )) {
                                        noOfTimesMatched++;
                                        // The window narrows to the other slot's raw times when
                                        // they fall strictly inside it. For example, 10:00–12:00
                                        // meeting 11:00–13:00 becomes 11:00–12:00. Meeting
                                        // 09:00–11:30 next turns it into 11:00–11:30. The end
                                        // check runs after the start update, so it compares
                                        // against the new start.
                                        if(start1.getTime()<start2.getTime() && start2.getTime()<end1.getTime())
                                            start1 = start2;
                                        if(end1.getTime()>end2.getTime() && end2.getTime()>start1.getTime())
                                            end1 = end2;

                                        // The seed's owner is added on each hit and the set holds
                                        // it only once.
                                        members.add(owner1);
                                        members.add(owner2);
                                        foundinslot2 = true;
                                    }
                                }
                            }
                        }
                        // A seed that matched nobody is not a common slot.
                        if(noOfTimesMatched>1){

                            // The result is built in memory and not saved here. Unlike fetched
                            // slots, its subject is the plain string "Free" rather than an object.
                            ParseObject slot = new ParseObject("Slot");
                            slot.put("owner", ParseUser.getCurrentUser());
                            slot.put("subject", "Free");
                            slot.put("start", start1);
                            slot.put("end", end1);
                            slot.put("day", day1);
                            slot.put("noOfTimesMatched", noOfTimesMatched);
                            slot.put("members", new ArrayList(members));

                            // A candidate is dropped if it overlaps any accepted window on the
                            // same day or has the same bounds. The first accepted wins, and that
                            // follows list order, not member count.
                            boolean overlapping = false;
                            for(ParseObject common:commonSlots){
                                int commonDay = common.getInt("day");
                                Date commonStart = common.getDate("start");
                                Date commonEnd = common.getDate("end");
                                if(day1==commonDay && (
                                        start1.getTime()>commonStart.getTime() && start1.getTime()<commonEnd.getTime()
                                                || end1.getTime()>commonStart.getTime() && end1.getTime()<commonEnd.getTime()
                                                || commonStart.getTime()>start1.getTime() && commonStart.getTime()<end1.getTime()
                                                || commonEnd.getTime()>start1.getTime() && commonEnd.getTime()<end1.getTime()
                                                || start1.getTime()==commonStart.getTime() && end1.getTime()==commonEnd.getTime()
                                    )){
                                    overlapping = true;
                                }
                            }
                            if(!overlapping)
                                commonSlots.add(slot);
                        }
                    }
                }
                // Sorted by member count, highest first. Collections.sort is stable, so ties keep
                // the order in which they were accepted.
                Collections.sort(commonSlots, new Comparator<ParseObject>() {
                    public int compare(ParseObject slot1, ParseObject slot2) {
                        int slot1inc = slot1.getInt("noOfTimesMatched");
                        int slot2inc = slot2.getInt("noOfTimesMatched");
                        return slot2inc - slot1inc;
                    }
                });

                callback.onSlotsLoaded(commonSlots);

            }
        });

    }

}
