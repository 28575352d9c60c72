/*
 * Tests the AliSimplePlayer view as JS drives it: render mounts it with a uri prop, and
 * receiveCommand or updateProperties stand in for later JS calls. Every source is registered as
 * two seconds long, so advancing the shadowed main looper by whole seconds decides whether a play
 * has run to its end. The onPlayerEvent payloads that Js records for the view are counted as
 * finished plays.
 */
package com.aliyun.playerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.allanix.ifk.Js;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AliSimplePlayerTest {
    /**
     * Has a scheme, so it plays as given and is never looked up as a raw resource name.
     */
    private static final String URL = "https://cdn.example.com/intro.mp4";

    private final Js js = new Js();
    private final AliSimplePlayerManager manager = js.manager("AliSimplePlayer");
    /**
     * Where a raw resource name such as app_sounds_click is copied and played from: the cache dir,
     * as ifk_ plus the name plus .mp4.
     */
    private final File cached = new File(js.activity.getCacheDir(), "ifk_app_sounds_click.mp4");

    @After
    public void close() {
        js.close();
    }

    /**
     * Moves the main looper clock forward and runs everything due by then, which is how playback
     * time passes in these tests.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A player showing a source two seconds long. */
    private AliSimplePlayer render(String uri) {
        // Both possible sources, the URL and the cached copy, get 2000 ms, so either one finishes
        // after two seconds of play.
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(cached.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return js.render("AliSimplePlayer", JavaOnlyMap.of("uri", uri));
    }

    /**
     * Fails if any onPlayerEvent for this view carries anything other than eventType 3, then
     * returns how many there are.
     */
    private int completions(AliSimplePlayer player) {
        for (Object event : js.viewEvents(player.getId(), "onPlayerEvent")) {
            assertEquals("{eventType=3.0}", event.toString());
        }
        return js.viewEvents(player.getId(), "onPlayerEvent").size();
    }

    /**
     * With a 2000 ms source there is no event after one second and exactly one after two.
     */
    @Test
    public void urlWithASchemePlaysToCompletion() {
        AliSimplePlayer player = render(URL);
        play(1);
        assertEquals(0, completions(player));
        play(1);
        assertEquals(1, completions(player));
    }

    /**
     * Replay after the end gives a second event; the next replay is paused after one second, so
     * five more seconds add nothing, and the unknown seek command neither throws nor restarts
     * play.
     */
    @Test
    public void replayPlaysAgainPauseHoldsAndUnknownCommandsAreIgnored() {
        AliSimplePlayer player = render(URL);
        play(2);
        manager.receiveCommand(player, "replay", null);
        play(2);
        assertEquals(2, completions(player));

        manager.receiveCommand(player, "replay", null);
        play(1);
        manager.receiveCommand(player, "pause", null);
        manager.receiveCommand(player, "seek", null);
        play(5);
        assertEquals(2, completions(player));
    }

    /**
     * The copy of the raw resource is 844 bytes and plays to one event in two seconds.
     */
    @Test
    public void rawNameIsCopiedToTheCacheOnceAndPlayedFromThere() throws Exception {
        AliSimplePlayer player = render("app_sounds_click");
        assertEquals(844, cached.length());
        play(2);
        assertEquals(1, completions(player));

        // Overwriting the cached file and rendering again shows the copy is not redone once the
        // file exists: its content stays the written text.
        Files.write(cached.toPath(), "cached".getBytes());
        AliSimplePlayer again = render("app_sounds_click");
        play(2);
        assertEquals("cached", new String(Files.readAllBytes(cached.toPath())));
        assertEquals(1, completions(again));
    }

    /**
     * A uri with no scheme and no matching raw resource leaves the URL source playing and creates
     * no cache file.
     */
    @Test
    public void unknownRawNameKeepsTheSourceAndEmptyUriStops() {
        AliSimplePlayer player = render(URL);
        manager.updateProperties(player, JavaOnlyMap.of("uri", "no_such_sound"));
        play(2);
        assertEquals(1, completions(player));
        assertFalse(new File(js.activity.getCacheDir(), "ifk_no_such_sound.mp4").exists());

        // An empty uri while playing stops it: one second into the replay it is cleared, and five
        // seconds later still only one event exists.
        manager.receiveCommand(player, "replay", null);
        play(1);
        manager.updateProperties(player, JavaOnlyMap.of("uri", ""));
        play(5);
        assertEquals(1, completions(player));
    }

    /**
     * After one second nothing has been sent; once dropped, replay does nothing and no JS call of
     * any kind is recorded.
     */
    @Test
    public void droppedPlayerIsReleased() {
        AliSimplePlayer player = render(URL);
        play(1);
        js.drop("AliSimplePlayer", player);
        manager.receiveCommand(player, "replay", null);
        play(5);
        assertEquals(0, completions(player));
        assertTrue(js.calls().isEmpty());
    }
}
