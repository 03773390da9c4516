/*
 * Fills one row from a resource pair: the second value is looked up as a string resource for the
 * message, and the first is handed to ImageLoader for the logo.
 */
package com.common.beat.ui.main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.common.beat.databinding.ItemSub3Binding
import core.shared.app.util.ImageLoader

class Sub3Holder(
    private val dataBind: ItemSub3Binding
) : RecyclerView.ViewHolder(dataBind.root) {

    fun bind(context: Context, pair: Pair<Int, Int>) {
        dataBind.tvMsg.text = context.resources.getString(pair.second)
        ImageLoader.load(context, pair.first, dataBind.ivLogo)
    }
}
