/*
 * ItemTouchHelper callback for the notification list that reports swipes back to the fragment as
 * adapter positions. Selection, drawing and reset act only on each row's foreground view, so only
 * that view moves while the rest of the row stays in place. The fragment must implement
 * SwipeUtilInterface, and every view holder must be a NotificationTabAdapter.BindingHolder.
 */
package com.alretia.myhph.utils

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alretia.myhph.adapters.NotificationTabAdapter
import com.alretia.myhph.fragments.NotificationTabFragment

internal class SwipeUtil(
    dragDirs: Int,
    swipeDirs: Int,
    context: NotificationTabFragment
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    private var swipeUtilInterface: SwipeUtilInterface? = null

    interface SwipeUtilInterface {
        fun itemSwiped(itemPosition: Int)
    }

    init {
        // The cast throws at construction if the fragment does not implement SwipeUtilInterface,
        // so the field is never null after init.
        swipeUtilInterface = context as SwipeUtilInterface

    }

    /**
     * Returning true accepts every drag as a move, but nothing is reordered here.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This can be RecyclerView.NO_POSITION (-1) if the data changed before the swipe finished,
        // and the listener receives it as is.
        val itemPosition = viewHolder.adapterPosition
        if (null != swipeUtilInterface) {
            swipeUtilInterface?.itemSwiped(itemPosition)
        }
    }



    override fun clearView(recyclerView: RecyclerView,
                           viewHolder: RecyclerView.ViewHolder)
    {
        // Resets the foreground translation applied by the draw callbacks once the swipe or drag
        // ends.
        val viewForeground = (viewHolder as NotificationTabAdapter.BindingHolder).binding.viewForeground
        getDefaultUIUtil().clearView(viewForeground)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder arrives when the interaction goes idle; clearView handles that reset.
        if (viewHolder != null) {
            val viewForeground = (viewHolder as NotificationTabAdapter.BindingHolder).binding.viewForeground
            getDefaultUIUtil().onSelected(viewForeground)
        }

    }

    override fun onChildDrawOver(c: Canvas,
                                 recyclerView: RecyclerView, viewHolder:
                                 RecyclerView.ViewHolder?,
                                 dX: Float, dY: Float, actionState: Int,
                                 isCurrentlyActive: Boolean)
    {

        val viewForeground = (viewHolder as NotificationTabAdapter.BindingHolder).binding.viewForeground

        // Draws over the other children using the same dX/dY translation as onChildDraw.
        getDefaultUIUtil().onDraw(c, recyclerView, viewForeground, dX, dY,
            actionState, isCurrentlyActive);
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int,
        isCurrentlyActive: Boolean)
    {
        val viewForeground = (viewHolder as NotificationTabAdapter.BindingHolder).binding.viewForeground

        // Only the foreground view is translated by dX, because the base implementation that moves
        // the whole itemView is not called.
        getDefaultUIUtil().onDraw(c, recyclerView, viewForeground, dX, dY,
            actionState, isCurrentlyActive);
    }
}
