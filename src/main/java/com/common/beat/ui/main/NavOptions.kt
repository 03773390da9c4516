/*
 * Two shared navigation option sets with identical slide animations. clearCatchOptions also
 * launches single-top and pops the back stack up to mainFragment.
 */
package com.common.beat.ui.main

import androidx.navigation.navOptions
import com.common.beat.R

val clearCatchOptions = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
    launchSingleTop = true
    popUpTo = R.id.mainFragment
}

val options = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
}
