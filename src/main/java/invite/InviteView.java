package invite;

/** The invite-by-email screen as its presenter drives it. */
public interface InviteView {
    String getEmail();

    void showError(String message);

    void showUserNotFound();

    void showCannotAddSelf();

    void showFriendAlreadyAdded();

    void showInvalidEmail();

    void showInviteSent();

    void dismiss();
}
