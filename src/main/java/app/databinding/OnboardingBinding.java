/*
 * Abstract data-binding base for an onboarding layout: the constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then keeps the skip and next
 * buttons and the tab layout as public final views for callers to reach directly. Subclasses
 * implement setViewModel, and the OnboardingViewModel is held in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import onboarding.OnboardingViewModel;

public abstract class OnboardingBinding extends ViewDataBinding {

    // variables
    protected OnboardingViewModel viewModel;
    // views
    public final Button skipButton;
    public final Button nextButton;
    public final TabLayout tabLayout;


    protected OnboardingBinding(Object bindingComponent,
                                View root, int localFieldCount
            , ViewPager2 introductionViewPager
            , Button skipButton
            , Button nextButton
            , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.skipButton = skipButton;
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;

    }

    /**
     * Sets the viewModel.
     */
    public abstract void setViewModel(OnboardingViewModel viewModel);
}
