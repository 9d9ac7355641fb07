/*
 * Feeds a fragment pager from a PagerPresenter. The page count comes from the presenter, and each
 * page is a StandFragment built from the stand the presenter returns for that position.
 */
package standpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldalix.freehour.freshers.stand.StandFragment;

// One page per stand the presenter holds
public class StandsPagerAdapter extends FragmentStatePagerAdapter {

    private final PagerPresenter presenter;

    public StandsPagerAdapter(FragmentManager fm, PagerPresenter presenter) {
        super(fm);
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        return StandFragment.newInstance(presenter.getStand(position));
    }

    @Override
    public int getCount() {
        // The count is asked from the presenter on every call and the adapter keeps no list of its
        // own, so the pages follow whatever the presenter currently holds.
        return presenter.getNumberOfStands();
    }
}
