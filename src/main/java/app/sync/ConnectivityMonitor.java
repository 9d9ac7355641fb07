package app.sync;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, which server config compares against to switch features on.
 */
public class ConnectivityMonitor {

    private final Context context;

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
