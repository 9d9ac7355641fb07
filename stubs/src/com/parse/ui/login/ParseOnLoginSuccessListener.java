// Stand-in for ParseUI-Android's login module (not served by any registry): told when a user has logged in or signed up.
package com.parse.ui.login;

public interface ParseOnLoginSuccessListener {
    void onLoginSuccess();
}
