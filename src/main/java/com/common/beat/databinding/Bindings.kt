/*
 * Binding classes that the base activity and fragment build by reflection. Each constructor looks
 * up its views under root once, so a binding must be made after its layout is inflated. Screen
 * bindings wrap a view that was already inflated through bind. Item bindings inflate their own
 * layout through inflate.
 */
package com.common.beat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.common.beat.R
import com.common.beat.ui.main.adapter.Sub2Adapter
import com.common.beat.ui.main.model.Sub2Model
import com.common.beat.widget.ArcSeekBar
import com.common.beat.widget.AutoScrollRecyclerView
import com.common.beat.widget.CircleProgress
import com.google.android.exoplayer2.ui.PlayerView
import com.youth.banner.Banner

// View bindings of the app's layouts: a field for each view the code reads, named after its id.

class ActivityMainBinding(val root: View) {
    companion object {
        @JvmStatic fun bind(view: View) = ActivityMainBinding(view)
    }
}

class FragmentGameBinding(val root: View) {
    /**
     * Lookups happen at bind time. If the layout lacks the id, findViewById returns null, and
     * assigning that to a non-null View throws NullPointerException at once.
     */
    val ctTab: View = root.findViewById(R.id.ct_tab)
    val ctMore: View = root.findViewById(R.id.ct_more)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentGameBinding(view)
    }
}

class FragmentGuide3Binding(val root: View) {
    val ivNext: View = root.findViewById(R.id.iv_next)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentGuide3Binding(view)
    }
}

class FragmentHomeBinding(val root: View) {
    val ctGame: View = root.findViewById(R.id.ct_game)
    val ctTap: View = root.findViewById(R.id.ct_tap)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentHomeBinding(view)
    }
}

class FragmentMainBinding(val root: View) {
    val l: View = root.findViewById(R.id.l)
    val v: View = root.findViewById(R.id.v)
    /**
     * Typed fields are also cast at bind time, so a view of another class under that id throws
     * ClassCastException.
     */
    val q: TextView = root.findViewById(R.id.q)
    val r: TextView = root.findViewById(R.id.r)
    val m: ArcSeekBar = root.findViewById(R.id.m)
    val f: View = root.findViewById(R.id.f)
    val g: View = root.findViewById(R.id.g)
    val h: View = root.findViewById(R.id.h)
    val i: View = root.findViewById(R.id.i)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentMainBinding(view)
    }
}

class FragmentPlayGameBinding(val root: View) {
    val tvClick: View = root.findViewById(R.id.tv_click)
    val webView: WebView = root.findViewById(R.id.web_view)
    val progress: CircleProgress = root.findViewById(R.id.progress)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentPlayGameBinding(view)
    }
}

class FragmentPrivacyBinding(val root: View) {
    val ivBack: View = root.findViewById(R.id.iv_back)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentPrivacyBinding(view)
    }
}

class FragmentSub1Binding(val root: View) {
    val playerView: PlayerView = root.findViewById(R.id.player_view)
    val tvNext: View = root.findViewById(R.id.tv_next)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentSub1Binding(view)
    }
}

class FragmentSub2Binding(val root: View) {
    /**
     * Only the Banner class is checked; its type arguments are not checked at runtime.
     */
    val banner: Banner<Sub2Model, Sub2Adapter> = root.findViewById(R.id.banner)
    val tvNext: View = root.findViewById(R.id.tv_next)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentSub2Binding(view)
    }
}

class FragmentSub3Binding(val root: View) {
    val playerView: PlayerView = root.findViewById(R.id.player_view)
    val cardList: AutoScrollRecyclerView = root.findViewById(R.id.card_list)
    val tvOr: View = root.findViewById(R.id.tv_or)
    val btSub: View = root.findViewById(R.id.bt_sub)
    val tvPrivacy: View = root.findViewById(R.id.tv_privacy)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentSub3Binding(view)
    }
}

class ItemSoundBinding(val root: View) {
    val ivImage: ImageView = root.findViewById(R.id.iv_image)

    companion object {
        // With attachToParent true, inflate returns the parent, so root would be the parent and
        // every lookup would search all of it; passing false makes root the item view itself.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSoundBinding(inflater.inflate(R.layout.item_sound, parent, attachToParent))
    }
}

class ItemSub3Binding(val root: View) {
    val tvMsg: TextView = root.findViewById(R.id.tv_msg)
    val ivLogo: ImageView = root.findViewById(R.id.iv_logo)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSub3Binding(inflater.inflate(R.layout.item_sub3, parent, attachToParent))
    }
}
