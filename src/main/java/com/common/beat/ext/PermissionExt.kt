package com.common.beat.ext

import android.app.Activity
import com.afollestad.assent.AssentResult
import com.afollestad.assent.Permission
import com.afollestad.assent.a

fun Activity.runWithPermissions(vararg permissions: Permission,
                                requestCode: Int = 40,
                                rationaleHandler: c.a.a.f.a? = null,
                                granted: (Boolean) -> Unit, denied: (AssentResult) -> Unit) {
    // granted is only ever passed true, whether the permissions were already held or granted after
    // the request; denied receives the whole result set.
    if (c.a.a.a(this, *permissions)) {
        granted(true)
    } else {
        a(*permissions, requestCode = requestCode, rationaleHandler = rationaleHandler) { resultSet ->
            if (resultSet.b(*permissions)) {
                granted(true)
            } else {
                denied(resultSet)
            }
        }
    }
}
