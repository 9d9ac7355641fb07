/*
 * Lets a fragment run an action only when a permission is already granted. Otherwise it asks the
 * system for permissions under a fixed request code.
 */
package app.date

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.checkPermission(
    permission: String,
    requested: Array<String>?,
    actionToPerform: () -> Unit
) {
    // A fragment with no context does nothing: no request is made and the action does not run.
    context?.apply {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            // When requested is null, only the checked permission is requested. The action is not
            // run from this branch, even after the user grants the permission.
            requestPermissions(requested ?: arrayOf(permission), permissionRequestCode())

        } else {
            actionToPerform.invoke()
        }
    }

}

fun Fragment.permissionRequestCode(): Int {
    return 100
}
