// Stand-in for ParseUI-Android's login module (not served by any registry): holds the login-help listener type.
package com.parse.ui.login;

/** Only the nested listener is used by the app (LoginFragment implements it); nothing in the app opens a help screen. */
public final class ParseLoginHelpFragment {

    private ParseLoginHelpFragment() {
    }

    /** Told when a login-help request (password reset) has gone through. */
    public interface ParseOnLoginHelpSuccessListener {
        void onLoginHelpSuccess();
    }
}
