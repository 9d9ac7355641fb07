/*
 * Screen that hosts the course-selection fragment and closes when the selection is confirmed or
 * the user leaves. onCreate puts the fragment in the frame and wires save and close buttons. The
 * fragment calls back through SchoolSelectionCallback, and onSelectionConfirmed finishes the
 * activity.
 */
package com.raldalix.freehour.profile.courses.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldalix.freehour.R;

import callbacks.SchoolSelectionCallback;

public class CoursesActivity extends AppCompatActivity implements SchoolSelectionCallback {

    CoursesFragment studyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_select);

        // The fragment gets this activity as its SchoolSelectionCallback, so it can call
        // onSelectionConfirmed.
        studyFragment = CoursesFragment.Companion.newInstance(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameLayout, studyFragment);
        // Because of this back-stack entry, the first back press would only pop the fragment, so
        // onBackPressed also calls finish.
        ft.addToBackStack(null);
        ft.commit();

        findViewById(R.id.saveButton).setOnClickListener(view -> onSaveClicked(view));
        findViewById(R.id.closeButton).setOnClickListener(view -> onCloseClicked(view));
    }

    /**
     * Save does not finish here; it calls resetSelection on the fragment, and closing waits for
     * onSelectionConfirmed.
     */
    private void onSaveClicked(View view) {
        studyFragment.resetSelection();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void onSelectionReset() {
    }

    @Override
    public void onSelectionConfirmed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finishSelection() {
    }
}
