/*
 * Contract a stand pager reads from: the stand at each position and how many stands there are.
 */
package standpager;

import com.raldalix.freehour.freshers.stands.Stand;

public interface PagerPresenter {
    Stand getStand(int position);

    void selectStands(boolean isFreshers);

    int getNumberOfStands();

    void start();
}
