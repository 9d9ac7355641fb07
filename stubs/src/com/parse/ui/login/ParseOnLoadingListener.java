// Stand-in for ParseUI-Android's login module (not served by any registry): told when a login or sign-up request starts and ends.
package com.parse.ui.login;

public interface ParseOnLoadingListener {
    /** @param loginOrSignup true for a login request, false for a sign-up request */
    void onLoadingStart(boolean loginOrSignup);

    void onLoadingFinish();
}
