/*
 * Starts the process by storing the application context and then starting Koin with every module.
 * It then lets a system property replace the deep-link service address before it creates the
 * Branch instance.
 */
package com.common.beat

import android.app.Application
import app.beat.common.AppContextHolder
import com.common.beat.di.allModules
import io.branch.referral.Branch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // This comes first so that code run from here on can read AppContextHolder.
        AppContextHolder.context = this
        startKoin {
            androidContext(this@App)
            modules(allModules)
        }
        // The deep-link service's address may be set for a run (system property beat.branch.api);
        // without it the SDK keeps its own.
        System.getProperty("beat.branch.api")?.let { Branch.setAPIUrl(it) }
        Branch.getAutoInstance(this)
    }
}
