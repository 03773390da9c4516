/*
 * Draws one sound tile and records its selection in the adapter's shared map. The tile then shows
 * the selected or the unselected image, depending on what that map holds for its position.
 */
package com.common.beat.ui.main.adapter

import android.content.Context
import android.util.SparseBooleanArray
import androidx.recyclerview.widget.RecyclerView
import com.common.beat.databinding.ItemSoundBinding
import com.common.beat.ui.main.model.Sub2Model
import com.common.beat.ext.Absent
import com.common.beat.ext.Outcome
import com.common.beat.ext.Present
import core.shared.app.util.ImageLoader

class Sub2Holder(
    private val dataBind: ItemSoundBinding
) : RecyclerView.ViewHolder(dataBind.root) {

    fun bind(context: Context, model: Sub2Model, map: SparseBooleanArray, position: Int) {
        // The key is the image view's tag when one is set, otherwise the adapter position; a tag
        // that is not an Int makes the cast below throw.
        val tag = dataBind.ivImage.tag ?: position
        val index = tag as Int
        // Remember or forget the selection state for this item
        val selectResult: Outcome<Unit> = if (model.isSelect) {
            map.put(index, true)
            Present(Unit)
        } else {
            Absent
        }
        when (selectResult) {
            is Present -> selectResult.value
            Absent -> map.delete(index)
        }
        // Selected items show the "ids" image, the others the "idn" image
        val imageResult: Outcome<Unit> = if (map.get(position, false)) {
            ImageLoader.load(context, model.ids, dataBind.ivImage)
            Present(Unit)
        } else {
            Absent
        }
        when (imageResult) {
            is Present -> imageResult.value
            Absent -> ImageLoader.load(context, model.idn, dataBind.ivImage)
        }
    }
}
