package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.raldalix.freehour.R;

/**
 * The interest form for a user outside Malta: a school or workplace name and a country, which InterestsActivity saves.
 */
public class InterestsFormFragment extends Fragment {

    public EditText nameInput;
    public EditText countryInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interests_form, container, false);
        nameInput = view.findViewById(R.id.nameInput);
        countryInput = view.findViewById(R.id.countryInput);
        return view;
    }
}
