/*
 * Factory methods for the navigation actions. Onboarding runs sub1, sub2, guide3 and then sub3,
 * which leads to privacy or main; home leads to play game. Each method returns an
 * ActionOnlyNavDirections that carries just the action id and no arguments. NavController.navigate
 * looks that id up from the current destination and throws IllegalArgumentException if the
 * destination has no such action.
 */
package com.common.beat.ui.main.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.common.beat.R

// The navigation graph's actions, one class per source destination, as Safe Args names them.

class Sub1FragmentDirections private constructor() {
    companion object {
        fun actionFragmentSub1ToFragmentSub2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_sub1_to_fragment_sub2)
    }
}

class Sub2FragmentDirections private constructor() {
    companion object {
        fun actionFragmentSub2ToFragmentGuide3(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_sub2_to_fragment_guide3)
    }
}

class Guide3FragmentDirections private constructor() {
    companion object {
        fun actionFragmentGuide3ToFragmentSub3(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_guide3_to_fragment_sub3)
    }
}

class Sub3FragmentDirections private constructor() {
    companion object {
        fun actionFragmentSub3ToFragmentPrivacy(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_sub3_to_fragment_privacy)

        fun actionFragmentSub3ToFragmentMain(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_sub3_to_fragment_main)
    }
}

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionFragmentHomeToFragmentPlayGame(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_home_to_fragment_play_game)

        fun actionFragmentMainToFragmentSub3(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_main_to_fragment_sub3)
    }
}
