/*
 * Feeds a RecyclerView that appears endless: it reports Int.MAX_VALUE items and maps each position
 * back onto a list of image and text resource pairs.
 */
package com.common.beat.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.beat.databinding.ItemSub3Binding

class Sub3Adapter(data: MutableList<Pair<Int, Int>>) :
    RecyclerView.Adapter<Sub3Holder>() {

    private val pairs = data

    lateinit var context: Context

    override fun onBindViewHolder(holder: Sub3Holder, position: Int) {
        // Endless list: positions wrap around the data, shifted by one
        val index = (position + 1) % pairs.size
        holder.bind(context, pairs[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Sub3Holder {
        context = parent.context
        return Sub3Holder(ItemSub3Binding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount() = Int.MAX_VALUE
}
