/*
 * Backs a banner carousel of Sub2Model items. Each bind is handed to Sub2Holder with the adapter's
 * context and one shared selection map.
 */
package com.common.beat.ui.main.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.common.beat.databinding.ItemSoundBinding
import com.common.beat.ui.main.model.Sub2Model
import com.youth.banner.adapter.BannerAdapter

class Sub2Adapter(data: MutableList<Sub2Model>) :
    BannerAdapter<Sub2Model, Sub2Holder>(data) {

    /**
     * Assigned in onCreateHolder, which runs before any bind, so onBindView can rely on it.
     */
    lateinit var context: Context

    private val models = data

    /**
     * Every holder shares this map, so selection marks persist when views are recycled.
     */
    private val selectedMap = SparseBooleanArray()

    override fun onBindView(holder: Sub2Holder?, data: Sub2Model?, position: Int, size: Int) {
        holder?.bind(context, data!!, selectedMap, position)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): Sub2Holder {
        context = parent!!.context
        return Sub2Holder(ItemSoundBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
