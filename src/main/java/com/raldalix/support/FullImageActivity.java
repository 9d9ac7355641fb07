/*
 * A full-screen viewer: Glide loads the string extra FULL_IMAGE_URL_INTENT from the launching
 * intent into the image view, and a click on that view ends the activity.
 */
package com.raldalix.support;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raldalix.freehour.R;

// Shows the image at FULL_IMAGE_URL_INTENT on the whole screen; a tap closes it
public class FullImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        ImageView imageView = findViewById(R.id.fullImageView);
        Glide.with(this).load(getIntent().getStringExtra("FULL_IMAGE_URL_INTENT")).into(imageView);
        imageView.setOnClickListener(view -> finish());
    }
}
