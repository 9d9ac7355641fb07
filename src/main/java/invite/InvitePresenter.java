/*
 * Steps of the invite screen's presenter: start, invite, and confirming a sent invite.
 */
package invite;

public interface InvitePresenter {
    void start();

    void invite();

    void onInviteSentConfirmed();
}
