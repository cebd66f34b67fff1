/*
 * Keeps live playback near a target latency and reports playback time, driven by player events and
 * tasks on a shared Timer. start reloads settings from the player config and subscribes to play,
 * pause, stall, time shift, active, inactive and playlist transition events. While playing, a 25
 * ms task emits TimeChanged events. For live streams that task also updates latencyOffset for any
 * non-1.0 playback rate, then corrects latency by changing the rate or time shifting, then checks
 * the DVR window. While paused or stalled, or after a time shift, a 100 ms task keeps
 * latencyOffset in line with the current distance from the live edge. The tasks and most getters
 * dereference player, so setPlayer has to run before them.
 */
package com.bitmovin.player.playback.timing;

import com.bitmovin.player.api.PlaybackConfig;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.TweaksConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencyConfig;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.buffer.BufferSufficiencyChecker;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.core.PlaybackController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.exoplayer.TimelineUtils;
import com.bitmovin.player.util.TimeProvider;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks the playback time and the live latency and adjusts the playback rate or time shifts to keep the target latency
 */
public class LiveLatencyController extends AbstractStartable implements LowLatencyController {
    /**
     * Lower bound, in seconds, for the configured TimeChanged interval; it also sets the sync task
     * period below.
     */
    private static final double minTimeChangedInterval = 0.025; // In seconds

    /**
     * The interval of the time shift sync task, in milliseconds.
     */
    private static final long timeShiftUpdateInterval = 100;
    /**
     * 1000 * 0.025 gives a 25 ms sync task period.
     */
    private static final long timeUpdateInterval = (long) (1000 * minTimeChangedInterval);
    /**
     * 3 * 25 = 75 ms; a longer gap between sync ticks skips that tick's playback rate correction.
     */
    private static final long maxLatencyForUpdate = 3 * timeUpdateInterval;
    /**
     * Seconds; ignoreSmallOffset treats offsets under 3000 ms as zero.
     */
    private static final double startOffsetMinValue = 3.0;

    private PlayerSettings playerState;
    private EventEmitter2<Event, EventListener2> eventEmitter;
    private PlaybackEngine timelineSource;
    /**
     * Set through setPlayer rather than the constructor.
     */
    private PlaybackController player;
    private TimeProvider clock;
    /**
     * Both tasks are replaced, not rescheduled, because a cancelled TimerTask cannot be scheduled
     * again.
     */
    private TimerTask syncTask;
    private TimerTask timeShiftTask;
    private Timer timer;

    /**
     * Null until start loads the player config or a setter creates one; while null,
     * synchronizeLatency does nothing.
     */
    private LowLatencyConfig latencyConfig;
    private BufferSufficiencyChecker catchupPolicy;
    /**
     * Time last sent in a TimeChanged event; resetState sets it back to 0.
     */
    private double lastReportedTime = 0.0;
    private double timeChangedInterval = 0.2;
    /**
     * Set just before the controller time shifts on its own, so the resulting TimeShift event does
     * not overwrite latencyOffset.
     */
    private boolean timeShiftPending = false;
    /**
     * Captured on the first computeWindowOffset call and cleared by resetState, so the live edge
     * is recaptured after each reset.
     */
    private TimeShiftContext timeShiftContext;

    /**
     * Custom latency offset which takes playback rate into account too.
     */
    public double latencyOffset = -1.0;

    /**
     * Clock reading of the previous sync tick, in milliseconds, used to compute the elapsed time
     * for rate correction.
     */
    private long lastUpdateTime = -1;

    /**
     * @param eventEmitter   The player eventEmitter to emit events to, and listen to events from
     * @param catchupPolicy  The policy to apply when correcting latency
     * @param timelineSource The timeline to source values from
     */
    public LiveLatencyController(
            EventEmitter2<Event, EventListener2> eventEmitter,
            PlayerSettings playerSettings,
            BufferSufficiencyChecker catchupPolicy,
            PlaybackEngine timelineSource,
            Timer timer,
            TimeProvider clock
    ) {
        // Only stores collaborators; settings are read later, in start.
        this.eventEmitter = eventEmitter;
        this.playerState = playerSettings;
        this.catchupPolicy = catchupPolicy;
        this.timelineSource = timelineSource;
        this.timer = timer;
        this.clock = clock;
    }

    @Override
    public void setPlayer(PlaybackController player) {
        this.player = player;
    }

    @Override
    public LowLatencySynchronizationConfig getCatchupConfig() {
        // Null when no low latency config has been loaded or set.
        return latencyConfig == null ? null : latencyConfig.getCatchupConfig();
    }

    /**
     * {@inheritDoc}
     */
    public LowLatencySynchronizationConfig getFallbackConfig() {
        return latencyConfig == null ? null : latencyConfig.getFallbackConfig();
    }

    @Override
    public double getTargetLatency() {
        // -1.0 signals that no latency config exists.
        return latencyConfig == null ? -1.0 : latencyConfig.getTargetLatency();
    }

    @Override
    public double getMaxTimeShift() {
        // Returns 0 unless the player is running, the stream is live and time shifting is enabled
        // in the config.
        PlaybackConfig config = playerState.getPlayerConfig().getPlaybackConfig();
        if (!player.isRunning() || !player.isLive() || !config.isTimeShiftEnabled()) {
            return 0.0;
        }

        final Timeline.Window window = TimelineUtils.getWindowOrNull(timelineSource.getCurrentTimeline2(), timelineSource.getCurrentWindowIndex2());
        if(window == null || !window.isSeekable) { // If not seekable, return 0
            return 0.0;
        }
        // A window with a 30000 ms default position gives -30.0, which is a negative time shift in
        // seconds.
        double dvrWindow = -window.getDefaultPositionMs() / 1000.0;

        // Values above the player's timeout in seconds fall back to 0.
        if (dvrWindow > playerState.getTimeoutSeconds()) {
            return 0.0;
        }
        return dvrWindow;
    }

    @Override
    public double getTimeShift() {
        // Clamps the live latency so it never goes below the max time shift; a latency of -10 with
        // a max of -30 returns -10, and -40 returns -30.
        return Math.max(computeLiveLatency(), getMaxTimeShift());
    }

    @Override
    public double getLiveEdgeOffset() {
        // Uses window 0, not the current window index.
        if (!isLive()) {
            return 0.0;
        }

        Timeline timeline = timelineSource.getCurrentTimeline2();

        if (timeline.isEmpty()) {
            return 0.0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(0, window);
        return TimeUtils.toSeconds(computeWindowOffset(window));
    }

    /**
     * Adds to latencyOffset the latency drift caused by a playback rate other than 1.0.
     */
    private void applyPlaybackRateCorrection() {
        final long currentTime = clock.getCurrentTime();
        final long dt = currentTime - lastUpdateTime;
        // Updated before any early return, so the next tick measures its gap from this one even
        // when this tick is skipped.
        lastUpdateTime = currentTime;
        // Skip the correction when too much time has passed since the last update
        if (dt > maxLatencyForUpdate) {
            return;
        }

        if (!player.isRunning()) {
            return;
        }

        final float playbackRate = player.getPlaybackSpeed();
        // Exact float comparison; any rate even slightly off 1.0 is corrected.
        if (playbackRate == 1.0f) { // Don't do any corrections at 1.0, no point
            return;
        }

        // Latency grows by the elapsed wall-clock time and shrinks by the media time played in it
        final double latencyFromPlayer = dt / 1000.0;
        // With dt = 25 and rate 1.2, the player part is 0.025 s and the stream part is 0.030 s, so
        // latencyOffset drops by 0.005.
        final double latencyFromStream = ((dt * playbackRate)) / 1000.0;
        setLatencyOffset(latencyOffset + latencyFromPlayer - latencyFromStream);
    }

    private boolean checkDvrWindowExceeded() {
        // Emits the event on every call while beyond the window; the time-shift task stops calling
        // it by cancelling itself.
        if (isBeyondDvrWindow()) {
            eventEmitter.emit(new PlayerEvent.DvrWindowExceeded());
            return true;
        }

        return false;
    }

    private void synchronizeLatency() {
        if (latencyConfig == null) {
            return;
        }

        // Positive seconds behind the live edge, because getLatency negates computeLiveLatency.
        double latency = getLatency();
        // A latencyOffset of -1.0 means unset, so the configured target latency is used instead.
        double targetLatency = latencyOffset >= 0.0 ? latencyOffset : latencyConfig.getTargetLatency();
        // With a target of 3 and a latency of 5, the diff is -2, which sends the correction down
        // the catchup path.
        double latencyDiff = targetLatency - latency;
        boolean applied = applyLatencyCorrection(latencyDiff, latencyConfig);

        // Whenever no rate change or time shift was applied, the rate goes back to 1.0, so a
        // catchup rate lasts only while the threshold is exceeded.
        if (!applied) {
            // Reset the playback rate
            player.setRate(1.f);
        }
    }

    private LowLatencyConfig loadLowLatencyConfig() {
        PlayerConfig defaults = playerState.getPlayerConfig();
        // No player config leaves latencyConfig null, which turns off latency synchronization.
        if (defaults == null) {
            return null;
        }

        return defaults.getLiveConfig().getLowLatencyConfig();
    }

    /**
     * Returns 0.2 s when the player config or tweaks are missing; otherwise returns the configured
     * value, raised to at least 0.025 s.
     */
    private double loadTimeChangedInterval() {
        PlayerConfig defaults = playerState.getPlayerConfig();

        if (defaults == null) {
            return 0.2;
        }

        TweaksConfig tweaks = defaults.getTweaksConfig();
        if (tweaks == null) {
            return 0.2;
        }

        return clampInterval(tweaks.getTimeChangedInterval());
    }

    /**
     * Offset of the current position from the live edge, in seconds; offsets below {@link #startOffsetMinValue} count as 0.
     */
    private double computeLiveLatency() {
        if (!isLive()) {
            return 0.0;
        }

        // Get the latest position
        Timeline timeline = timelineSource.getCurrentTimeline2();

        // An empty timeline gives zero latency.
        if (timeline.getWindowCount() <= 0) {
            return 0.0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(0, window);

        // Milliseconds from window start to the reference live edge from timeShiftContext.
        long offset = computeWindowOffset(window);
        long currentPosition = timelineSource.getCurrentPosition2();

        // With the playhead at 52000 ms and a 50000 ms offset, the 2000 ms gap is below 3000 ms
        // and counts as 0.
        return TimeUtils.toSeconds(ignoreSmallOffset(currentPosition - offset));
    }

    /**
     * Counts as beyond the window when the timeline has no windows.
     */
    private boolean isBeyondDvrWindow() {
        Timeline timeline = timelineSource.getCurrentTimeline2();

        if (timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);

            double windowStartTime = window.getDefaultPositionMs() / 1000.0;
            // Stream time is the player's start time plus the current position in seconds.
            double streamTime = playerState.getStartTime() + (timelineSource.getCurrentPosition2() / 1000.0);
            // With a start time of 0, a 5 s position, a 30 s window start and a max time shift of
            // -30, the threshold is 0 and 5 >= 0, so the stream is inside the window.
            if (streamTime >= windowStartTime + getMaxTimeShift()) {
                return false;
            }
        }

        return true;
    }

    private void resetState() {
        // purge only drops already cancelled tasks from the timer queue; running tasks keep going.
        timer.purge();

        lastReportedTime = 0.0;
        // Reloading the config here replaces any values set earlier through setCatchupConfig,
        // setFallbackConfig or setTargetLatency.
        latencyConfig = loadLowLatencyConfig();
        timeChangedInterval = loadTimeChangedInterval();

        timeShiftContext = null;
    }

    private void startTimeTracking() {
        // Cancelling first ensures only one sync task runs at a time.
        cancelTask(syncTask);

        syncTask = new TimerTask() {
            @Override
            public void run() {
                // Handle time changed events
                double time = getCurrentTime();
                // Uses the absolute difference, so seeking backwards also emits an event once it
                // passes the interval.
                if (Math.abs(time - lastReportedTime) >= timeChangedInterval) {
                    lastReportedTime = time;
                    eventEmitter.emit(new PlayerEvent.TimeChanged(time));
                }

                // This task is cancelled while paused, a separate task handles that state
                if (isLive()) {
                    // Rate correction runs first so that synchronizeLatency reads the updated
                    // latencyOffset.
                    applyPlaybackRateCorrection();
                    synchronizeLatency();
                    checkDvrWindowExceeded();
                }
            }
        };

        // No initial delay; fixed-rate scheduling runs delayed ticks in quick succession to catch
        // up.
        timer.scheduleAtFixedRate(syncTask, 0, timeUpdateInterval);
    }

    private void startTimeShiftSync() {
        cancelTask(timeShiftTask);

        timeShiftTask = new TimerTask() {
            @Override
            public void run() {
                // While not playing, latencyOffset tracks the current latency, so after resuming,
                // synchronizeLatency aims to keep that latency instead of the configured target.
                if (!isPlaying()) {
                    setLatencyOffset(-computeLiveLatency());
                }

                if (checkDvrWindowExceeded()) {
                    // An offset of 0 is stored as -1.0, so after leaving the DVR window the
                    // configured target latency applies again.
                    setLatencyOffset(0.0);

                    cancel();
                }
            }
        };

        timer.scheduleAtFixedRate(timeShiftTask, 0, timeShiftUpdateInterval);
    }

    /**
     * The current playback position relative to the start of the current window's first period.
     *
     * @return the time, in seconds.
     */
    public double getCurrentTime() {
        Timeline timeline = timelineSource.getCurrentTimeline2();
        int index = timelineSource.getCurrentWindowIndex2();
        // An index outside the timeline's windows gives 0.0.
        if (index < 0 || index >= timeline.getWindowCount()) {
            return 0.0;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(index, window);

        int periodIndex = window.firstPeriodIndex;
        Timeline.Period period = new Timeline.Period();
        if (periodIndex < 0 || periodIndex >= timeline.getPeriodCount()) {
            return 0.0;
        }
        timeline.getPeriod(periodIndex, period);

        // A position of 12000 ms with the period starting 2000 ms into the window gives 10.0 s.
        return (timelineSource.getCurrentPosition2() - period.getPositionInWindowMs()) / 1000.0;
    }

    private boolean isLive() {
        return player.isLive();
    }

    /**
     * Returns a current playback latency measured in seconds
     *
     * @return The duration in seconds between the current time and the live edge
     */
    public double getLatency() {
        // Negates computeLiveLatency, so a position behind the live edge gives a positive latency.
        return -computeLiveLatency();
    }

    /**
     * Return the playbackController's duration
     *
     * @return The duration in seconds, -1 if unknown, or Double.POSITIVE_INFINITY if playing live
     */
    public double getDuration() {
        // Live streams report infinity whatever duration the timeline has.
        if (player.isLive()) {
            return Double.POSITIVE_INFINITY;
        }

        if (timelineSource.getDuration() == C.TIME_UNSET) {
            return -1.0;
        }

        return timelineSource.getDuration() / 1000.0;
    }

    /**
     * Sets the configuration for synchronizing latency using playback rate
     *
     * @param latencyConfig The config
     */
    public void setCatchupConfig(LowLatencySynchronizationConfig latencyConfig) {
        // The config is created lazily so the setter works before start; start then replaces it
        // from the player config.
        if (this.latencyConfig == null) {
            this.latencyConfig = new LowLatencyConfig();
        }

        this.latencyConfig.setCatchupConfig(latencyConfig);
    }

    /**
     * Sets the configuration for synchronizing latency using playback rate
     *
     * @param latencyConfig The config
     */
    public void setFallbackConfig(LowLatencySynchronizationConfig latencyConfig) {
        if (this.latencyConfig == null) {
            this.latencyConfig = new LowLatencyConfig();
        }

        this.latencyConfig.setFallbackConfig(latencyConfig);
    }

    public void setTargetLatency(double targetLatency) {
        if (latencyConfig == null) {
            // Creates a config with this target when none exists yet.
            latencyConfig = new LowLatencyConfig(targetLatency);
        } else {
            latencyConfig.setTargetLatency(targetLatency);
        }
    }

    /**
     * Starts the controller
     */
    @Override
    public void start() {
        super.start();

        // State is reset before the listeners are registered; no task runs until a play, pause,
        // stall or time shift event arrives.
        resetState();
        eventEmitter.on(PlayerEvent.Play.class, playListener);
        eventEmitter.on(PlayerEvent.Paused.class, pausedListener);
        eventEmitter.on(PlayerEvent.StallStarted.class, stallStartListener);
        eventEmitter.on(PlayerEvent.StallEnded.class, stallEndListener);
        eventEmitter.on(PlayerEvent.TimeShift.class, timeShiftListener);
        eventEmitter.on(PlayerEvent.Active.class, activeListener);
        eventEmitter.on(PlayerEvent.Inactive.class, inactiveListener);
        eventEmitter.on(PlayerEvent.PlaylistTransition.class, playlistTransitionListener);
    }

    /**
     * Stops the controller and cancels its timer tasks
     */
    @Override
    public void stop() {
        // Only the tasks are cancelled; the timer stays usable so tracking can resume after
        // a later start.
        cancelTask(syncTask);
        cancelTask(timeShiftTask);
        // Removes the cancelled tasks from the timer queue.
        timer.purge();

        // Passes the same listener instances that were registered in start, so each one is
        // removed.
        eventEmitter.off(playListener);
        eventEmitter.off(pausedListener);
        eventEmitter.off(stallStartListener);
        eventEmitter.off(stallEndListener);
        eventEmitter.off(timeShiftListener);

        eventEmitter.off(activeListener);
        eventEmitter.off(inactiveListener);
        eventEmitter.off(playlistTransitionListener);

        super.stop();
    }

    private long getWindowStartTime(Timeline.Window window) {
        // Falls back to the window's position in its first period when the window start time is
        // unset.
        return window.windowStartTimeMs == C.TIME_UNSET ? window.getPositionInFirstPeriodMs() : window.windowStartTimeMs;
    }

    private long ignoreSmallOffset(long offset) {
        // 3.0 * 1e3 = 3000 ms, so 2500 becomes 0 and -4000 stays -4000.
        return Math.abs(offset) < startOffsetMinValue * 1e3 ? 0 : offset;
    }

    private long computeWindowOffset(Timeline.Window window) {
        long windowStartTime = getWindowStartTime(window);
        long nowTime = window.getCurrentUnixTimeMs();

        // The reference live edge is the window start plus the default position, captured together
        // with the current Unix time.
        if (timeShiftContext == null) {
            timeShiftContext = new TimeShiftContext(
                    windowStartTime + window.getDefaultPositionMs(),
                    nowTime
            );
        }

        // Result is LatencyExtensionsKt.withOffset for the current time minus the window start, in
        // milliseconds.
        return LatencyExtensionsKt.withOffset(timeShiftContext, nowTime) - windowStartTime;
    }

    @SuppressWarnings("unused")
    private void onTimelineChanged(Event ignored) {
        // Events that arrive while the controller is stopped are ignored.
        if (!isRunning()) {
            return;
        }

        resetState();
    }

    private static double clampInterval(double interval) {
        // A configured interval of 0.01 becomes 0.025.
        return Math.max(minTimeChangedInterval, interval);
    }

    private boolean applyLatencyCorrection(
            double latencyDiff,
            LowLatencyConfig latencyConfig
    ) {
        // A negative diff means latency is above the target; catchup applies only when the buffer
        // checker reports enough buffer.
        if (latencyDiff < 0) {
            if (!catchupPolicy.hasEnoughBuffer()) {
                return false;
            }

            return applyRateOrSeek(latencyDiff, latencyConfig.getCatchupConfig(), latencyConfig);
        } else if (latencyDiff > 0) {
            // A positive diff means latency is below the target and uses the fallback config; a
            // zero diff changes nothing.
            return applyRateOrSeek(latencyDiff, latencyConfig.getFallbackConfig(), latencyConfig);
        }

        return false;
    }

    private boolean applyRateOrSeek(
            double latencyDiff,
            LowLatencySynchronizationConfig syncConfig,
            LowLatencyConfig latencyConfig
    ) {
        double latencyDiffAbs = Math.abs(latencyDiff);
        // Both thresholds must be strictly below the absolute diff.
        boolean playbackRateViolation = syncConfig.getPlaybackRateThreshold() < latencyDiffAbs;
        boolean seekViolation = syncConfig.getSeekThreshold() < latencyDiffAbs;

        // Seeking takes priority: with a seek threshold of 5 and a rate threshold of 0.5, a diff
        // of -6 time shifts, while -1 only changes the rate.
        if (seekViolation) {
            // Set before timeShift so the TimeShift event it causes is recognized in onTimeShift.
            timeShiftPending = true;
            // We need to convert the latency difference into a target duration when seeking the live edge
            // This is done by using the live target latency from config and negating it
            player.timeShift(-latencyConfig.getTargetLatency());

            return true;
        } else if (playbackRateViolation) {
            player.setRate(syncConfig.getPlaybackRate());

            return true;
        }

        return false;
    }

    private void setLatencyOffset(double offset) {
        // 0.0 is stored as -1.0, the marker for an unset latencyOffset
        if(Double.compare(offset, 0.0) == 0) {
            this.latencyOffset = -1.0;
            return;
        }
        this.latencyOffset = offset;
    }

    // * Listeners

    private final EventListener<PlayerEvent.Play> playListener = (PlayEvent) ->
            onPlay(PlayEvent);

    private void onPlay(PlayerEvent.Play playEvent) {
        if (!isRunning()) {
            return;
        }

        // The time-shift task is stopped and tracking restarts with a fresh sync task.
        cancelTask(timeShiftTask);
        startTimeTracking();
    }

    private final EventListener<PlayerEvent.Paused> pausedListener = (event) ->
            onPaused(event);

    private void onPaused(PlayerEvent.Paused pausedEvent) {
        if (!isRunning()) {
            return;
        }

        // Pausing stops TimeChanged events; for live streams the slower time-shift task takes
        // over.
        cancelTask(syncTask);
        if (isLive()) {
            startTimeShiftSync();
        }
    }

    private final EventListener<PlayerEvent.StallStarted> stallStartListener = (event) ->
            onStallStarted(event);

    private void onStallStarted(PlayerEvent.StallStarted stallStartEvent) {
        if (!isRunning()) {
            return;
        }

        // A stall leaves the sync task running, so both tasks run during a live stall.
        if (isLive()) {
            startTimeShiftSync();
        }
    }

    private final EventListener<PlayerEvent.StallEnded> stallEndListener = (event) ->
            onStallEnded(event);

    private void onStallEnded(PlayerEvent.StallEnded stallEnded) {
        if (!isRunning()) {
            return;
        }

        // The time-shift task stops only when playback continues after the stall.
        if (isLive() && isPlaying()) {
            cancelTask(timeShiftTask);
        }
    }

    private final EventListener<PlayerEvent.TimeShift> timeShiftListener = (event) ->
            onTimeShift(event);

    private void onTimeShift(PlayerEvent.TimeShift timeShiftEvent) {
        if (!isRunning()) {
            return;
        }

        // Started even while playing; it runs until a play event, the end of a stall while
        // playing, or the DVR window check stops it.
        startTimeShiftSync();

        // Ignore events emitted because we shifted to live edge
        if (timeShiftPending) {
            // Reset flag until next seek because we have gone live
            timeShiftPending = false;
            return;
        }

        // A target of -20 sets latencyOffset to 20; a target of 0 leaves it unset as -1.0.
        setLatencyOffset(-timeShiftEvent.getTarget());
    }

    /**
     * Becoming active or inactive and playlist transitions all reset the controller's state.
     */
    private final EventListener<PlayerEvent.Active> activeListener = (event) ->
            onTimelineChanged(event);

    private final EventListener<PlayerEvent.Inactive> inactiveListener = (event) ->
            onTimelineChanged(event);

    private final EventListener<PlayerEvent.PlaylistTransition> playlistTransitionListener = (event) ->
            onTimelineChanged(event);

    private boolean isPlaying() {
        return player.isPlaying();
    }

    private void cancelTask(TimerTask task) {
        // Tasks are created only once an event starts them, so they can still be null.
        if (task != null) {
            task.cancel();
        }
    }
}
