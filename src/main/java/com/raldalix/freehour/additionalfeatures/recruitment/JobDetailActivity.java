/*
 * Shows one job record from the FHJobs class. It reads its object ID and a title from intent
 * extras, fetches the record in the background, and then fills in the title, employer, closing
 * date, type, HTML description and image. The bottom bar opens the record's website in a browser.
 * The toolbar's Up arrow closes the screen.
 */
package com.raldalix.freehour.additionalfeatures.recruitment;

import imageloading.ImageLoadOptions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.raldalix.freehour.R;

public class JobDetailActivity extends AppCompatActivity {

    TextView titleView;
    TextView descriptionView;
    TextView employerView;
    TextView closingDateView;
    TextView typeView;
    RelativeLayout bottomView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.proximity_back_icon);

        titleView = findViewById(R.id.jobTitle);
        descriptionView = findViewById(R.id.jobDescription);
        employerView = findViewById(R.id.employer);
        closingDateView = findViewById(R.id.closingDate);
        typeView = findViewById(R.id.jobType);
        imageView = findViewById(R.id.jobImage);
        bottomView = findViewById(R.id.bottomView);

        // With no extras, jobId stays null and the query below still runs with it.
        String jobId = null;

        // On a fresh start the title goes to the action bar from the extras. After recreation the
        // same intent extras are read again, but the title is applied through setTitle.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                jobId= null;
            } else {
                getSupportActionBar().setTitle(extras.getString("JOB_CATEGORY_NAME_INTENT"));
                jobId = extras.getString("JOB_OBJECT_ID");
            }
        } else {
            jobId= getIntent().getStringExtra("JOB_OBJECT_ID");
            setTitle(getIntent().getStringExtra("JOB_CATEGORY_NAME_INTENT"));
        }

        ParseQuery<ParseObject> object = new ParseQuery<ParseObject>("FHJobs");
        object.whereEqualTo("objectId", jobId);
        // The callback runs after onCreate has returned, so every view field must already be
        // assigned above, because the callback writes to them.
        object.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(final ParseObject job, ParseException e) {
                // If the fetch fails, nothing is filled in and the views keep their layout
                // defaults.
                if (e == null) {
                    titleView.setText(job.getString("title"));
                    employerView.setText(job.getString("employer"));
                    DateFormat df = new DateFormat();
                    // The pattern gives a two-digit day, a two-digit month and a four-digit year,
                    // each separated by a slash.
                    closingDateView.setText("Closing Date: " + df.format("dd/MM/yyyy", job.getDate("closingDate")));
                    typeView.setText("Basis: " + job.getString("type"));
                    String description =  job.getString("description");
                    // The description is parsed as HTML, so its markup appears as styled text
                    // instead of raw tags.
                    descriptionView.setText(Html.fromHtml(description));

                    // An uploaded image takes precedence over the external image URL
                    ParseFile imageFile = (ParseFile)job.getParseFile("image");
                    String imageUrl = job.getString("imageUrl");
                    // Uses the same precedence as JobAdapter: an uploaded file wins over imageUrl,
                    // and the scheme is then forced to https.
                    String url = imageFile != null ? imageFile.getUrl() : imageUrl;
                    if(url != null){
                        url = url.replace("http://","https://");
                    }

                    // The user may close the screen before the fetch returns, and Glide refuses to
                    // start a load for a destroyed activity.
                    if(!isDestroyed()) {
                        Glide.with(JobDetailActivity.this).load(url).apply(ImageLoadOptions.defaultOptions()).into(imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    bottomView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The website is read at tap time. URLUtil.isValidUrl rejects null and
                            // strings without a recognised scheme, and in that case the tap does
                            // nothing.
                            String link = job.getString("website");
                            if (URLUtil.isValidUrl(link)) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(link));
                                startActivity(browserIntent);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's Up arrow, which just finishes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
