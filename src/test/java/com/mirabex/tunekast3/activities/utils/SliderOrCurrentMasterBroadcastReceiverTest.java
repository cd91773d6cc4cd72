/*
 * Robolectric tests that pin how BaseActivity's receiver maps a broadcast's action_type,
 * action_url and other extras to the screen it starts and the extras on that screen. They cover
 * every action type, the login branch with its stored token, analytics logging, and the cases
 * where nothing opens: empty or unknown input, a url without a scheme, and a paused screen.
 */
package com.mirabex.tunekast3.activities.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mirabex.tunekast3.activities.BaseActivity;
import com.mirabex.tunekast3.activities.EpisodeActivity;
import com.mirabex.tunekast3.activities.PodcastActivity;
import com.mirabex.tunekast3.activities.PodcastEpisodeActivity;
import com.mirabex.tunekast3.activities.SongInfoActivity;
import com.mirabex.tunekast3.activities.VideoActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.activities.WebControlsActivity;
import com.mirabex.tunekast3.activities.WebInfoActivity;
import com.mirabex.tunekast3.activities.YoutubeEpisodeActivity;
import com.mirabex.tunekast3.utils.DownloadsAudioIdGenerator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Each job: BaseActivity is launched, gets a broadcast, and the screen that it opens is read. */
@RunWith(RobolectricTestRunner.class)
public class SliderOrCurrentMasterBroadcastReceiverTest {
    private ActivityController<BaseActivity> controller;

    private BaseActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through onCreate, onStart and onResume, so the receiver is
        // already registered when each test sends.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    private Intent broadcast() {
        // setPackage makes the broadcast explicit to this app, which a receiver registered as not
        // exported accepts.
        return new Intent(BaseActivity.ACTION_SLIDER_OR_CURRENT_MASTER).setPackage(activity.getPackageName());
    }

    private Intent broadcast(String type, String url) {
        return broadcast().putExtra("action_type", type).putExtra("action_url", url);
    }

    /** Sends the broadcast and returns the intent of the screen it opened, or null. */
    private Intent send(Intent broadcast) {
        activity.sendBroadcast(broadcast);
        // sendBroadcast only queues delivery. Idling the main looper runs onReceive first; without
        // this step getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // This removes the intent from the shadow's queue, so each send sees only the screen it
        // caused, and null means nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // The intent names its target by component, so the class names are compared.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void web4InAnyCaseOpensWebControls() {
        // The upper-case "WEB4" still opens WebControlsActivity, so this type matches without
        // regard to case; line3 becomes the content_title.
        Intent started = send(broadcast("WEB4", "https://example.org/a").putExtra("line3", "Title"));
        assertOpens(WebControlsActivity.class, started);
        assertEquals("https://example.org/a", started.getStringExtra("content_url"));
        assertEquals("Title", started.getStringExtra("content_title"));
    }

    @Test
    public void normalAndSongInfoOpenSongInfo() {
        for (String type : new String[]{"normal", "song_info"}) {
            Intent started = send(broadcast(type, "https://example.org/song").putExtra("line3", "Song"));
            assertOpens(SongInfoActivity.class, started);
            // Song info screens take nxt_scrn_url and nxt_scrn_title, while web screens take
            // content_url and content_title.
            assertEquals("https://example.org/song", started.getStringExtra("nxt_scrn_url"));
            assertEquals("Song", started.getStringExtra("nxt_scrn_title"));
        }
    }

    @Test
    public void externalViewsTheUrl() {
        Intent started = send(broadcast("external", "https://example.org/x"));
        // external opens no screen of the app; it starts an ACTION_VIEW intent on the url.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/x"), started.getData());
    }

    @Test
    public void videoOpensVideoWithPreRollOnlyWhenStateIsGiven() {
        Intent started = send(broadcast("video", "https://example.org/v.mp4")
                .putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_PARAMS", "{}")
                .putExtra("EXTRA_PODCAST_PRE_ROLL_STATE", 2).putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL", 30));
        assertOpens(VideoActivity.class, started);
        // The default of false proves the receiver sets this flag to true.
        assertTrue(started.getBooleanExtra("finish_on_completion", false));
        assertEquals("{}", started.getStringExtra("PREROLL_VIDEO_PARAMETERS"));
        // A default of -9 can't be mistaken for a real value, so the match proves the extra was
        // copied: state 2 gives PREROLL_VIDEO_TYPE 2, and interval 30 gives
        // PREROLL_VIDEO_RESET_TIMEOUT 30.
        assertEquals(2, started.getIntExtra("PREROLL_VIDEO_TYPE", -9));
        assertEquals(30, started.getIntExtra("PREROLL_VIDEO_RESET_TIMEOUT", -9));

        // The interval alone is not enough here; without EXTRA_PODCAST_PRE_ROLL_STATE, none of the
        // three pre-roll extras is copied.
        started = send(broadcast("play_video", "https://example.org/v.mp4").putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL", 30));
        assertOpens(VideoActivity.class, started);
        assertFalse(started.hasExtra("PREROLL_VIDEO_PARAMETERS"));
        assertFalse(started.hasExtra("PREROLL_VIDEO_TYPE"));
        assertFalse(started.hasExtra("PREROLL_VIDEO_RESET_TIMEOUT"));
    }

    @Test
    public void videoEpisodeOpensYoutubeEpisodeWithTheGuid() {
        // video_episode only needs a non-empty url, here "x"; the action_guid value becomes
        // EXTRA_VIDEO_ID.
        Intent started = send(broadcast("video_episode", "x").putExtra("action_guid", "abc123"));
        assertOpens(YoutubeEpisodeActivity.class, started);
        assertEquals("abc123", started.getStringExtra("EXTRA_VIDEO_ID"));
    }

    @Test
    public void podcastShowsOpensPodcastEpisode() {
        Intent started = send(broadcast("podcast_shows", "https://example.org/shows")
                .putExtra("line3", "Desc").putExtra("LINE_ADDITONAL_DESCRIPTION", "More"));
        assertOpens(PodcastEpisodeActivity.class, started);
        assertEquals("https://example.org/shows", started.getStringExtra("SHARED_NEXT_SCREEN_URL"));
        assertEquals("Desc", started.getStringExtra("EXTRA_PODCAST_DESCRIPTION"));
        assertEquals("More", started.getStringExtra("EXTRA_PODCAST_ADDITONAL_DESCRIPTION"));
    }

    @Test
    public void podcastsOpensPodcastWithTheSearchText() {
        Intent started = send(broadcast("podcasts", "https://example.org/p").putExtra("next_screen_title", "Shows")
                .putExtra("com.mirabex.tunekast1884_175.EXTRA_SEARCH_TEXT", "jazz"));
        assertOpens(PodcastActivity.class, started);
        assertEquals("https://example.org/p", started.getStringExtra("nxt_scrn_url"));
        assertEquals("Shows", started.getStringExtra("nxt_scrn_title"));
        assertEquals("jazz", started.getStringExtra("EXTRA_PODCAST_SEARCH_TEXT"));
    }

    @Test
    public void analyticsEventIsSentEvenWhenNothingOpens() {
        // An empty type and url open nothing, but the analytics extra is still logged, and get(0)
        // reads the first line under the AnalyticsHelper tag.
        assertNull(send(broadcast("", "").putExtra("com.mirabex.tunekast1884_175.EXTRA_ANALYTIC_EVENT", "menu_open")));
        assertEquals("menu_open", ShadowLog.getLogsForTag("AnalyticsHelper").get(0).msg);
    }

    @Test
    public void nothingOpensWithoutTypeOrUrlOrForAnUnknownTypeOrWhenPaused() {
        // An empty type, an empty url and an unknown type each give null.
        assertNull(send(broadcast("", "https://example.org")));
        assertNull(send(broadcast("web4", "")));
        assertNull(send(broadcast("unknown", "https://example.org")));
        // After pause the receiver is unregistered, so even a valid web4 broadcast is never
        // delivered.
        controller.pause();
        assertNull(send(broadcast("web4", "https://example.org")));
    }

    @Test
    public void webOpensWebInfo() {
        // web opens WebInfoActivity with the url under content_url.
        Intent started = send(broadcast("web", "https://example.org/info"));
        assertOpens(WebInfoActivity.class, started);
        assertEquals("https://example.org/info", started.getStringExtra("content_url"));
    }

    @Test
    public void web1AndWebviewOpenWebControls() {
        for (String type : new String[]{"web1", "webview"}) {
            Intent started = send(broadcast(type, "http://example.org/c"));
            assertOpens(WebControlsActivity.class, started);
            assertEquals("http://example.org/c", started.getStringExtra("content_url"));
        }
    }

    @Test
    public void web2OpensWebContentWithTitleThatDoesNotCarryOver() {
        Intent started = send(broadcast("web2", "https://example.org/c").putExtra("line3", "Page"));
        assertOpens(WebContentActivity.class, started);
        assertEquals("https://example.org/c", started.getStringExtra("content_url"));
        assertEquals("Page", started.getStringExtra("content_title"));

        // A later web broadcast without line3 must not reuse the title "Page" from the web2
        // broadcast before it.
        started = send(broadcast("web", "https://example.org/d"));
        assertOpens(WebInfoActivity.class, started);
        assertFalse(started.hasExtra("content_title"));
    }

    @Test
    public void web3OpensTheBrowserAddingHttpToABareUrl() {
        Intent started = send(broadcast("web3", "https://example.org/b"));
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/b"), started.getData());
        assertEquals(Uri.parse("http://www.example.org"), send(broadcast("web3", "www.example.org")).getData());
    }

    @Test
    public void webUrlWithoutSchemeOpensNothing() {
        // Unlike web3, web adds no scheme, so a url without one opens nothing.
        assertNull(send(broadcast("web", "www.example.org")));
    }

    private Intent login(String title, String url, String type) {
        // The login branch reads only these three extras, and when every one is set it comes
        // before action_type.
        return broadcast().putExtra("login_title", title).putExtra("login_url", url).putExtra("login_type", type);
    }

    @Test
    public void loginChecksTheStoredTokenAndOpensTheLoginPage() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The token stored for login type acme is what the receiver reads and writes back.
        preferences.edit().putString("stored_login_token_acme", "{\"session\":\"s1\"}").apply();
        send(login("Sign in", "https://example.org/login", "acme"));

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The login page is started for a result with request code 1501.
        assertEquals(1501, started.requestCode);
        assertOpens(WebContentActivity.class, started.intent);
        assertEquals("https://example.org/login", started.intent.getStringExtra("content_url"));
        assertEquals("Sign in", started.intent.getStringExtra("login_title"));
        // login_token carries the login type "acme", not the token's contents.
        assertEquals("acme", started.intent.getStringExtra("login_token"));
        JSONObject token = new JSONObject(preferences.getString("stored_login_token_acme", null));
        assertEquals("s1", token.getString("session"));
        // The stored token keeps its session and gains a login_check_token key set to the empty
        // string.
        assertEquals("", token.getString("login_check_token"));
    }

    @Test
    public void loginWithAnEmptyExtraGoesToTheActionDispatch() {
        // An empty login_title makes the receiver skip the login branch and dispatch on
        // action_type, so web4 opens WebControlsActivity.
        Intent broadcast = login("", "https://example.org/login", "acme").putExtra("action_type", "web4").putExtra("action_url", "https://example.org/w");
        assertOpens(WebControlsActivity.class, send(broadcast));
    }

    @Test
    public void loginWithAStoredTokenThatIsNotJsonOpensNothing() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_acme", "not json").apply();
        // A stored token that is not JSON means nothing opens, and no exception reaches the test.
        assertNull(send(login("Sign in", "https://example.org/login", "acme")));
    }

    @Test
    public void audioOpensEpisodeWithTheDownloadItemAsJson() throws Exception {
        Intent started = send(broadcast("audio", "https://example.org/e.mp3").putExtra("line1", "Show").putExtra("line2", "Ep")
                .putExtra("line3", "About").putExtra("next_screen_url", "https://example.org/show").putExtra("podcast_id", "p7")
                .putExtra("img_url", "https://example.org/i.png").putExtra("img_md5", "ff").putExtra("LINE_ADDITONAL_NAME", "Name")
                .putExtra("LINE_ADDITONAL_DESCRIPTION", "Details"));
        assertOpens(EpisodeActivity.class, started);
        // Each default is the opposite of the expected value (true against false, false against
        // true), so passing proves both extras were set.
        assertFalse(started.getBooleanExtra("EXTRA_USE_DOWNLOADS", true));
        assertTrue(started.getBooleanExtra("EXTRA_DISABLE_NEXT_PREV_EPISODE", false));
        JSONObject item = new JSONObject(started.getStringExtra("DownloadItem"));
        assertEquals("p7", item.getString("podcastId"));
        assertEquals("https://example.org/show", item.getString("podcastUrl"));
        assertEquals("https://example.org/i.png", item.getString("podcastImgUrl"));
        assertEquals("ff", item.getString("podcastImgMd5"));
        assertEquals("Name", item.getString("podcastName"));
        assertEquals("Details", item.getString("podcastDescription"));
        // With no pre-roll extras given, the state is -1, the period is 0 and there is no
        // adInterstitialData key.
        assertEquals(-1, item.getInt("podcastPreRollAudioVideoState"));
        assertEquals(0, item.getInt("podcastPreRollVideoPeriod"));
        assertFalse(item.has("adInterstitialData"));
        JSONObject episode = item.getJSONObject("episode");
        assertEquals("Show", episode.getString("podcastTitle"));
        assertEquals("Ep", episode.getString("episodeTitle"));
        assertEquals("About", episode.getString("episodeDescription"));
        assertEquals("https://example.org/e.mp3", episode.getString("audioUrl"));
        // The id is the MD5 hex of the audio url, and a different url such as f.mp3 gives a
        // different id.
        assertEquals(DownloadsAudioIdGenerator.generateIdFrom("https://example.org/e.mp3"), episode.getString("id"));
        assertFalse(episode.getString("id").equals(DownloadsAudioIdGenerator.generateIdFrom("https://example.org/f.mp3")));

        // play_audio with item_id "42" uses 42 as the episode id instead of the digest.
        started = send(broadcast("play_audio", "https://example.org/e.mp3").putExtra("item_id", "42"));
        assertEquals("42", new JSONObject(started.getStringExtra("DownloadItem")).getJSONObject("episode").getString("id"));
    }

    @Test
    public void audioCarriesPreRollDataAndOpensWithoutItWhenItIsNotJson() throws Exception {
        Intent started = send(broadcast("audio", "https://example.org/e.mp3").putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_PARAMS", "{\"zone\":\"z1\"}")
                .putExtra("EXTRA_PODCAST_PRE_ROLL_STATE", 1).putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL", 60));
        JSONObject item = new JSONObject(started.getStringExtra("DownloadItem"));
        // The parameters text {"zone":"z1"} is nested as an object, so zone reads back as z1.
        assertEquals("z1", item.getJSONObject("adInterstitialData").getString("zone"));
        assertEquals(1, item.getInt("podcastPreRollAudioVideoState"));
        assertEquals(60, item.getInt("podcastPreRollVideoPeriod"));

        // Parameters that are not JSON still open the episode screen, only without the
        // adInterstitialData key.
        started = send(broadcast("audio", "https://example.org/e.mp3").putExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_PARAMS", "not json"));
        assertOpens(EpisodeActivity.class, started);
        assertFalse(new JSONObject(started.getStringExtra("DownloadItem")).has("adInterstitialData"));
    }
}
