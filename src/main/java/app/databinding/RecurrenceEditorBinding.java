/*
 * Holds typed references to the views of a recurrence-editing layout and declares the setter that
 * binds a CareersFilterViewModel to it. The constructor passes the binding component, root view
 * and local field count up to ViewDataBinding, then stores each view argument in a final field.
 * Many arguments are stored twice, once under a tab or option name and once under a second name,
 * so both fields point at the same view object. A concrete subclass must implement
 * setRecurrenceViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lanronia.CareersFilterViewModel;

public abstract class RecurrenceEditorBinding extends ViewDataBinding {
    /**
     * The two view model fields, this one and mRecurrenceViewModel, are protected, and nothing in
     * this class assigns either one, so both stay null until a subclass sets them.
     */
    protected CareersFilterViewModel mViewModel;
    public final ImageView iconImage;
    public final Button firstTabButton;
    public final Button secondTabButton;
    public final LinearLayout contentLayout;
    public final RecyclerView itemList;
    public final Button firstOptionButton;
    public final Button secondOptionButton;
    public final Button thirdOptionButton;
    public final TextView firstSectionLabel;
    public final Button fourthOptionButton;
    public final Button fifthOptionButton;
    public final TextView secondSectionLabel;
    public final Button sixthOptionButton;
    public final Button seventhOptionButton;
    protected CareersFilterViewModel mRecurrenceViewModel;
    /**
     * The fields from here down are aliases for views already held above: option1Button is the
     * same object as firstTabButton, repeatList is the same as itemList, and so on, so a change
     * made through one name shows through the other.
     */
    public final Button option1Button;
    public final Button option2Button;
    public final LinearLayout repeatScrollView;
    public final RecyclerView repeatList;
    public final Button saturdayButton;
    public final Button sundayButton;
    public final Button thursdayButton;
    public final Button tuesdayButton;
    public final Button wednesdayButton;
    /**
     * titleView and subtitleView are declared as TextView but receive the second and third option
     * Buttons, which compiles because Button extends TextView.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView offerTitle;
    public final TextView offerSubtitle;

    protected RecurrenceEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, HorizontalScrollView tabsScrollView
        , LinearLayout tabsLayout, Button firstTabButton, Button secondTabButton
        , LinearLayout contentLayout, RecyclerView itemList, Button firstOptionButton
        , Button secondOptionButton, Button thirdOptionButton, TextView firstSectionLabel, Button fourthOptionButton
        , Button fifthOptionButton, TextView secondSectionLabel, Button sixthOptionButton, Button seventhOptionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.firstTabButton = firstTabButton;
        this.secondTabButton = secondTabButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
        this.thirdOptionButton = thirdOptionButton;
        this.firstSectionLabel = firstSectionLabel;
        this.fourthOptionButton = fourthOptionButton;
        this.fifthOptionButton = fifthOptionButton;
        this.secondSectionLabel = secondSectionLabel;
        this.sixthOptionButton = sixthOptionButton;
        this.seventhOptionButton = seventhOptionButton;
        // The aliases are assigned after the primary fields, and every final field has to be
        // assigned exactly once in this constructor or the class will not compile.
        this.option1Button = firstTabButton;
        this.option2Button = secondTabButton;
        this.repeatScrollView = contentLayout;
        this.repeatList = itemList;
        this.saturdayButton = firstOptionButton;
        this.sundayButton = fourthOptionButton;
        this.thursdayButton = fifthOptionButton;
        this.tuesdayButton = sixthOptionButton;
        this.wednesdayButton = seventhOptionButton;
        this.titleView = secondOptionButton;
        this.subtitleView = thirdOptionButton;
        // offerTitle takes the second section label and offerSubtitle takes the first, so the
        // pairing is crossed relative to the section numbering.
        this.offerTitle = secondSectionLabel;
        this.offerSubtitle = firstSectionLabel;
    }
    public abstract void setRecurrenceViewModel(CareersFilterViewModel ViewModel);

}
