/*
 * Drives a looping four-step beat with ExoPlayer instances that each hold one short asset sound.
 * preparePlayers loads the type and weight sounds through loadSource, which starts them muted.
 * play then runs a coroutine loop that reports the current step to the caller and unmutes and
 * restarts one player per step. The mode and position fields are read on every pass, so changing
 * them alters the next beats without restarting the loop. pause and release stop the loop through
 * playJob before silencing or releasing the players, while a separate player handles single-file
 * playback with a repeat mode.
 */
package com.common.beat.ui.main.viewmodel

import android.net.Uri
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.beat.common.AppContextHolder
import com.common.beat.R
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.ui.main.model.Sub2Model
import com.common.beat.helper.purchase.PurchaseHelper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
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
     * getExternalFilesDir can return null when external storage is unavailable, so this path is
     * nullable.
     */
    private val baseFilePath by lazy {
        AppContextHolder.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath
    }

    /**
     * Used only by loadWithRepeat here; the beat loop uses the five players below.
     */
    val player by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }

    val weightPlayer by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }

    val type1Player by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }

    val type2Player by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }

    val type3Player by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }

    val type4Player by lazy {
        SimpleExoPlayer.Builder(AppContextHolder.context).build()
    }
    /**
     * Only the first entry is built with true; the other two start as false.
     */
    val sub2Data by lazy {
        mutableListOf(
            Sub2Model(R.drawable.ic_main_rhythm_style_selected, R.drawable.ic_main_rhythm_style_dark_selected,true),
            Sub2Model(R.drawable.ic_main_tone_style, R.drawable.ic_main_tone_style_dark, false),
            Sub2Model(R.drawable.ic_main_dark_style, R.drawable.ic_main_dark_style_dark, false)
        )
    }

    /**
     * Builds a one-item ConcatenatingMediaSource from the URI, replaces whatever the player held,
     * and rewinds to the start; it does not start playback itself.
     */
    fun loadWithRepeat(filePath: String, repeatMode:Int?) {
        val dataSourceFactory = DefaultDataSourceFactory(
            AppContextHolder.context,
            Util.getUserAgent(
                AppContextHolder.context,
                AppContextHolder.context.getString(R.string.app_name)
            )
        )
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.Builder().setUri(Uri.parse(filePath)).build())
        val finalSource = ConcatenatingMediaSource().apply {
            addMediaSource(mediaSource)
        }
        player.setMediaSource(finalSource)
        player.prepare()
        player.seekTo(0, 0L)
        // repeat mode 2 (repeat all) when none is given
        player.setRepeatMode(repeatMode?:Player.REPEAT_MODE_ALL)
    }
    val soundList by lazy {
        mutableListOf(
            "asset:///sound1.mp3",
            "asset:///sound2.mp3",
            "asset:///sound3.mp3"
        )
    }
    /**
     * Pairs a drawable with a string per entry; only the first entry uses the selected drawable.
     */
    val sub3Data by lazy {
        mutableListOf(
            R.drawable.ic_main_subdivison1_selected to R.string.sub_3_1,
            R.drawable.ic_main_subdivison2 to R.string.sub_3_2,
            R.drawable.ic_main_subdivison3 to R.string.sub_3_3


        )
    }
    /**
     * Holds the running beat loop; play, pause and release each cancel it.
     */
    private var playJob: Job? = null

    /**
     * Synchronized on this view model, so calls loading different players run one at a time.
     */
    @Synchronized
    fun loadSource(filePath: String, player: SimpleExoPlayer) {
        val dataSourceFactory = DefaultDataSourceFactory(
            AppContextHolder.context,
            Util.getUserAgent(
                AppContextHolder.context,
                AppContextHolder.context.getString(R.string.app_name)
            )
        )
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.Builder().setUri(Uri.parse(filePath)).build())
        val finalSource = ConcatenatingMediaSource().apply {
            addMediaSource(mediaSource)
        }
        player.setMediaSource(finalSource)
        player.prepare()
        player.seekTo(0, 0L)
        // repeat mode 0 (off), muted until a beat is played
        player.setRepeatMode(Player.REPEAT_MODE_OFF)
        // The source plays silently from the start; play() later seeks to 0 and sets volume back
        // to 1 for each beat, and with repeat off each hit sounds once.
        player.volume = 0f
        player.playWhenReady = true
    }

    /**
     * Should run before play so that every player the loop restarts already has a source.
     */
    fun preparePlayers() {
        loadSource("asset:///type1.mp3", type1Player)
        loadSource("asset:///type2.mp3", type2Player)
        loadSource("asset:///type3.mp3", type3Player)
        loadSource("asset:///type4.mp3", type4Player)
        loadSource("asset:///weight.mp3", weightPlayer)
    }


    /**
     * Shortens the beat interval by 4 ms per unit; see the delay at the end of the loop in play.
     */
    var position = 0L
    /**
     * Not reset by pause, so a later play resumes from the step where the loop stopped.
     */
    private var step = 0
    fun pause() {
        launchMain {
            playJob?.cancelAndJoin()
            playJob = null
        }
        type2Player.playWhenReady = false
        type3Player.playWhenReady = false
        type1Player.playWhenReady = false
        type4Player.playWhenReady = false
    }

    /**
     * Selects which type player sounds on steps 0, 2 and 3; values other than 1 to 4 leave those
     * steps silent.
     */
    var mode = 1
    private var duration = 1500
    /**
     * block receives the step before it is advanced, on the main thread, ahead of the sound for
     * that step.
     */
    fun play(block: (Int) -> Unit) {
        playJob?.cancel()
        playJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                withContext(Dispatchers.Main) {
                    block(step)
                }
                // The players belong to the main thread, so the sound is played there too.
                withContext(Dispatchers.Main) {
                    // step 1 uses the weight sound, the other steps the sound of the current mode
                    if (step == 1) {
                        weightPlayer.seekTo(0)
                        weightPlayer.volume = 1f
                        weightPlayer.play()
                    } else if (mode == 1) {
                        type1Player.seekTo(0)
                        type1Player.volume = 1f
                        type1Player.play()
                    } else if (mode == 2) {
                        type2Player.seekTo(0)
                        type2Player.volume = 1f
                        type2Player.play()
                    } else if (mode == 3) {
                        type3Player.seekTo(0)
                        type3Player.volume = 1f
                        type3Player.play()
                    } else if (mode == 4) {
                        type4Player.seekTo(0)
                        type4Player.volume = 1f
                        type4Player.play()
                    }
                }
                // Steps run 0, 1, 2, 3 and wrap to 0, so the weight sound falls on every fourth
                // beat.
                step = if (step >= 3) 0 else step + 1
                // With duration 1500 and position 0 the wait is 1415 ms; position 100 gives 1500 -
                // 400 - 85 = 1015 ms, and a result of zero or below makes delay return at once.
                delay(duration - position * 4L - 85L)

            }
        }
        playJob?.start()
    }

    fun addBoolListener(listener:(Boolean)->Unit){
        // Each change of the purchase state is forwarded to listener with its current value.
        PurchaseHelper.instance().getState().addCallback(PeekCallback<Boolean>(listener))
    }

    /**
     * Adapts a plain Boolean lambda to Observable.Callback by reading the changed observable with
     * peek.
     */
    class PeekCallback<T>(private val block:(Boolean)->Unit):Observable.Callback<Boolean>{
        override fun onChanged(value: Observable<Boolean>) {
            block(value.peek())
        }
    }
    fun release() {
        launchMain {
            // cancelAndJoin waits for the loop to end, so no loop iteration touches a player after
            // the release calls below.
            playJob?.cancelAndJoin()
            playJob = null
            type1Player.release()
            type2Player.release()
            type3Player.release()
            type4Player.release()
            weightPlayer.release()
        }
    }

    /**
     * Created without an initial value, so its value stays null until one is set or posted.
     */
    val showId by lazy {
        MutableLiveData<Int>()
    }


}
