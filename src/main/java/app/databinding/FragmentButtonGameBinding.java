/*
 * Binds a button-game fragment layout to a ButtonGameViewModel. Each of eight LiveData slots sets
 * one bit in mDirtyFlags when it changes, setEvent sets 0x100 and invalidateAll sets 0x200.
 * executeBindings takes and clears those bits, re-reads only the LiveData values whose masks they
 * hit, and then writes the matching views. All reads and writes of mDirtyFlags happen under the
 * instance lock, and every change ends in a rebind request. Two click listeners call back into
 * onClick, which forwards to the model's startGame whenever a model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.buttongame.ButtonGameViewModel;
import callback.ClickHandler;
import com.raldalix.freehour.R;

public class FragmentButtonGameBinding extends EventBinding implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings gets null here and resolves only views from this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array, using indices 10 to 26. Slots 0 to 9 are
     * found by mapBindings through the layout's own tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 10);
        sViewsWithIds.put(R.id.iconCardView, 11);
        sViewsWithIds.put(R.id.iconImageView, 12);
        sViewsWithIds.put(R.id.titleView, 13);
        sViewsWithIds.put(R.id.subtitleView, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
        sViewsWithIds.put(R.id.clockView, 16);
        sViewsWithIds.put(R.id.timeUpTextView, 17);
        sViewsWithIds.put(R.id.buttonGuideline, 18);
        sViewsWithIds.put(R.id.whiteView, 19);
        sViewsWithIds.put(R.id.animView, 20);
        sViewsWithIds.put(R.id.separatorView, 21);
        sViewsWithIds.put(R.id.topScoresSection, 22);
        sViewsWithIds.put(R.id.topScoreTitleView, 23);
        sViewsWithIds.put(R.id.topScoreIcon, 24);
        sViewsWithIds.put(R.id.allTimeTopScoreTitleView, 25);
        sViewsWithIds.put(R.id.allTimeTopScoreIcon, 26);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ImageView iconImage;
    // listeners
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerOne;
    // local fields
    private long mDirtyFlags = -1L;

    public FragmentButtonGameBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the size of the bindings array, one more than the highest index (26) used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentButtonGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local LiveData slots (0 to 7) that updateLiveDataRegistration and
        // onFieldChange use. The casts must match the view types at those indices in the layout,
        // or construction fails with ClassCastException.
        super(bindingComponent, root, 8
                , (ImageView) bindings[26]
                , (TextView) bindings[9]
                , (TextView) bindings[25]
                , (View) bindings[20]
                , (Guideline) bindings[18]
                , (LinearLayout) bindings[16]
                , (ImageButton) bindings[15]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[10]
                , (CardView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageButton) bindings[1]
                , (View) bindings[5]
                , (View) bindings[21]
                , (ImageButton) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (ImageView) bindings[24]
                , (TextView) bindings[8]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[22]
                , (Button) bindings[4]
                , (View) bindings[19]
                );
        // Clears the tag that mapBindings used to find each bound view, so the layout tags do not
        // stay on the live views.
        this.titleText.setTag(null);
        this.detail2Text.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.bottomDivider.setTag(null);
        this.deleteButton.setTag(null);
        this.locationText.setTag(null);
        this.detailText.setTag(null);
        this.confirmButton.setTag(null);
        // Links the root view to this binding so that it can be found again from the view.
        setRootTag(root);
        // listeners
        clickListenerTwo = new ClickHandler(this, 2);
        clickListenerOne = new ClickHandler(this, 1);
        // Runs the first full bind with only bit 0x200 set. This is also the pass that attaches
        // the click listeners.
        invalidateAll();
    }

    /**
     * Sets the variable.
     *
     * @param variableId variable id
     * @param variable variable value
     * @return true if variable is set, false otherwise
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 8, the event, is accepted. Any other id returns false so the caller
        // knows this binding did not take the value.
        boolean variableSet = true;
        if (8 == variableId) {
            setEvent((ButtonGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(ButtonGameViewModel Event) {
        // The field is written before the bit is set. Bit 0x100 appears in every LiveData mask
        // (0x301 to 0x380), so a new model makes all eight slots re-register against its LiveData
        // and re-read their values.
        this.eventHolder = Event;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks all dirty flags in bindings, then
     * requests a new rebind of the bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the value instead of OR-ing it, so any pending field bits are dropped. That
            // is harmless because 0x200 is in every mask and forces a complete pass.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Invalidates flag by the provided id.
     *
     * @param localFieldId local field id
     * @param object dirty object
     * @param fieldId id of the dirty flag
     * @return true if LiveData variable is set as dirty, false otherwise
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was passed to updateLiveDataRegistration. Returning
        // true tells the base class that a bit was set and a rebind is needed. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSecondaryText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeTertiaryText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeButtonEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeSectionVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeConfirmButtonVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeImageVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeTopScoresVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 reports a change of the whole LiveData value. Setting 0x1 makes the 0x301 branches
     * re-read the title and rewrite locationText.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which selects the 0x302 branches that re-read the best-score text and rewrite
     * detailText.
     */
    private boolean onChangeSecondaryText(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which selects the 0x304 branches that re-read the score label and rewrite the
     * titleText view.
     */
    private boolean onChangeTertiaryText(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x8, 0x10, 0x20, 0x40 and 0x80 from this handler and the next three feed the masks
     * 0x308, 0x310, 0x320, 0x340 and 0x380 in executeBindings.
     */
    private boolean onChangeButtonEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSectionVisible(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmButtonVisible(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageVisible(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopScoresVisible(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Callback ids 1 and 2 take the same action, a call to startGame. If no event model is set, a
     * click does nothing.
     */
    @Override
    public final void onClick(int callbackId, View view) {
            switch(callbackId) {
                case 1: {
                    // localize variables for thread safety
                    // event != null
                    boolean eventJavaLangObjectNull = false;
                    // The field is read once into a local variable, so the null check and the call
                    // act on the same reference even if setEvent runs on another thread in
                    // between.
                    ButtonGameViewModel event = eventHolder;
                    eventJavaLangObjectNull = (event) != (null);
                    if (eventJavaLangObjectNull) {
                        event.startGame();
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    // event != null
                    boolean eventJavaLangObjectNull = false;
                    ButtonGameViewModel event = eventHolder;
                    eventJavaLangObjectNull = (event) != (null);
                    if (eventJavaLangObjectNull) {
                        event.startGame();
                    }
                    break;
                }
            }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during binding
        // then sets a fresh bit and asks for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sectionVisibility = 0;
        boolean gameActiveGetValue = false;
        int dateTextColor = 0;
        String secondaryTextGetValue = null;
        String tertiaryTextGetValue = null;
        int imageVisibility = 0;
        String titleTextGetValue = null;
        int topScoresVisibility = 0;
        int confirmButtonVisibility = 0;
        LiveData topScoresVisible = null;
        LiveData secondaryText = null;
        LiveData gameActive = null;
        LiveData sectionVisible = null;
        LiveData imageVisible = null;
        LiveData tertiaryText = null;
        LiveData titleText = null;
        ButtonGameViewModel event = eventHolder;
        LiveData confirmButtonVisible = null;

        // 0x3ff covers every bit from 0x1 to 0x200. When none of them is set, no LiveData is read
        // and no view is written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 matches a title change (0x1), a new event (0x100) or a full invalidation
            // (0x200). For example, a title change alone gives 0x1 & 0x301 = 0x1, so only this
            // branch and the locationText write run.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (event != null) {
                        // read event.titleText
                        titleText = event.getTitleText();
                    }
                    // Points slot 0 at the current LiveData, or at none when the model or its
                    // LiveData is null. Later changes then arrive in onFieldChange with id 0.
                    updateLiveDataRegistration(0, titleText);


                    if (titleText != null) {
                        // read event.titleText.value
                        titleTextGetValue = (String) titleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (event != null) {
                        // read event.bestScoreTextValue
                        secondaryText = event.getBestScoreText();
                    }
                    updateLiveDataRegistration(1, secondaryText);


                    if (secondaryText != null) {
                        // read event.bestScoreTextValue.value
                        secondaryTextGetValue = (String) secondaryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (event != null) {
                        // read event.scoreLabel
                        tertiaryText = event.getScoreLabel();
                    }
                    updateLiveDataRegistration(2, tertiaryText);


                    if (tertiaryText != null) {
                        // read event.scoreLabel.value
                        tertiaryTextGetValue = (String) tertiaryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (event != null) {
                        // read event.gameActive
                        gameActive = event.getGameActive();
                    }
                    updateLiveDataRegistration(3, gameActive);


                    // safeUnbox turns a null Boolean, whether from a missing model or an unset
                    // value, into false.
                    gameActiveGetValue = ViewDataBinding.safeUnbox(gameActive != null ? (Boolean) gameActive.getValue() : null);


                    if((dirtyFlags & 0x308L) != 0) {
                        if(gameActiveGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // The accent color is looked up again on every pass through this branch,
                        // and the result does not depend on the gameActive value.
                        dateTextColor = getColorFromResource(this.detail2Text, R.color.button_game_accent);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (event != null) {
                        // read event.startEnabled
                        sectionVisible = event.getStartEnabled();
                    }
                    updateLiveDataRegistration(4, sectionVisible);


                    boolean sectionVisibleGetValue = ViewDataBinding.safeUnbox(sectionVisible != null ? (Boolean) sectionVisible.getValue() : null);


                    if((dirtyFlags & 0x310L) != 0) {
                        if(sectionVisibleGetValue) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read safeUnbox(event.startEnabled.value) ? View.VISIBLE : View.GONE
                        sectionVisibility = sectionVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (event != null) {
                        // read event.confirmButtonVisible
                        confirmButtonVisible = event.getConfirmButtonVisible();
                    }
                    updateLiveDataRegistration(5, confirmButtonVisible);


                    boolean confirmButtonVisibleGetValue = ViewDataBinding.safeUnbox(confirmButtonVisible != null ? (Boolean) confirmButtonVisible.getValue() : null);


                    if((dirtyFlags & 0x320L) != 0) {
                        if(confirmButtonVisibleGetValue) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read safeUnbox(event.confirmButtonVisible.value) ? View.VISIBLE : View.GONE
                        confirmButtonVisibility = confirmButtonVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            // Slot 6 registers the same LiveData that slot 3 already observes. One change to it
            // therefore reaches both handlers and sets both 0x8 and 0x40, and both dependent view
            // groups are rewritten.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (event != null) {
                        // the icon follows the same game state, registered separately
                        imageVisible = event.getGameActive();
                    }
                    updateLiveDataRegistration(6, imageVisible);


                    boolean imageVisibleGetValue = ViewDataBinding.safeUnbox(imageVisible != null ? (Boolean) imageVisible.getValue() : null);


                    if((dirtyFlags & 0x340L) != 0) {
                        if(imageVisibleGetValue) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read safeUnbox(event.gameActive.value) ? View.VISIBLE : View.GONE
                        imageVisibility = imageVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (event != null) {
                        // read event.topScoresVisible
                        topScoresVisible = event.getNotEnoughPoints();
                    }
                    updateLiveDataRegistration(7, topScoresVisible);


                    boolean topScoresVisibleGetValue = ViewDataBinding.safeUnbox(topScoresVisible != null ? (Boolean) topScoresVisible.getValue() : null);


                    if((dirtyFlags & 0x380L) != 0) {
                        if(topScoresVisibleGetValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read safeUnbox(event.topScoresVisible.value) ? View.VISIBLE : View.GONE
                        topScoresVisibility = topScoresVisibleGetValue ? View.VISIBLE : View.GONE;
            }
        }
        // View writes come after every value has been computed. Each write uses the same mask as
        // the branch that computed its value, so views whose inputs did not change are left alone.
        // Here the score label goes into the titleText view.
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, tertiaryTextGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // detail2Text's color and bottomDivider's enabled state are both refreshed whenever
            // the gameActive slot, the event or a full invalidation is dirty.
            this.detail2Text.setTextColor(dateTextColor);
            this.bottomDivider.setEnabled(gameActiveGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.shareButton.setVisibility(sectionVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.iconImage.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.deleteButton.setVisibility(topScoresVisibility);
        }
        // The listeners never change, so they are attached only when 0x200 is set, that is after
        // invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.deleteButton.setOnClickListener(clickListenerTwo);
            this.confirmButton.setOnClickListener(clickListenerOne);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.locationText, titleTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.detailText, secondaryTextGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.confirmButton.setVisibility(confirmButtonVisibility);
        }
    }
    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including one set by a change that arrived after executeBindings
        // cleared the field, counts as a pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
