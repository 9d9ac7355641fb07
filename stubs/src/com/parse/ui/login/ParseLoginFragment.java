// Stand-in for ParseUI-Android's login module (not served by any registry): holds the login form's listener type.
package com.parse.ui.login;

/**
 * Only the nested listener is used by the app (LoginFragment implements it). In this stand-in the login form
 * itself is {@link ParseLoginActivity}, which the app opens through {@link ParseLoginBuilder}.
 */
public final class ParseLoginFragment {

    /**
     * Cannot be created here, unlike ParseUI's Fragment.
     */
    private ParseLoginFragment() {
    }

    /** Told about the form's secondary actions. */
    public interface ParseLoginFragmentListener {
        void onSignUpClicked(String username, String password);

        void onLoginHelpClicked();
    }
}
