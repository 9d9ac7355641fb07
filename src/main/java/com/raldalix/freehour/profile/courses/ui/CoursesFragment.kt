/*
 * Shows a data-bound course-and-year picker backed by a view model shared with the host activity.
 * onCreateView inflates the binding, keeps its root and only then registers observers, because
 * every list lookup goes through that stored root. Each message emission reports the confirmed
 * choice to the callback, and onResume calls start on the view model.
 */
package com.raldalix.freehour.profile.courses.ui

import adapters.YearsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentCoursesBinding
import base.BaseFragment
import callbacks.SchoolSelectionCallback
import com.raldalix.freehour.R
import courses.viewmodel.CoursesViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CoursesFragment : BaseFragment() {

    /**
     * Set only by newInstance; when null, the host activity is tried as the callback instead.
     */
    private var schoolSelectionCallBack: SchoolSelectionCallback? = null
    private var rootView: View? = null

    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments in the same activity
     * get the same instance.
     */
    private val courseViewModel by sharedViewModel<CoursesViewModel>()
    private var binding: FragmentCoursesBinding? = null

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) : FragmentCoursesBinding{
        val viewDataBinding = DataBindingUtil.inflate<FragmentCoursesBinding>(
            inflater, R.layout.fragment_courses,container, false)
        viewDataBinding.setSubjectViewModel(courseViewModel)
        // Lets LiveData bindings in the layout update only while the fragment's view exists.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        return viewDataBinding
    }

    private fun loadDataAndObservers() {
        observeError()
        observeLoading()

        viewModel.message.observe(viewLifecycleOwner, Observer {
            (schoolSelectionCallBack ?: activity as? SchoolSelectionCallback)?.onSelectionConfirmed()
        })

        viewModel.courseForm.observe(viewLifecycleOwner, Observer {
            // Each courseForm change redraws every row; if the list or its adapter is missing,
            // nothing happens.
            val yearsRecyclerView : RecyclerView? = rootView?.findViewById(R.id.yearsRecyclerView)
            yearsRecyclerView?.adapter?.notifyDataSetChanged()
        })

        val yearsRecyclerView : RecyclerView? = rootView?.findViewById(R.id.yearsRecyclerView)
        yearsRecyclerView?.adapter = YearsAdapter(6, viewModel)
    }

    override val viewModel: CoursesViewModel get() = courseViewModel

    fun resetSelection() {
        // Only forwards to saveCourse on the shared view model.
        courseViewModel.saveCourse()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = inflateBinding(inflater, container)
        rootView = binding?.root
        loadDataAndObservers()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
    }

    override fun toString(): String {
        // When the fragment is detached, context is null, so the fixed English title is returned.
        return context?.getString(R.string.choose_your_course_amp_year)?:"Choose your course & year"
    }

    companion object {
        fun newInstance(schoolSelectionCallBack: SchoolSelectionCallback) : CoursesFragment{
            val fragment = CoursesFragment()
            // The callback is set directly on the new instance rather than passed through
            // arguments.
            fragment.schoolSelectionCallBack = schoolSelectionCallBack

            return fragment
        }
    }
}
