package com.bitmovin.player.ui

import android.view.View

/**
 * Provides methods to change the visibility of a view (show or hide).
 *
 * The visibility change is posted to the view's message queue instead of being applied directly.
 */
internal object ViewVisibility {

    internal fun setInvisible(view : View) {
        postSetInvisible(view)
    }

    internal fun setVisible(view : View) {
        postSetVisible(view)
    }

    private fun postSetInvisible(view : View) {
        // This skips posting when the view already has the target visibility.
        if(view.visibility == View.INVISIBLE) {
            return
        }
        // The change runs later on the view's UI thread, not before this method returns.
        view.post {
            applySetInvisible(view)
        }
    }

    private fun applySetInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    private fun postSetVisible(view : View) {
        view.post {
            if(view.visibility == View.VISIBLE) {
                return@post
            }
            applySetVisible(view)
        }
    }

    private fun applySetVisible(view: View) {
        view.visibility = View.VISIBLE
    }
}
