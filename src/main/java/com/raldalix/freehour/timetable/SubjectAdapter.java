/*
 * Shows a list of Parse subject records in a RecyclerView, each as a rounded, colour-filled text
 * cell labelled with the subject's name. The adapter keeps the list it was given, which
 * setSubjects can replace, and inflates one cell layout per row. On binding it looks the subject's
 * colour up through ColorPalette and sends taps to the SubjectClickListener passed to the
 * constructor.
 */
package com.raldalix.freehour.timetable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseObject;
import com.raldalix.freehour.R;

import java.util.List;

import app.util.ColorPalette;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
    /**
     * Raw list whose elements are cast to ParseObject when bound; it may be null, and then the
     * adapter reports zero items.
     */
    private List subjects;

    private final Context context;

    private SubjectClickListener listener = null;

    /**
     * Receives the ParseObject behind the tapped cell.
     */
    public interface SubjectClickListener {
        void onSubjectClick(ParseObject subject);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView button;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            button = itemView.findViewById(R.id.subjectButton);
        }

        public String toString(){
            String superToString = super.toString();

            return superToString + "";
        }
    }


    public SubjectAdapter(Context context, List subjects, SubjectClickListener listener) {
        this.context = context;
        this.subjects = subjects;
        this.listener = listener;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.subject_cell, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder viewHolder, final int position) {
        // A new drawable is made on every bind, so a recycled cell never keeps the background
        // object of the row it showed before.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16);

        final ParseObject subject = (ParseObject) subjects.get(position);
        String subjectName = subject.getString("name");
        String subjectColor = subject.getString("color");

        // If the stored colour name can't be mapped or resolved, the exception is only logged and
        // the cell keeps its rounded drawable with no fill colour set.
        try{
            int colorResourceID = ColorPalette.getColorResource(subjectColor);

            gradientDrawable.setColor(ContextCompat.getColor(context, colorResourceID));
        }catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.button.setBackground(gradientDrawable);
        viewHolder.button.setText(subjectName);

        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubjectClick(subject);
            }
        });
    }

    /**
     * Only swaps the reference and doesn't notify the adapter, so callers must call a notify
     * method themselves for the list to redraw.
     */
    public void setSubjects(List subjects){
        this.subjects = subjects;
    }

    @Override
    public int getItemCount() {
        if(subjects != null){
            return subjects.size();
        }

        return 0;
    }
}
