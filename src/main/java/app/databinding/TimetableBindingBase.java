/*
 * Declares the abstract data-binding base for a timetable screen. Subclasses pass in the inflated
 * views and implement setViewModel for a TimetableViewModel, and the protected viewModel field is
 * declared for that model.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.timetable2.TimetableViewModel;

public abstract class TimetableBindingBase extends ViewDataBinding {

	protected TimetableViewModel viewModel;

	public abstract void setViewModel(@Nullable TimetableViewModel vm);
    public final RecyclerView dayRecyclerView;
  @NonNull
    public final TextView dateTextView;
  @NonNull
    public final RecyclerView timeRecyclerView;

  /**
   * Only the day list, date text and time list become public fields. Both scroll views and the
   * slots list are taken as arguments but not kept.
   */
  protected TimetableBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dayRecyclerView, TextView dateTextView, RecyclerView timeRecyclerView,
      NestedScrollView slotsScrollView, RecyclerView slotsRecyclerView,
      NestedScrollView timeScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayRecyclerView = dayRecyclerView;
    this.dateTextView = dateTextView;
    this.timeRecyclerView = timeRecyclerView;
  }
}
