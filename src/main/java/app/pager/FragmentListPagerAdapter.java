/*
 * Pages through a fixed list of fragments: FragmentStatePagerAdapter creates and restores pages by
 * position, while this class answers count, title and item lookups from the list and treats a null
 * list as empty.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, Context context, final List<Fragment> fragments){
        super(fm);
        // Only the reference is kept, so later changes to the caller's list show up in getCount
        // and getItem.
        this.fragments = fragments;
    }

    // Number of pages
    @Override
    public int getCount() {
        if(fragments!=null){
            return fragments.size();
        }
        return 0;
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        if(fragments != null && fragments.size() > position){
            // The title is the fragment's toString text, so it depends on how each fragment
            // formats itself.
            return fragments.get(position).toString();
        }else{
            return "";
        }
    }

    // Fragment shown at the given position
    @Override
    public Fragment getItem(int position) {
        if(fragments != null && fragments.size() > position){
            return fragments.get(position);
        }else{
            return null;
        }
    }
}
