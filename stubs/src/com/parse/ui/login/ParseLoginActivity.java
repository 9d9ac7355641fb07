// Stand-in for ParseUI-Android's login module (not served by any registry): an email/password login and sign-up screen.
package com.parse.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Logs in with {@code ParseUser.logInInBackground(email, password)} or signs up a new ParseUser whose username and
 * email are the email given. On success it finishes with RESULT_OK (ParseUser.getCurrentUser() is then the user);
 * on failure it shows the error and stays. Back finishes with RESULT_CANCELED.
 */
public class ParseLoginActivity extends Activity implements ParseOnLoadingListener, ParseOnLoginSuccessListener {

    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;
    private Button signUpButton;
    private TextView errorText;
    private KProgressHUD progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);

        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(emailField, matchWidth());

        passwordField = new EditText(this);
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(passwordField, matchWidth());

        errorText = new TextView(this);
        errorText.setTextColor(Color.RED);
        errorText.setVisibility(View.GONE);
        form.addView(errorText, matchWidth());

        loginButton = new Button(this);
        loginButton.setText("Log in");
        loginButton.setOnClickListener(v -> logIn());
        form.addView(loginButton, matchWidth());

        signUpButton = new Button(this);
        signUpButton.setText("Sign up");
        signUpButton.setOnClickListener(v -> signUp());
        form.addView(signUpButton, matchWidth());

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void logIn() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (!checkInput(email, password)) return;

        onLoadingStart(true);
        ParseUser.logInInBackground(email, password, (user, e) -> {
            onLoadingFinish();
            if (e != null || user == null) {
                showError(e != null ? e.getMessage() : "Login failed");
            } else {
                onLoginSuccess();
            }
        });
    }

    private void signUp() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (!checkInput(email, password)) return;

        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        onLoadingStart(false);
        user.signUpInBackground((ParseException e) -> {
            onLoadingFinish();
            if (e != null) {
                showError(e.getMessage());
            } else {
                onLoginSuccess();
            }
        });
    }

    private boolean checkInput(String email, String password) {
        if (email.isEmpty()) {
            showError("Enter your email address");
            return false;
        }
        if (password.isEmpty()) {
            showError("Enter your password");
            return false;
        }
        errorText.setVisibility(View.GONE);
        return true;
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStart(boolean loginOrSignup) {
        loginButton.setEnabled(false);
        signUpButton.setEnabled(false);
        progress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(loginOrSignup ? "Logging in…" : "Signing up…")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onLoadingFinish() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        loginButton.setEnabled(true);
        signUpButton.setEnabled(true);
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
