package com.raldalix.freehour.exam;

import androidx.fragment.app.Fragment;

import java.util.Date;

import datetime.DateUtilsKt;

/**
 * The user's exam schedule (Parse Exam); also the date helpers the task and exam screens share
 */
public class ExamScheduleFragment extends Fragment {

    public static Date startOfDay(Date date) {
        return DateUtilsKt.startOfDay(date);
    }
}
