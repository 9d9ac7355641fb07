/*
 * Screen where the user types an email address to invite or add a friend, as the view half of a
 * presenter pair. onCreate builds InvitePresenterImpl with this activity as its InviteView and
 * with options derived from connectivity. onResume starts the presenter, and the invite button
 * calls presenter.invite. The presenter reads the address through getEmail and reports results
 * through the show methods, each a dialog, and through dismiss.
 */
package com.raldalix.freehour.profile.invitebyemail;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.raldalix.freehour.R;

import app.util.NetworkUtils;

import invite.InviteOptions;
import invite.InvitePresenter;
import invite.InvitePresenterImpl;
import invite.InviteView;

public class InviteEmailActivity extends AppCompatActivity implements InviteView {

    private InvitePresenter presenter;
    private EditText emailField;
    private Button inviteButton;
    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_email);

        // Marked rate limited when the device has no network connection at creation; it is not
        // rechecked later.
        boolean isRateLimited = !NetworkUtils.isNetworkConnected(this);

        this.presenter = new InvitePresenterImpl(this, new InviteOptions(isRateLimited));

        emailField = findViewById(R.id.editTextEmail);
        inviteButton = findViewById(R.id.buttonInvite);
        inviteButton.setOnClickListener(inviteClickListener);
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(closeClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including returns from other screens, not only once after creation.
        presenter.start();
    }

    private View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.invite();
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public String getEmail() {
        // Returns the raw field text; validation is left to the presenter, which reports a bad
        // address via showInvalidEmail.
        return emailField.getText().toString();
    }

    @Override
    public void showError(final String message) {
        showDialog(getString(R.string.error), message);
    }

    @Override
    public void showUserNotFound() {
        showDialog(getString(R.string.doesnt_have_freehour), null);
    }

    @Override
    public void showCannotAddSelf() {
        showDialog(getString(R.string.cannot_add_self), null);
    }

    @Override
    public void showFriendAlreadyAdded() {
        showDialog(getString(R.string.friend_already_added), null);
    }

    @Override
    public void showInvalidEmail() {
        showDialog(getString(R.string.invalid_email), getString(R.string.enter_valid_email));
    }

    /**
     * Unlike the error dialogs, OK here calls the presenter back, so it decides what follows a
     * sent invite.
     */
    @Override
    public void showInviteSent() {
        AlertDialog.Builder builder;
        // Uses the Material alert theme on Lollipop and newer, and the default dialog theme before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(R.string.invite_sent)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onInviteSentConfirmed();
                    }
                });

        builder.show();

    }

    /**
     * Shared by the error methods. A null message gives a title-only dialog, and OK simply closes
     * it.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);

        builder.setTitle(title).setPositiveButton(android.R.string.ok, null).setIcon(android.R.drawable.ic_dialog_alert);

        if (message != null)
            builder.setMessage(message);

        // Skips showing when the activity is finishing, because a dialog needs a live activity
        // window.
        if (!isFinishing())
            builder.show();
    }

    /**
     * Lets the presenter close the screen.
     */
    @Override
    public void dismiss() {
        finish();

    }
}
