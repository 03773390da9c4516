/*
 * Declares Koin modules, collected in allModules; only viewModelModule defines anything, a factory
 * giving a new MainViewModel per request.
 */
package com.common.beat.di

import com.common.beat.ui.main.viewmodel.MainViewModel
import org.koin.dsl.module

val viewModelModule = module {
    factory {
        MainViewModel()
    }
}

val reposModule = module {
}

val remoteModule = module {
}

val localModule = module {
}

val allModules = listOf(viewModelModule, localModule, reposModule, remoteModule)
