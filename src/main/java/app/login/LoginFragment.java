/*
 * Shows a login screen with two entry points, an email/password flow through the Parse login UI
 * and a Facebook login, each run only after the user taps Agree in a terms dialog. The email path
 * launches the login activity with request code 10, and onActivityResult sends that code to
 * saveUserConsents while handing every other result to ParseFacebookUtils. Both paths set the
 * installation owner and put consent and availability flags on the current ParseUser, then save in
 * the background. Save callbacks dismiss any progress HUD and call closeActivity, which starts
 * sync and finishes the host activity. A SHOW_CONSENT intent extra changes the Facebook button
 * label and makes the Facebook path only record consent and open onboarding.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import messaging.AppConstants;
import com.parse.ui.login.ParseLoginBuilder;
import app.sync.SyncViewModel;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.ParseFacebookUtils;
import com.parse.ui.login.ParseLoginFragment;
import com.parse.ui.login.ParseLoginHelpFragment;
import com.parse.ui.login.ParseOnLoadingListener;
import com.parse.ui.login.ParseOnLoginSuccessListener;
import com.raldalix.freehour.R;
import com.raldalix.freehour.onboarding.ui.OnBoardingActivity;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment which displays the login screen to the user.
 */
public class LoginFragment extends Fragment implements ParseLoginFragment.ParseLoginFragmentListener,
        ParseLoginHelpFragment.ParseOnLoginHelpSuccessListener,
        ParseOnLoginSuccessListener,
        ParseOnLoadingListener{

  /**
   * Bound in onCreateView, so these stay null until the view is inflated.
   */
  Button loginButton;
  LinearLayout facebookLoginButton;
  TextView facebookLoginTextView;

  /**
   * Koin resolves the view model on the first getValue call, which only closeActivity makes.
   */
  private Lazy<SyncViewModel> authService = KoinJavaComponent.inject(SyncViewModel.class);
  /**
   * Only saveUserConsents sets this HUD, and onSaveFailed dismisses it when it is non-null; the
   * Facebook profile path uses its own local HUD.
   */
  KProgressHUD progressHud = null;

  /**
   * After finish() runs, isFinishing is true, so a second call from another callback skips
   * startSync and finish; sync starts at most once per finish.
   */
  private void closeActivity(){
    if(getActivity() != null && !getActivity().isFinishing()) {
      authService.getValue().startSync();
      getActivity().finish();
    }
  }

  /**
   * Runs only from the Agree button; tapping Terms or dismissing the dialog never calls it.
   */
  private interface TermsAcceptListener{
      void onAccept();
  }

  //Open terms and conditions and then openPicker
  private void startSignInFlow(){
      final TermsAcceptListener listener = new TermsAcceptListener() {
          @Override
          public void onAccept() {
              // The dialog click can arrive after the fragment detaches, so the login screen is
              // launched only while attached.
              if(getActivity() != null){
                  ParseLoginBuilder intentBuilder = new ParseLoginBuilder(getActivity());
                  // Request code 10 must match the check in onActivityResult; if they differ, the
                  // result goes to the Facebook handler and consents are never saved.
                  startActivityForResult(intentBuilder.build(), 10);
              }
          }
      };

      showTermsDialog(listener);
  }

  /**
   * Called for request code 10 whatever the result code; with no current ParseUser it does
   * nothing, so no HUD shows and the activity stays open.
   */
  private void saveUserConsents(){
      if(ParseUser.getCurrentUser() != null){
          // The installation save runs on its own and is not awaited; only the user save below
          // drives the callback.
          ParseInstallation.getCurrentInstallation().put("owner", ParseUser.getCurrentUser());
          ParseInstallation.getCurrentInstallation().saveInBackground();

          // contact_person is copied from name only when name is set, so an existing
          // contact_person is otherwise left unchanged.
          if(ParseUser.getCurrentUser().getString("name") != null){
              String firstName = ParseUser.getCurrentUser().getString("name");
              ParseUser.getCurrentUser().put("contact_person", firstName);
          }
          // These flags are set locally and are stored only by the save at the end of this method.
          ParseUser.getCurrentUser().put("available", true);
          ParseUser.getCurrentUser().put("privacyConsent", true);
          ParseUser.getCurrentUser().put("emailConsent", true);
          ParseUser.getCurrentUser().put("byEmail", true);

          if(getActivity() != null){
              // Kept in the field so onSaveFailed can dismiss it; the HUD is shown only when an
              // activity is attached.
              progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).setBackgroundColor(getResources().getColor(R.color.transparent)).show();
          }

          ParseUser.getCurrentUser().saveInBackground(new LoginSaveCallback(this));
      }
  }

  /**
   * Static bridge that lets code outside the class reach the private onSaveFailed, which dismisses
   * the HUD and closes the activity.
   */
  public static void handleSaveError(LoginFragment fragment, ParseException error) {
    fragment.onSaveFailed(error);
  }

  /**
   * Merges the host activity's manifest meta-data with its launch intent extras, extras second, so
   * a key in both takes the extra's value: meta x=a and extra x=b give x=b. It returns an empty
   * bundle when the fragment is detached and nothing else is found.
   */
  private Bundle buildActivityMetaBundle() {
    ActivityInfo activityInfo = null;
    try {
      if(getActivity() != null){
        activityInfo = getActivity().getPackageManager().getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA);
      }

    } catch (PackageManager.NameNotFoundException e) {
      // Logs only when Parse's log level admits errors and the Android tag is enabled at WARN; the
      // bundle then falls back to the extras alone.
      if (Parse.getLogLevel() <= Parse.LOG_LEVEL_ERROR && Log.isLoggable("ParseLoginActivity",
              Log.WARN)) {
        Log.w("ParseLoginActivity", e.getMessage());
      }
    }
    Bundle metaDataBundle = new Bundle();
    if (activityInfo != null && activityInfo.metaData != null) {
      metaDataBundle.putAll(activityInfo.metaData);
    }
    if(getActivity() != null){
      if (getActivity().getIntent().getExtras() != null) {
        metaDataBundle.putAll(getActivity().getIntent().getExtras());
      }
    }
    return metaDataBundle;
  }

  /**
   * The Parse login listener callbacks below are left empty, so these events have no effect here.
   */
  @Override
  public void onSignUpClicked(String username, String password) {
    //Not implemented
  }

    @Override
    public void onLoginSuccess() {
        //Not implemented
    }

    @Override
    public void onLoginHelpClicked() {
        //Not implemented
    }

    @Override
    public void onLoginHelpSuccess() {
        //Not implemented
    }

    @Override
    public void onLoadingStart(boolean loginOrSignup) {
        //Not implemented
    }

    @Override
    public void onLoadingFinish() {
        //Not implemented
    }

    /**
     * The exception is not inspected; a failed save still closes the activity, just like a
     * successful one.
     */
    private void onSaveFailed(ParseException exception) {
        if(progressHud != null){
            progressHud.dismiss();
        }

        closeActivity();
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 10 is the login UI started from the terms dialog; the Facebook login started with this
    // fragment returns through the else branch.
    if(requestCode == 10){
        saveUserConsents();
    }else{
        //If its a login result
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle metaDataBundle = buildActivityMetaBundle();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_authentication, container, false);
    loginButton = v.findViewById(R.id.loginButton);
    facebookLoginButton = v.findViewById(R.id.facebookLoginButton);
    facebookLoginTextView = v.findViewById(R.id.facebookLoginTextView);

      if(getActivity() != null){
          // The extra defaults to false when the host intent does not carry it.
          boolean showConsent = getActivity().getIntent().getBooleanExtra("SHOW_CONSENT", false);

          if(showConsent) {
              facebookLoginTextView.setText(R.string.continue_button);
          }
      }

      // Both buttons show the terms dialog before any login starts.
      facebookLoginButton.setOnClickListener(v1 -> onFacebookClicked(v1));
      loginButton.setOnClickListener(v1 -> onLoginClicked(v1));

    return v;
  }

  private void onFacebookClicked(View view){
    loginWithFacebook();
  }

  private void onLoginClicked(View view){
    startSignInFlow();
  }

  private void loginWithFacebook(){
      final TermsAcceptListener listener = new TermsAcceptListener() {
          @Override
          public void onAccept() {
              // Read when the user agrees, not when the dialog opens.
              boolean showConsent = getActivity() != null && getActivity().getIntent().getBooleanExtra("SHOW_CONSENT", false);

              // This branch needs a ParseUser already signed in, since getCurrentUser is
              // dereferenced without a check; it saves the flags and opens onboarding instead of
              // logging in.
              if(showConsent){
                  ParseUser.getCurrentUser().put("emailConsent", true);
                  ParseUser.getCurrentUser().put("privacyConsent", true);
                  ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                      public void done(ParseException e) {
                          if (e != null) {
                              e.printStackTrace();
                          }
                          // The activity is closed even when the save failed; the attach check
                          // comes first because startActivity needs an attached fragment.
                          if (getActivity() == null) {
                              return;
                          }

                          closeActivity();

                          Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
                          startActivity(intent);
                      }
                  });
              }
              else{
                  //Open the facebook Intent
                  List<String> permissions = Arrays.asList(getResources().getStringArray(R.array.facebookpermissions));
                  // Passing the fragment sends the login result to this fragment's
                  // onActivityResult.
                  ParseFacebookUtils.logInWithReadPermissionsInBackground(LoginFragment.this, permissions, new LogInCallback() {

                      @Override
                      public void done(ParseUser user, ParseException err) {
                          // Three outcomes: an error shows a dialog, a user continues the setup,
                          // and neither, read as a cancel, only logs.
                          if (err != null) {
                              if(getActivity() != null){
                                  new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                                          .setTitle(getString(R.string.problem_loggin))
                                          .setMessage(err.getLocalizedMessage())
                                          .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                                          .show();
                              }
                          } else if(user != null){
                              if (user.isNew()) {
                                  Log.d("MyApp", "User signed up and logged in through Facebook!");
                              } else {
                                  Log.d("MyApp", "User logged in through Facebook!");
                              }
                              // The profile fetch, which closes the activity, runs only when
                              // authData is present; without it nothing on this path closes the
                              // screen.
                              if(ParseUser.getCurrentUser().get("authData") != null){
                                  fetchFacebookProfile();
                              }

                              // Save the new 'owner' to the installation
                              ParseInstallation.getCurrentInstallation().put("owner", ParseUser.getCurrentUser());
                              ParseInstallation.getCurrentInstallation().saveInBackground();

                              // This save and the one in fetchFacebookProfile both run in the
                              // background, so their order is not fixed.
                              ParseUser.getCurrentUser().put("emailConsent", true);
                              ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                  public void done(ParseException e) {
                                      if (e != null) {
                                          e.printStackTrace();
                                      }
                                  }
                              });
                          } else {
                              Log.d("MyApp", "Uh oh. The user cancelled the Facebook login.");
                          }
                      }
                  });
              }
          }
      };

      showTermsDialog(listener);
  }

  /**
   * When the fragment is detached nothing shows and the listener never runs. The Terms button
   * opens the document and the dialog closes without agreeing, so the user must tap the login
   * button again.
   */
  private void showTermsDialog(final TermsAcceptListener listener){
      if(getActivity() != null){
          android.app.AlertDialog.Builder dialogBuilder;

          // The Material alert theme is used on API 21 and above, with the default theme below
          // that.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              dialogBuilder = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
          }else{
              dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
          }

          dialogBuilder.setTitle(R.string.terms_conditions)
                  .setMessage(R.string.i_agree_to_terms)
                  .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                          listener.onAccept();
                      }
                  })
                  .setNeutralButton(R.string.terms, new DialogInterface.OnClickListener(){
                      public void onClick(DialogInterface dialog, int which){
                          openTermsPdf();
                      }
                  })
                  .setIcon(android.R.drawable.ic_dialog_alert)
                  .show();
      }
  }

   private void openTermsPdf(){
      if(getActivity() != null){
          // Opens the terms document in a Custom Tab on the host activity.
          new CustomTabsIntent.Builder().build().launchUrl(getActivity(), Uri.parse("https://docs.example/terms.pdf"));
      }
  }

  /**
   * Async task for profile image
   * */
  class ProfileImageTask extends AsyncTask<String, Void, Integer> {
            /**
             * Downloads the image at args[0], re-encodes it as JPEG at quality 100, uploads it as
             * a ParseFile, sets it as the user's image and saves with blocking calls that suit
             * this worker thread. Any exception is logged, and 1 is returned in every case.
             */
            @Override
            protected Integer doInBackground(String... args) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(new URL(args[0])
                            .openConnection().getInputStream());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    ParseFile image = new ParseFile("myImage", byteArray);
                    // A failed file upload is logged, and the code still goes on to set the image
                    // and save the user.
                    try {
                        image.save();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    ParseUser.getCurrentUser().put("image", image);
                    ParseUser.getCurrentUser().save();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }

            /**
             * Runs on the main thread, so closeActivity and the local broadcast happen here. If
             * the profile save already closed the screen, the isFinishing guard makes this
             * closeActivity call do nothing.
             */
            protected void onPostExecute(Integer result) {
                if (getActivity() != null) {
                    closeActivity();

                    Intent intent = new Intent("facebook-profile-saved");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }

            }

        }

  /**
   * Requests the signed-in Facebook user's name, email and picture and copies them onto the
   * ParseUser. A HUD stays up until the user save finishes or the callback throws. The same
   * callback also clears the stored read message ids and records the login time.
   */
  public void fetchFacebookProfile(){
      // The isDestroyed check stops a HUD or request from starting on a torn-down activity.
      if(getActivity() != null && !getActivity().isDestroyed()) {
          KProgressHUD loadingHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).setBackgroundColor(getResources().getColor(R.color.transparent)).show();

          GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
              @Override
              public void onCompleted(JSONObject object, GraphResponse response) {
                  Log.v("LoginActivity", response.toString());
                  try {

                      // Missing fields are skipped, so the user's existing values stay.
                      if (object.has("name")) {
                          ParseUser.getCurrentUser().put("contact_person", object.getString("name"));
                      }
                      if (object.has("email") ) {
                          ParseUser.getCurrentUser().put("email", object.getString("email"));
                      }

                      // The path picture.data.url follows the picture.type(normal) field requested
                      // below. The image task runs alongside the user save and can finish after
                      // it.
                      if (object.has("picture")) {
                          JSONObject picture = object.getJSONObject("picture");
                          JSONObject picture2 = picture.getJSONObject("data");
                          String url = picture2.getString("url");
                          new ProfileImageTask().execute(url);
                      }

                      ParseUser.getCurrentUser().put("available", true);
                      ParseUser.getCurrentUser().put("emailConsent", true);
                      ParseUser.getCurrentUser().put("privacyConsent", true);

                      // The save error is not checked; the broadcast, onboarding and close happen
                      // either way.
                      ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                          public void done(ParseException e) {
                              if (getActivity() != null) {
                                  Intent intent = new Intent("facebook-profile-saved");
                                  LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                              }

                              if (getActivity() != null) {
                                  boolean showConsent = getActivity().getIntent().getBooleanExtra("SHOW_CONSENT", false);

                                  if (showConsent) {
                                      Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
                                      startActivity(intent);
                                  }
                              }

                              // The HUD is dismissed before closeActivity finishes the activity.
                              loadingHud.dismiss();
                              closeActivity();
                          }
                      });

                      // These preference writes happen right away, before the user save above
                      // completes.
                      if (getActivity() != null) {
                        //Reset read message ids
                        SharedPreferences pref= getActivity().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Only the readmessages key is removed from the shared app preferences.
                        editor.remove("readmessages");
                        editor.apply();

                          //Set last login date
                          SharedPreferences preferences = getActivity().getSharedPreferences("settingspref.freehour", Context.MODE_PRIVATE);
                          SharedPreferences.Editor prefeditor = preferences.edit();

                          // Stored as epoch milliseconds from the device clock.
                          Date today = new Date();
                          prefeditor.putLong("last_login_date", today.getTime());
                          prefeditor.apply();
                      }

                  } catch (Exception e) {
                      // After an exception the HUD is dismissed but closeActivity is not called,
                      // so the login screen stays open.
                      e.printStackTrace();
                      loadingHud.dismiss();
                  }

              }
          });
          Bundle params = new Bundle();
          // picture.type(normal) makes the response nest the image address under picture.data.url,
          // which the callback reads.
          params.putString("fields", "name,email,picture.type(normal)");
          request.setParameters(params);
          request.executeAsync();
      }
  }
}
