package secondtab;

import android.content.Intent;

import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.all.FreshersPagerActivity;
import com.raldalix.freehour.freshers.stands.StandsFragment;

// The freshers giveaways: the stands list loaded with the giveaways, each opened in the giveaways pager
public class SecondTabFragment extends StandsFragment {

	@Override
	public void loadData() {
		presenter.loadData(true, false, false);
	}

	@Override
	public void openPagerAtPosition(int position) {
		final Intent intent = new Intent(getContext(), FreshersPagerActivity.class);
		intent.putExtra(POSITION, position);
		startActivity(intent);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_giveaways;
	}

	@Override
	public String toString() {
		return "Giveaways";
	}
}
