/*
 * Runs code that needs a set of Assent permissions. If all are already granted, granted(true) is
 * called at once. Otherwise they are requested, and the result goes to granted(true) or denied.
 */
package com.common.beat.ext

import android.app.Activity
import com.afollestad.assent.AssentResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.assent.rationale.RationaleHandler

fun Activity.runWithPermissions(vararg permissions: Permission,
                                requestCode: Int = 40,
                                rationaleHandler: RationaleHandler? = null,
                                granted: (Boolean) -> Unit, denied: (AssentResult) -> Unit) {
    if (isAllGranted(*permissions)) {
        granted(true)
    } else {
        askForPermissions(*permissions, requestCode = requestCode, rationaleHandler = rationaleHandler) { resultSet ->
            if (resultSet.isAllGranted(*permissions)) {
                granted(true)
            } else {
                // Only reached when at least one permission is still missing. The full result set
                // is passed so the caller can inspect each permission.
                denied(resultSet)
            }
        }
    }
}
