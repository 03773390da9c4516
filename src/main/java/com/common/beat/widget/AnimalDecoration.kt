/*
 * Gives each RecyclerView item a fixed 7dp inset on its left and right, with none above or below.
 */
package com.common.beat.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.beat.common.AppContextHolder
import base.common.app.util.DensityUtils

class AnimalDecoration : RecyclerView.ItemDecoration() {

    private val spacing = DensityUtils.dp(AppContextHolder.context, 7f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Insets on neighbouring items add up, so adjacent items end up 14dp apart.
        outRect.set(spacing, 0, spacing, 0)
    }

}
