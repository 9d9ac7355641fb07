package freshers;

import androidx.fragment.app.FragmentManager;

import standpager.PagerPresenter;
import standpager.StandsPagerAdapter;

// The giveaways pager: one page per giveaway the presenter selected
public class FreshersPagerAdapter extends StandsPagerAdapter {

    public FreshersPagerAdapter(FragmentManager fm, PagerPresenter presenter) {
        super(fm, presenter);
    }
}
