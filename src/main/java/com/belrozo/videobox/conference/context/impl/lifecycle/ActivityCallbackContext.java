/*
 * Passes the hosting activity's create, resume and destroy callbacks to every
 * ActivityLifecycleListener in the public registry, alongside the base context's own handling.
 * Only creation passes the activity to listeners; resume and destroy notify them with no
 * arguments.
 */
package com.belrozo.videobox.conference.context.impl.lifecycle;

import com.belrozo.videobox.conference.context.ConfBaseContext;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.listener.ActivityLifecycleListener;
import com.belrozo.videobox.conference.model.session.ConfContextProvider;
import com.belrozo.videobox.conference.model.session.ConfListenerRegistry;
import com.belrozo.videobox.conference.model.session.ConfSessionModel;

import us.zoom.androidlib.app.ZMActivity;

public final class ActivityCallbackContext extends ConfBaseContext {

    /**
     * getListeners returns this same instance; listeners must be registered here before the
     * lifecycle events they need.
     */
    public final ConfListenerRegistry listeners = new ConfListenerRegistry();

    public ActivityCallbackContext(ConfSessionModel confSessionModel,
                                   ConfContextProvider provider) {
        super(confSessionModel, provider);
    }

    @Override
    public final void onActivityCreate(ZMActivity activity,
                                       ZmContextGroupSessionType sessionType) {
        // On create, the base context runs first, so listeners are called after it has processed
        // the new activity.
        super.onActivityCreate(activity, sessionType);

        for (ActivityLifecycleListener listener : listeners.getAll()) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public final void onActivityResume(ZMActivity activity) {
        // On resume and destroy the order is reversed: listeners run before the base context's
        // handling.
        for (ActivityLifecycleListener listener : listeners.getAll()) {
            listener.onActivityResume();
        }
        super.onActivityResume(activity);
    }

    public final ConfListenerRegistry getListeners() {
        return listeners;
    }

    @Override
    public final void onActivityDestroy(ZMActivity activity) {
        for (ActivityLifecycleListener listener : listeners.getAll()) {
            listener.onActivityDestroy();
        }
        super.onActivityDestroy(activity);
    }

}
