/*
 * Stand-in for the meeting SDK's UI library base activity (us.zoom.androidlib.app.ZMActivity),
 * which no registry serves. The meeting code uses it as a fragment-hosting activity.
 */
package us.zoom.androidlib.app;

import androidx.fragment.app.FragmentActivity;

public class ZMActivity extends FragmentActivity {
}
