/*
 * Routes a Parse save result to the login fragment's static error handler; on success Parse passes
 * a null exception.
 */
package app.login;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class LoginSaveCallback implements SaveCallback {
  public final LoginFragment fragment;

  public LoginSaveCallback(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void done(ParseException parseException) {
    LoginFragment.handleSaveError(fragment, parseException);
  }
}
