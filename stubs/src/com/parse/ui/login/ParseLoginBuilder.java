// Stand-in for ParseUI-Android's login module (not served by any registry): builds the Intent that opens the login screen.
package com.parse.ui.login;

import android.content.Context;
import android.content.Intent;

/** Start the Intent from build() with startActivityForResult: the result is RESULT_OK once a user is logged in. */
public class ParseLoginBuilder {

    private final Context context;

    public ParseLoginBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        // Unlike ParseUI, no config extras.
        return new Intent(context, ParseLoginActivity.class);
    }
}
