/*
 * Starts this package's activities by class name, using the stored application context.
 */
package core.base.app.internal.manager;

import android.content.Context;
import android.content.Intent;

import app.beat.common.AppContextHolder;

/**
 * Opens this app's activities by their manifest name.
 */
public final class Navigator {
    private static final Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    /** name is relative to the app's package, as in the manifest, e.g. ".activity.main.Main". */
    public void openActivity(String name) {
        Context context = AppContextHolder.INSTANCE.getContext();
        // The package name is prefixed as it is, so name must begin with a dot to form a full
        // class name.
        Intent intent = new Intent().setClassName(context, context.getPackageName() + name);
        // Needed because the context is not an Activity; without this flag, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
