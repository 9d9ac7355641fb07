package invite;

/** How the invite screen was opened: offline, no lookup can be made. */
public class InviteOptions {
    public final boolean isRateLimited;

    public InviteOptions(boolean isRateLimited) {
        this.isRateLimited = isRateLimited;
    }
}
