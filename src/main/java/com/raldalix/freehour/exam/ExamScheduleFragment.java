/*
 * Lists the signed-in user's upcoming exams from Parse and opens ExamDetailActivity to view one or
 * add one. The list is reloaded on every onResume, so changes made in the detail screen show on
 * return. The exam to open is handed over through the static ExamDetailActivity.currentExam before
 * the activity starts, with null meaning a new exam. startOfDay passes through to the shared date
 * helper so Java callers can reach it.
 */
package com.raldalix.freehour.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import datetime.DateUtilsKt;

/**
 * The user's exam schedule (Parse Exam); also the date helpers the task and exam screens share
 */
public class ExamScheduleFragment extends Fragment {

    /**
     * Created with the fragment and kept across view recreation. Each load replaces its list as a
     * whole.
     */
    private final ExamAdapter adapter = new ExamAdapter();
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_schedule, container, false);
        emptyView = rootView.findViewById(R.id.emptyView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.addExamButton).setOnClickListener(view -> openExam(null));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadExams();
    }

    /** The user's exams from today on, soonest first */
    private void loadExams() {
        ParseQuery<ParseObject> query = new ParseQuery<>("Exam");
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        // The cutoff is midnight today, so an exam earlier today still shows, e.g. at 15:00 an
        // exam at 09:00 today is still listed.
        query.whereGreaterThanOrEqualTo("start", startOfDay(new Date()));
        query.orderByAscending("start");
        query.findInBackground((exams, e) -> {
            // A failed query keeps the rows already shown. A result that arrives after the view is
            // gone is dropped instead of updating a view that is no longer displayed.
            if (e != null || getView() == null) {
                return;
            }
            // The whole list is swapped, so notifyDataSetChanged is needed rather than item-level
            // updates.
            adapter.exams = exams;
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(exams.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openExam(ParseObject exam) {
        // Must be set before startActivity. Null opens the detail screen with no exam.
        ExamDetailActivity.currentExam = exam;
        startActivity(new Intent(getContext(), ExamDetailActivity.class));
    }

    private class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamViewHolder> {
        List<ParseObject> exams = new ArrayList<>();

        @NonNull
        @Override
        public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
            ParseObject exam = exams.get(position);
            holder.titleView.setText(exam.getString("subject"));
            Date start = exam.getDate("start");
            // Long date and time, joined by one space.
            holder.dateView.setText(DateUtilsKt.formatLongDate(start) + " " + DateUtilsKt.formatTime(start));
            holder.itemView.setOnClickListener(view -> openExam(exam));
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView dateView;

            ExamViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.titleView);
                dateView = itemView.findViewById(R.id.dateView);
            }
        }
    }

    /**
     * Static entry point for Java code; the work is done in DateUtilsKt.
     */
    public static Date startOfDay(Date date) {
        return DateUtilsKt.startOfDay(date);
    }
}
