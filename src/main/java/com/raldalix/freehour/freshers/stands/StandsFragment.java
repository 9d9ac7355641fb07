/*
 * Shows stands in a RecyclerView whose rows are bound through a StandsPresenter, with three tabs
 * for all, stands only and brands only. onCreateView builds the presenter before the adapter that
 * takes it, then wires the tabs, the close button and a progress HUD. onResume loads data with the
 * current tab filter. The presenter then calls back into showloading, hideLoading, refreshAdapter
 * or showInternetError. The filter flags are fields, so a resume reloads the last chosen tab.
 */
package com.raldalix.freehour.freshers.stands;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.raldalix.freehour.R;
import com.raldalix.freehour.freshers.pager.StandsPagerActivity;

import java.util.List;

public class StandsFragment extends Fragment implements StandsContract.View {

	/**
	 * Intent extra key that carries the tapped row index to the pager activity.
	 */
	public static final String POSITION = "POSITION";

	public View view;
	public StandsRecyclerAdapter adapter;
	public StandsContract.Presenter presenter;
	RecyclerView recyclerView;
	TextView allTextView, standsTextView, brandsTextView;
	ImageView closeButton, ksuView;

	KProgressHUD hud;

	/**
	 * Current tab filter; both false means all, and each tab handler sets at most one of them
	 * true.
	 */
	private boolean showStands, showBrands;

	public static StandsFragment newInstance() {
		return new StandsFragment();
	}

	/**
	 * Returns a fresh presenter backed by a fresh data source on each call; onCreateView stores
	 * the one the fragment uses, and getContext must be non-null when it is called.
	 */
	public StandsContract.Presenter getPresenter() {
		return new StandsPresenter(this, new StandsDataSource(getContext()));
	}

	@Override
	public void hideLoading() {
		hud.dismiss();
	}

	/**
	 * Always requests non-giveaway data, filtered by the current tab.
	 */
	public void loadData() {
		presenter.loadData(false, showStands, showBrands);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(getLayoutResource(), container, false);

		// The presenter must exist before setAdapter runs, since the adapter is constructed with
		// it.
		presenter = getPresenter();

		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

		setAdapter();

		recyclerView.setAdapter(adapter);

		allTextView = view.findViewById(R.id.allTextView);
		standsTextView = view.findViewById(R.id.standsTextView);
		brandsTextView = view.findViewById(R.id.brandsTextView);
		closeButton = view.findViewById(R.id.closeButton);

		closeButton.setOnClickListener(closePressed);

		// A layout from getLayoutResource may lack the tab views; if any one is missing, no tab
		// listeners are attached.
		if (allTextView != null && standsTextView != null && brandsTextView != null) {
			allTextView.setOnClickListener(allButtonPressed);
			standsTextView.setOnClickListener(standsButtonPressed);
			brandsTextView.setOnClickListener(brandsButtonPressed);
		}

		// A cancellable spinner with no background dim, shown and dismissed by the presenter
		// through showloading and hideLoading.
		hud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0f);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads on every resume, using the last selected tab.
		loadData();
	}

	@Override
	public void openPagerAtPosition(int position) {
		final Intent myIntent = new Intent(getContext(), StandsPagerActivity.class);
		myIntent.putExtra(POSITION, position);
		startActivity(myIntent);
	}

	@Override
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Closes the screen through the activity's back handling.
	 */
	private final View.OnClickListener closePressed = view -> requireActivity().onBackPressed();

	/**
	 * Each tab handler sets both flags, reloads with them and highlights its own tab in the
	 * primary colour while greying the other two.
	 */
	private View.OnClickListener allButtonPressed = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showStands = false;
			showBrands = false;
			presenter.loadData(false, false, false);

			allTextView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			allTextView.setTextColor(getResources().getColor(R.color.white));

			standsTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			standsTextView.setTextColor(getResources().getColor(R.color.mediumText));

			brandsTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			brandsTextView.setTextColor(getResources().getColor(R.color.mediumText));
		}
	};

	private View.OnClickListener standsButtonPressed = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showStands = true;
			showBrands = false;
			presenter.loadData(false, true, false);

			standsTextView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			standsTextView.setTextColor(getResources().getColor(R.color.white));

			allTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			allTextView.setTextColor(getResources().getColor(R.color.mediumText));

			brandsTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			brandsTextView.setTextColor(getResources().getColor(R.color.mediumText));
		}
	};

	private View.OnClickListener brandsButtonPressed = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showStands = false;
			showBrands = true;
			presenter.loadData(false, false, true);

			brandsTextView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			brandsTextView.setTextColor(getResources().getColor(R.color.white));

			allTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			allTextView.setTextColor(getResources().getColor(R.color.mediumText));

			standsTextView.setBackgroundColor(getResources().getColor(R.color.mono1));
			standsTextView.setTextColor(getResources().getColor(R.color.mediumText));
		}
	};

	public void setAdapter() {
		adapter = new StandsRecyclerAdapter(getContext(), presenter);
	}

	public void showError(String error) {
		// Skips the dialog when the fragment has no Context, since the builder needs one.
		if (getContext() == null)
			return;
		AlertDialog.Builder builder;
		// Uses the Material alert theme on Lollipop and later, and the default dialog theme before
		// that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(getContext());
		}
		builder.setTitle(getContext().getString(R.string.error))
				.setMessage(error)
				.setPositiveButton(android.R.string.ok, null)
				.setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
	}

	@Override
	public void showInternetError() {
		if (getContext() != null) {
			showError(getContext().getString(R.string.problem_loading_make_sure_you_are_connected));
		}
	}

	@Override
	public void showloading() {
		hud.show();
	}

	/**
	 * Upcoming stands are not shown on this screen, so this callback does nothing.
	 */
	@Override
	public void showUpcoming(List<Stand> stands) {

	}

	public int getLayoutResource() {
		return R.layout.fragment_stands;
	}

	@Override
	public String toString() {
		return "Stands";
	}
}
