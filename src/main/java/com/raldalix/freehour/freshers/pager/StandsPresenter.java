/*
 * Supplies stands to a pager: selectStands points the presenter at one of Stand's shared static
 * lists, and the count and per-position lookups read whichever list was picked. start reloads the
 * view and then moves it to the index given at construction.
 */
package com.raldalix.freehour.freshers.pager;

import com.raldalix.freehour.freshers.stands.Stand;
import com.raldalix.freehour.freshers.stands.StandsContract;

import java.util.ArrayList;
import java.util.List;

import standpager.PagerPresenter;

public class StandsPresenter implements PagerPresenter
{
    List<Stand> stands = new ArrayList<>();
    StandsContract.DataSource dataSource;
    PagerView view;
    int startPosition = 0;

    public StandsPresenter (PagerView view, StandsContract.DataSource dataSource, int startingPosition)
    {
        this.view = view;
        this.dataSource = dataSource;
        this.startPosition = startingPosition;
    }

    @Override
    public Stand getStand(int position)
    {
        // Throws IndexOutOfBoundsException when position is outside zero to size minus one.
        return stands.get(position);
    }

    /**
     * Giveaways win when isFreshers is true and giveaways is non-null; otherwise Stand.stands is
     * used if non-null; if both checks fail, the previous list stays.
     */
    @Override
    public void selectStands(boolean isFreshers) {

        // Use the giveaways when asked for, else fall back to all stands
        if (isFreshers) {

            if (Stand.giveaways != null) {
                stands = Stand.giveaways;
                return;
            }
        }

        if (Stand.stands != null) {
            stands = Stand.stands;
        }
    }

    @Override
    public int getNumberOfStands()
    {
        return stands.size();
    }

    @Override
    public void start()
    {
        view.refreshAdapter();
        view.setPosition(startPosition);
    }
}
