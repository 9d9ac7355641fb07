/*
 * Keeps final references to the title, subtitle, container, list and two input views of a
 * subject-selection layout, and declares the setter that binds a CoursesViewModel to it. The
 * constructor hands the binding component, root view and local field count to ViewDataBinding
 * before it stores the views, and subclasses implement setSubjectViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import courses.viewmodel.CoursesViewModel;

public abstract class SubjectSelectorBinding extends ViewDataBinding {
    /**
     * There are two separate view model fields, mViewModel and subjectViewModel, and this class
     * assigns neither of them, so setting one does not set the other.
     */
    protected CoursesViewModel mViewModel;
    protected CoursesViewModel subjectViewModel;
    public final TextView titleText;
    public final ConstraintLayout containerLayout;
    public final TextView subtitleText;
    public final RecyclerView itemList;
    public final EditText firstInput;
    public final EditText secondInput;

    protected SubjectSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView titleCard, TextView titleText, ConstraintLayout containerLayout
        , CardView subtitleCard, TextView subtitleText, RecyclerView itemList
        , CardView firstInputCard, EditText firstInput, CardView secondInputCard
        , EditText secondInput, RecyclerView suggestionList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }
    public abstract void setSubjectViewModel(CoursesViewModel ViewModel);

}
