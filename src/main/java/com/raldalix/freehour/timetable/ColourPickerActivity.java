/*
 * Full-screen colour chooser that lists every key of ColorPalette's slot map and returns the
 * tapped one. A tap finishes with RESULT_OK and the key under the "colourKey" extra, which
 * AddSubjectActivity reads in onActivityResult; the up arrow finishes with RESULT_CANCELED and an
 * empty intent.
 */
package com.raldalix.freehour.timetable;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalix.freehour.R;

import app.util.ColorPalette;

public class ColourPickerActivity extends AppCompatActivity {

    RecyclerView colourList;
    private Object[] colourKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colour_picker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        colourList = findViewById(R.id.colours_list);
        // The same array is given to the adapter and used to turn a tapped position back into its
        // key, so both follow the same order.
        colourKeys = ColorPalette.getColorSlotMap().keySet().toArray();

        ColourAdapter adapter = new ColourAdapter(ColourPickerActivity.this, colourKeys, new ColourAdapter.ColourClickListener() {
            @Override
            public void onColourClick(int position) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("colourKey", colourKeys[position].toString());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        colourList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
