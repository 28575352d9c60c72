/*
 * Drives the RCTApsaraVideoView component as JS would: render mounts a view with props, update
 * changes them, and the shadowed main looper is advanced so the player moves through time. Sources
 * get their length from ShadowMediaMetadataRetriever, so progress and completion events follow
 * from the registered durations. Assertions read the view events Js records, plus player state,
 * window brightness, toasts and the latest dialog. PlayParameter holds static fields that views
 * write, so they are reset before every test.
 */
package com.aliyun.playerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.R;
import com.aliyun.player.alivcplayerexpand.constants.PlayParameter;
import com.aliyun.player.alivcplayerexpand.util.AliyunScreenMode;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.allanix.ifk.Js;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerViewTest {
    /**
     * Registered as 3000 ms long before each test; one test re-registers it as 10000 ms.
     */
    private static final String URL = "https://vod.example.com/lesson.mp4";

    private final Js js = new Js();
    /**
     * Views are rendered through Js, but later prop changes go straight to this manager.
     */
    private final AliyunPlayerViewManager manager = js.manager("RCTApsaraVideoView");

    @Before
    public void nothingToPlayYet() {
        // Static fields outlive a test, so a source left by the previous test is cleared here.
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = "";
        PlayParameter.PLAY_PARAM_VID = "";
        PlayParameter.PLAY_PARAM_PLAY_AUTH = "";
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
    }

    @After
    public void close() {
        js.close();
    }

    /**
     * Advances the main looper clock; play(0) only runs tasks already due, such as ones posted
     * while props were applied.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs due tasks right after mounting so the view has acted on its props before any assertion.
     */
    private AliyunPlayerView render(Object... props) {
        AliyunPlayerView view = js.render("RCTApsaraVideoView", JavaOnlyMap.of(props));
        play(0);
        return view;
    }

    private void update(AliyunPlayerView view, Object... props) {
        manager.updateProperties(view, JavaOnlyMap.of(props));
        play(0);
    }

    /**
     * Payloads as strings so whole lists can be compared to expected text; a null payload prints
     * as null.
     */
    private List<String> events(AliyunPlayerView view, String name) {
        List<String> events = new ArrayList<>();
        for (Object event : js.viewEvents(view.getId(), name)) {
            events.add(String.valueOf(event));
        }
        return events;
    }

    /**
     * A play auth is Base64 of JSON; this one carries only ExpireTime, with no VideoMeta, so the
     * view has no duration from it.
     */
    private static JavaOnlyMap auth(String vid, String expireTime) {
        return vid(vid, Base64.encodeToString(("{\"ExpireTime\":\"" + expireTime + "\"}").getBytes(), Base64.NO_WRAP));
    }

    /**
     * The authData prop shape the view reads: vid, playAuth and a watchProgress of 0.
     */
    private static JavaOnlyMap vid(String vid, String playAuth) {
        return JavaOnlyMap.of("vid", vid, "playAuth", playAuth, "watchProgress", 0);
    }

    /**
     * Clicks the first view under root whose text matches; it throws if none does.
     */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * False both when nothing matches and when the first match is not shown.
     */
    private static boolean shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    /**
     * A vertical drag at x=10 from fromY to toY, both as fractions of the view's height, sent as
     * down, move and up 100 ms apart.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY * view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, toY * view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, toY * view.getHeight(), 0));
    }

    /**
     * The window's screenBrightness, which stays -1 (no override) until something sets it.
     */
    private float windowBrightness() {
        return js.activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * The activity's window brightness of 0.4 is read in as 40 on a 0 to 100 scale; the view
     * starts full screen, keeps the screen on, and its Back control in child 1 sends one onBack
     * with no payload.
     */
    @Test
    public void createdFullScreenWithTheActivityBrightnessAndItsListeners() {
        WindowManager.LayoutParams attributes = js.activity.getWindow().getAttributes();
        attributes.screenBrightness = 0.4f;
        js.activity.getWindow().setAttributes(attributes);
        AliyunPlayerView view = render();
        assertEquals(AliyunScreenMode.Full, view.getScreenMode());
        assertTrue(view.getKeepScreenOn());
        assertEquals(40, view.getScreenBrightness());
        click(view.getChildAt(1), "Back");
        assertEquals("[null]", events(view, "onBack").toString());
    }

    /**
     * One second into the 3000 ms URL is 1000 ms, reported as progress 34 (33.3 rounded up).
     */
    @Test
    public void urlAndAuthDataSourcesPlay() {
        AliyunPlayerView view = render("url", URL);
        play(1);
        assertEquals("[{currentTime=1000.0, progress=34.0}]", events(view, "onProgressChanged").toString());

        // Clearing url and giving authData switches to the play-auth source; with no duration in
        // that auth, progress at 1000 ms is 0.
        update(view, "url", null, "authData", auth("vid-1", "2099-01-01T00:00:00Z"));
        play(1);
        assertEquals("playAuth", PlayParameter.PLAY_PARAM_TYPE);
        assertEquals(IPlayer.started, view.getPlayerState());
        assertEquals("{currentTime=1000.0, progress=0.0}", events(view, "onProgressChanged").get(1));
    }

    /**
     * The play auth's VideoMeta Duration of 2.5 s sets the length: 1000 of 2500 ms is 40, and
     * three seconds in the position holds at 2500, 100, with one onCompletion.
     */
    @Test
    public void aVidLessonRunsForItsPlayAuthsDurationAndCompletes() {
        String playAuth = "{\"ExpireTime\":\"2099-01-01T00:00:00Z\",\"VideoMeta\":{\"Duration\":\"2.5\"}}";
        AliyunPlayerView view = render("authData", vid("vid-7", Base64.encodeToString(playAuth.getBytes(), Base64.NO_WRAP)));
        play(1);
        assertEquals("[{currentTime=1000.0, progress=40.0}]", events(view, "onProgressChanged").toString());
        assertTrue(events(view, "onCompletion").isEmpty());
        play(2);
        assertEquals("{currentTime=2500.0, progress=100.0}", events(view, "onProgressChanged").get(2));
        assertEquals("[null]", events(view, "onCompletion").toString());
    }

    /**
     * A VIP user gets no trailer; that view is destroyed so only the second one plays.
     */
    @Test
    public void vipVideoPlaysATrailerForOthersThanVipUsers() {
        AliyunPlayerView vip = render("vipVideo", true, "vipUser", true, "authData", auth("vid-1", ""));
        assertFalse(PlayParameter.IS_TRAILER);
        vip.onDestroy();

        // For a non-VIP user with trailer 2, the trailer view appears after two seconds instead of
        // onCompletion.
        AliyunPlayerView view = render("vipVideo", true, "vipUser", false, "trailer", 2, "authData", auth("vid-1", ""));
        assertTrue(PlayParameter.IS_TRAILER);
        play(2);
        assertTrue(view.mTrailersView.isShown());
        assertTrue(events(view, "onCompletion").isEmpty());
        // Open VIP and Back on the trailer view each send one event to JS; Play again hides it and
        // starts the player.
        click(view.mTrailersView, "Open VIP");
        click(view.mTrailersView, "Back");
        assertEquals("[null]", events(view, "onOpenVip").toString());
        assertEquals("[null]", events(view, "onBack").toString());
        click(view.mTrailersView, "Play again");
        play(0);
        assertFalse(view.mTrailersView.isShown());
        assertEquals(IPlayer.started, view.getPlayerState());
    }

    /**
     * With trailer 0 the trailer view is shown at once, without Play again, and the player never
     * leaves idle.
     */
    @Test
    public void trailerOfZeroShowsTheTrailerViewAndPlaysNothing() {
        AliyunPlayerView view = render("vipVideo", true, "trailer", 0, "authData", auth("vid-1", ""));
        assertTrue(view.mTrailersView.isShown());
        assertFalse(shown(view.mTrailersView, "Play again"));
        assertEquals(IPlayer.idle, view.getPlayerState());
    }

    @Test
    public void pendingPauseIsAppliedOnceAndSeekTimeIsInSeconds() {
        // Re-registered to 10000 ms so a 6 s seek gives round numbers.
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // playState pause applies when the source is first prepared, so the view starts paused.
        AliyunPlayerView view = render("playState", "pause", "url", URL);
        assertEquals(IPlayer.paused, view.getPlayerState());
        // The first Play click leaves it paused a second later; only the second click starts it.
        click(view, "Play");
        play(1);
        assertEquals(IPlayer.paused, view.getPlayerState());
        click(view, "Play");
        play(2);
        assertEquals(IPlayer.started, view.getPlayerState());

        // seekTime is in seconds: 6 becomes 6000 ms, progress 60 of 10000 ms; the following -1
        // moves nothing, and the view is left paused at 6000.
        update(view, "seekTime", 6);
        update(view, "seekTime", -1);
        play(1);
        List<String> progress = events(view, "onProgressChanged");
        assertEquals("{currentTime=6000.0, progress=60.0}", progress.get(progress.size() - 1));
        assertEquals(IPlayer.paused, view.getPlayerState());
    }

    @Test
    public void lockInteractionAndCover() {
        // A locked screen hides the Back control; the cover image view is child 0 and shows before
        // any source.
        AliyunPlayerView view = render("screenLocked", true, "coverImage", "https://img.example.com/cover.png");
        View cover = view.getChildAt(0);
        assertFalse(shown(view, "Back"));
        assertTrue(cover.isShown());

        // With interaction disabled, a drag that would raise brightness leaves the window at -1,
        // and Back stays hidden until interaction is enabled again.
        update(view, "disableInteraction", true, "screenLocked", false);
        view.setScreenBrightness(40);
        drag(view, 0.9f, 0.5f);
        assertEquals(-1f, windowBrightness(), 0f);
        assertFalse(shown(view, "Back"));
        update(view, "disableInteraction", false);
        assertTrue(shown(view, "Back"));

        // Giving a url hides the cover.
        update(view, "url", URL);
        assertFalse(cover.isShown());
    }

    @Test
    public void playerEventsReachJs() {
        // The 3000 ms URL gives one onCompletion after three seconds.
        AliyunPlayerView view = render("url", URL);
        play(3);
        assertEquals("[null]", events(view, "onCompletion").toString());

        // A missing file is reported to JS as onError with the player's code as a double and a
        // message naming the path; a Quality click after it only raises this toast.
        update(view, "url", "file:///sdcard/missing.mp4");
        assertEquals("[{code=" + (double) 0x20010002 + ", message=file not found: /sdcard/missing.mp4}]", events(view, "onError").toString());
        click(view, "Quality");
        assertEquals("清晰度切换失败", ShadowToast.getTextOfLatestToast());

        // A play auth that is not readable Base64 JSON gives a second onError and puts the player
        // in the error state.
        update(view, "authData", vid("vid-1", "not a play auth"));
        assertEquals("{code=" + (double) 0x20000000 + ", message=play auth is unreadable}", events(view, "onError").get(1));
        assertEquals(IPlayer.error, view.getPlayerState());
        // An ExpireTime in the past asks JS for a new auth through onRefreshAuth; with a future
        // one, Quality sends onTrackChanged with this message.
        update(view, "authData", auth("vid-1", "2020-01-01T00:00:00Z"));
        assertEquals("[null]", events(view, "onRefreshAuth").toString());
        update(view, "authData", auth("vid-1", "2099-01-01T00:00:00Z"));
        click(view, "Quality");
        assertEquals("[{message=已为你切换至SD}]", events(view, "onTrackChanged").toString());
    }

    @Test
    public void showMoreChangesSpeedBrightnessAndVolume() {
        // More opens a dialog whose content child 0 is the ShowMoreView; its children 1 and 2 are
        // the brightness and volume bars.
        AliyunPlayerView view = render("url", URL);
        click(view, "More");
        ShowMoreView more = (ShowMoreView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        more.findViewById(R.id.rb_speed_twice).performClick();
        assertEquals(SpeedValue.Twice, view.getCurrentSpeed());
        ((SeekBar) more.getChildAt(1)).setProgress(60);
        assertEquals(0.6f, windowBrightness(), 0.001f);
        assertEquals(60, view.getScreenBrightness());
        ((SeekBar) more.getChildAt(2)).setProgress(50);
        assertEquals(0.5f, view.getCurrentVolume(), 0f);
    }

    @Test
    public void brightnessDragSetsTheWindow() {
        // The guide view is hidden first so the drag reaches the gesture handling.
        AliyunPlayerView view = render();
        view.setScreenBrightness(40);
        view.hideGuideView();
        // Dragging up from 0.9 to 0.5 of the height, 0.4 of it, adds 40 to the brightness of 40:
        // 80, so the window gets 0.8.
        drag(view, 0.9f, 0.5f);
        assertEquals(0.8f, windowBrightness(), 0.01f);
    }

    @Test
    public void hostPauseStopsAndResumePlaysOnUnlessJsPaused() {
        AliyunPlayerView view = render("url", URL);
        play(1);
        js.controller.pause();
        assertEquals(IPlayer.stopped, view.getPlayerState());
        assertEquals("播放已停止", ShadowToast.getTextOfLatestToast());
        js.controller.resume();
        play(0);
        assertEquals(IPlayer.started, view.getPlayerState());
        assertTrue(events(view, "onProgressChanged").contains("{currentTime=1000.0, progress=34.0}"));

        // Once JS has set playState pause, a host pause and resume leave the player stopped.
        update(view, "playState", "pause");
        js.controller.pause();
        js.controller.resume();
        assertEquals(IPlayer.stopped, view.getPlayerState());
    }
}
