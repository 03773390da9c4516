package com.common.beat.ui.main.viewmodel

import android.net.Uri
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import c.f.b.b.a2.h0
import c.f.b.b.a2.p
import c.f.b.b.e2.q
import c.f.b.b.f2.g0
import c.f.b.b.n1
import c.f.b.b.s0
import com.common.beat.R
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.ui.main.model.Sub2Model
import common.lib.base.AppContextHolder
import common.lib.base.util.helper.PurchaseHelper
import common.lib.base.util.observable.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {
    /**
     * This is null when external storage is not available.
     */
    private val baseFilePath by lazy {
        AppContextHolder.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath
    }

    /**
     * Each lazy property builds its own instance on first access.
     */
    val player by lazy {
        n1.b_2(AppContextHolder.context).u()
    }

    val weightPlayer by lazy {
        n1.b_2(AppContextHolder.context).u()
    }

    val type1Player by lazy {
        n1.b_2(AppContextHolder.context).u()
    }

    val type2Player by lazy {
        n1.b_2(AppContextHolder.context).u()
    }

    val type3Player by lazy {
        n1.b_2(AppContextHolder.context).u()
    }

    val type4Player by lazy {
        n1.b_2(AppContextHolder.context).u()
    }
    val sub2Data by lazy {
        mutableListOf(
            Sub2Model(R.drawable.ic_main_rhythm_style_selected, R.drawable.ic_main_rhythm_style_dark_selected,true),
            Sub2Model(R.drawable.ic_main_tone_style, R.drawable.ic_main_tone_style_dark, false),
            Sub2Model(R.drawable.ic_main_dark_style, R.drawable.ic_main_dark_style_dark, false)
        )
    }

    fun loadWithRepeat(filePath: String, repeatMode:Int?) {
        val dataSourceFactory = q(
            AppContextHolder.context,
            g0.b0(
                AppContextHolder.context,
                AppContextHolder.context.getString(R.string.app_name)
            )
        )
        val mediaSource =
            h0.b_2(dataSourceFactory)
                .a(s0.b_2().e(Uri.parse(filePath)).a())
        val finalSource = p().apply {
            K(mediaSource)
        }
        player.R0(finalSource)
        player.d()
        player.g(0, 0L)
        // repeat mode 2 (repeat all) when none is given
        player.F(repeatMode?:2)
    }
    val soundList by lazy {
        mutableListOf(
            "asset:///sound1.mp3",
            "asset:///sound2.mp3",
            "asset:///sound3.mp3"
        )
    }
    val sub3Data by lazy {
        mutableListOf(
            R.drawable.ic_main_subdivison1_selected to R.drawable.ic_main_subdivison1_light_sel,
            R.drawable.ic_main_subdivison2 to R.drawable.ic_main_subdivison2_light,
            R.drawable.ic_main_subdivison3 to R.drawable.ic_main_subdivison3_light


        )
    }
    private var playJob: Job? = null

    /**
     * Synchronized on the view model, so concurrent calls set up one player at a time.
     */
    @Synchronized
    fun loadSource(filePath: String, player: n1) {
        val dataSourceFactory = q(
            AppContextHolder.context,
            g0.b0(
                AppContextHolder.context,
                AppContextHolder.context.getString(R.string.app_name)
            )
        )
        val mediaSource =
            h0.b_2(dataSourceFactory)
                .a(s0.b_2().e(Uri.parse(filePath)).a())
        val finalSource = p().apply {
            K(mediaSource)
        }
        player.R0(finalSource)
        player.d()
        player.g(0, 0L)
        // repeat mode 0 (off), muted until a beat is played
        player.F(0)
        player.V0(0f)
        player.y(true)
    }

    /**
     * play uses these same players, so each one needs its source loaded here first.
     */
    fun preparePlayers() {
        loadSource("asset:///type1.mp3", type1Player)
        loadSource("asset:///type2.mp3", type2Player)
        loadSource("asset:///type3.mp3", type3Player)
        loadSource("asset:///type4.mp3", type4Player)
        loadSource("asset:///weight.mp3", weightPlayer)
    }


    var position = 0L
    private var step = 0
    fun pause() {
        launchUI {
            playJob?.cancelAndJoin()
            playJob = null
        }
        type2Player.y(false)
        type3Player.y(false)
        type1Player.y(false)
        type4Player.y(false)
    }

    var mode = 1
    private var duration = 1500
    fun play(block: (Int) -> Unit) {
        playJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // The callback gets the step before it advances. The loop waits for the callback
                // to return on the main thread before it plays the sound.
                withContext(Dispatchers.Main) {
                    block(step)
                }
                // step 1 uses the weight sound, the other steps the sound of the current mode
                if (step == 1) {
                    weightPlayer.Y(0)
                    weightPlayer.V0(1f)
                    weightPlayer.X()
                } else if (mode == 1) {
                    type1Player.Y(0)
                    type1Player.V0(1f)
                    type1Player.X()
                } else if (mode == 2) {
                    type2Player.Y(0)
                    type2Player.V0(1f)
                    type2Player.X()
                } else if (mode == 3) {
                    type3Player.Y(0)
                    type3Player.V0(1f)
                    type3Player.X()
                } else if (mode == 4) {
                    type4Player.Y(0)
                    type4Player.V0(1f)
                    type4Player.X()
                }
                // The step counter cycles 0, 1, 2, 3, 0, so there are four steps per bar and step
                // 1 comes once per bar.
                step = if (step >= 3) 0 else step + 1
                // Each step waits duration - position * 4 - 85 ms. With position 0 that is 1500 -
                // 85 = 1415 ms, and with position 100 it is 1500 - 400 - 85 = 1015 ms. From
                // position 354 upward the value is zero or negative, and delay then returns at
                // once.
                delay(duration - position * 4L - 85L)

            }
        }
        playJob?.start()
    }

    fun addBoolListener(boolAlias:(Boolean)->Unit){
        PurchaseHelper.getInstance().getState().addCallback(PeekCallback<Boolean>(boolAlias))
    }

    class PeekCallback<T>(private val block:(Boolean)->Unit):Observable.Callback<Boolean>{
        /**
         * This passes the current value on every change.
         */
        override fun onChanged(value: Observable<Boolean>) {
            block(value.peek())
        }
    }
    fun release() {
        launchUI {
            // cancelAndJoin waits for the loop to end, so no loop iteration touches a player after
            // the N0 calls below.
            playJob?.cancelAndJoin()
            playJob = null
            type1Player.N0()
            type2Player.N0()
            type3Player.N0()
            type4Player.N0()
            weightPlayer.N0()
        }
    }

    val showId by lazy {
        MutableLiveData<Int>()
    }


}
