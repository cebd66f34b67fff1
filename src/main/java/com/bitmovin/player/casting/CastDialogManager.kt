/*
 * Opens the Cast route dialog for the Activity behind the given context. It shows either the
 * chooser or the controller dialog through the support fragment manager, and keeps a route
 * selector that controls callback registration. showRouteDialog looks up the selected route from
 * castRouteProvider and picks a dialog type. setRouteSelector decides whether routeCallback is
 * registered with that provider. The callback holds this manager only weakly and unregisters
 * itself on the first router event after the manager has been collected. For the selected route to
 * match, setRouteSelector must have set a non-empty selector before showRouteDialog is called.
 */
package com.bitmovin.player.casting

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import java.lang.ref.WeakReference

internal class CastDialogManager(
    private val context: Context
) {
    /**
     * Holds the manager through a WeakReference, so registering with the router does not keep the
     * manager alive. Every overridden event does the same thing: if the manager is gone, the
     * callback removes itself.
     */
    internal class CastRouteCallback(handler: CastDialogManager) :
        MediaRouter.Callback() {
        private val handlerRef: WeakReference<CastDialogManager> = WeakReference(handler)
        private fun removeCallbackIfDetached(router: MediaRouter) {
            if (handlerRef.get() == null) {
                // Don't care any MediaRouter. Simply remove instance.
                router.removeCallback(this)
            }
        }

        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeCallbackIfDetached(router)
        }

        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeCallbackIfDetached(router)
        }

        override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeCallbackIfDetached(router)
        }

        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeCallbackIfDetached(router)
        }

        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeCallbackIfDetached(router)
        }

        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeCallbackIfDetached(router)
        }
    }

    private val castRouteProvider = CastRouteProviderFactory.create(context)

    private var routeSelector = MediaRouteSelector.EMPTY
    private var dialogFactory = MediaRouteDialogFactory.getDefault()
    /**
     * Registered only while routeSelector is non-empty, as managed by setRouteSelector.
     */
    private val routeCallback = CastRouteCallback(this)

    /**
     * Unwraps ContextWrapper layers through baseContext until one is an Activity. It returns null
     * when the chain ends in a context that is not a wrapper, such as one with no Activity behind
     * it.
     */
    private fun findActivity(): Activity? {
        var localContext = context

        while (localContext is ContextWrapper) {
            if (localContext is Activity) {
                return localContext
            } else {
                localContext = localContext.baseContext
            }
        }

        return null
    }

    /**
     * Only a FragmentActivity gives a support FragmentManager, and showRouteDialog needs one to
     * show dialog fragments.
     */
    private fun findFragmentManager(): FragmentManager? {
        val activity = findActivity()

        return when (activity) {
            is FragmentActivity -> activity.supportFragmentManager
            else -> null
        }
    }

    /**
     * Shows the route controller dialog if a matching route is selected, otherwise the route chooser dialog.
     * Returns false if the dialog to show is already shown.
     */
    @Suppress("NestedBlockDepth")
    fun showRouteDialog(): Boolean {
        // A finishing Activity cannot host new dialog fragments, so this fails early with a hint
        // to supply a fresh context.
        if (context is Activity && context.isFinishing) {
            throw IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before")
        }

        val fragmentManager = findFragmentManager() ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")
        val mediaRouteInfo = castRouteProvider.selectedRoute()

        // The chooser is shown when no usable Cast route is selected, meaning the default or
        // Bluetooth route, or a route outside routeSelector. Otherwise the controller for the
        // active route is shown.
        if (mediaRouteInfo.isDefaultOrBluetooth || !mediaRouteInfo.matchesSelector(routeSelector)) {
            // The tag lookup stops a second copy of the same dialog from being stacked on top. In
            // that case the method returns false.
            if (fragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                return false
            }

            val chooserDialogFragment: MediaRouteChooserDialogFragment = dialogFactory.onCreateChooserDialogFragment()
            chooserDialogFragment.setRouteSelector(routeSelector)
            chooserDialogFragment.show(fragmentManager, "MediaRouteChooserDialogFragment")
        } else {
            if (fragmentManager.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
                return false
            }

            val controllerDialogFragment: MediaRouteControllerDialogFragment = dialogFactory.onCreateControllerDialogFragment()
            controllerDialogFragment.show(fragmentManager, "MediaRouteControllerDialogFragment")
        }

        return true
    }

    /**
     * An equal selector changes nothing. The old callback is removed only if the old selector was
     * non-empty, because only then was it added. For example, EMPTY to S only adds, S to EMPTY
     * only removes, and S to T removes and then adds.
     */
    fun setRouteSelector(selector: MediaRouteSelector) {
        if (routeSelector != selector) {
            if (!routeSelector.isEmpty) {
                castRouteProvider.removeCallback(routeCallback)
            }
            if (!selector.isEmpty) {
                castRouteProvider.addCallback(selector, routeCallback)
            }
            routeSelector = selector
        }
    }
}
