/*
 * Turns broadcast intents into navigation inside the hosting BaseActivity, with all handling
 * posted to that activity's UI thread. When the intent carries a login title, URL and type, the
 * token saved for that type is combined with a check token and handed to
 * MirabexAppUtils.checkToken, together with a callback that opens WebContentActivity for a result.
 * Otherwise the action_type extra picks a branch. A branch either sends action_url through the
 * shared UriContentController, opens a browser or system viewer, or builds an intent for an in-app
 * screen. Optional extras are defaulted to empty strings first, and no screen opens unless both
 * action_type and action_url are non-empty.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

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
import com.mirabex.tunekast3.models.AdInterstitialData;
import com.mirabex.tunekast3.models.DownloadItem;
import com.mirabex.tunekast3.models.Episode;
import com.mirabex.tunekast3.parsers.AdInterstitialDataParser;
import com.mirabex.tunekast3.parsers.DownloadItemParser;
import com.mirabex.tunekast3.parsers.ParserFactory;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.mirabex.tunekast3.utils.DownloadsAudioIdGenerator;
import com.axhive.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.RoboGuice;

public class SliderOrCurrentMasterBroadcastReceiver extends BroadcastReceiver {
    /**
     * Host activity, kept for the receiver's lifetime; it supplies the context for starting
     * screens, preferences, analytics, and the HTTP and handler helpers given to the URI
     * controller.
     */
    private BaseActivity activity;

    /**
     * Taken from the RoboGuice injector of the application context; used to parse pre-roll ad
     * parameters and to serialize the DownloadItem passed to EpisodeActivity.
     */
    private ParserFactory parserFactory;

    /**
     * One controller serves every broadcast; the web branches reconfigure it through chained calls
     * before each resloverUrl call instead of building a new one.
     */
    private UriContentController uriController;

    /**
     * Needs an activity whose application context, HTTP utils and handler wrapper are already
     * available, since all three are read here.
     */
    public SliderOrCurrentMasterBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
        parserFactory = RoboGuice.getInjector(activity.getApplicationContext()).getInstance(ParserFactory.class);
        // Starts with WebControlsActivity under the "content_url" key as its web target; several
        // branches below replace that target for their action type.
        uriController =
                new UriContentController(true, true, false, WebControlsActivity.class, "content_url", null, null, activity.getMirabexHttpUtils(), activity.getHandlerWrapper());
    }

    @Override
    public void onReceive(final Context context, final Intent actionIntent) {

        // Every path runs inside this runnable so screen starts happen on the UI thread; the
        // parameters are final so the runnable can read the intent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String loginTitle = actionIntent.getStringExtra("login_title");
                String loginUrl = actionIntent.getStringExtra("login_url");
                String loginType = actionIntent.getStringExtra("login_type");

                // The login path wins only when all three login extras are non-null and non-empty;
                // if any one is missing, the action path runs instead.
                if (stringExist(loginTitle) && stringExist(loginUrl) && stringExist(loginType)) {
                    // Tokens are kept per login type, e.g. type "sso" reads key
                    // "stored_login_token_sso"; a missing key yields an empty string.
                    String savedToken = PreferenceManager.getDefaultSharedPreferences(activity).getString("stored_login_token_" + loginType, "");
                    try {
                        // An empty saved token starts a fresh object; a non-empty value that is
                        // not valid JSON throws JSONException, so the login screen is not opened.
                        JSONObject jsonObject = savedToken.isEmpty() ? new JSONObject() : new JSONObject(savedToken);

                        String loginCheckToken = actionIntent.getStringExtra("login_check_token");
                        // A missing check token is stored as an empty string, so the key is
                        // present in the object either way.
                        jsonObject.put("login_check_token", loginCheckToken != null ? loginCheckToken : "");
                        // Opens the login page once the stored token has been checked
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The received intent itself is reused, so every original extra
                                // travels to WebContentActivity alongside these login extras; note
                                // the login type goes under "login_token".
                                actionIntent.putExtra("content_url", loginUrl);
                                actionIntent.putExtra("login_title", loginTitle);
                                actionIntent.putExtra("login_token", loginType);
                                actionIntent.setClass(activity, WebContentActivity.class);
                                // Request code 1501 lets the host activity recognise this result
                                // when it comes back.
                                MirabexAppUtils.openActivityForResult(activity, WebContentActivity.class, actionIntent, 1501);
                            }
                        };
                        // The runnable is the only callback passed; the last argument is null.
                        MirabexAppUtils.checkToken(
                                activity, PreferenceManager.getDefaultSharedPreferences(activity), loginType, jsonObject, runnable, null);
                    } catch (JSONException e) {
                        // A JSON failure is only printed, and the broadcast then has no further
                        // effect.
                        e.printStackTrace();
                    }
                } else {
                    String type = actionIntent.getStringExtra("action_type");
                    String url = actionIntent.getStringExtra("action_url");


                    // The analytics event fires before the type and URL check, so it is logged
                    // even when no screen opens.
                    String analyticEventId = actionIntent.getStringExtra("com.mirabex.tunekast1884_175.EXTRA_ANALYTIC_EVENT");

                    if (!TextUtils.isEmpty(analyticEventId)) {
                        activity.getAnalyticsHelper().event(analyticEventId);
                    }

                    // The keys are read exactly as spelled, so senders must use the same spelling;
                    // this and the following extras feed the audio and podcast branches.
                    String additionalName = actionIntent.getStringExtra("LINE_ADDITONAL_NAME");

                    if (StringUtils.isEmpty(additionalName)) {
                        additionalName = "";
                    }

                    String descAdd = actionIntent.getStringExtra("LINE_ADDITONAL_DESCRIPTION");

                    if (StringUtils.isEmpty(descAdd)) {
                        descAdd = "";
                    }

                    String line3 = actionIntent.getStringExtra("line3");

                    if (StringUtils.isEmpty(line3)) {
                        line3 = "";
                    }

                    String podcastId = actionIntent.getStringExtra("podcast_id");

                    if (StringUtils.isEmpty(podcastId)) {
                        podcastId = "";

                    }

                    String nextScreenUrl = actionIntent.getStringExtra("next_screen_url");

                    if (StringUtils.isEmpty(nextScreenUrl)) {
                        nextScreenUrl = "";

                    }

                    String imageUrl = actionIntent.getStringExtra("img_url");

                    if (StringUtils.isEmpty(imageUrl)) {
                        imageUrl = "";

                    }

                    String md5 = actionIntent.getStringExtra("img_md5");

                    if (StringUtils.isEmpty(md5)) {
                        md5 = "";

                    }

                    String nextScreenTitle = actionIntent.getStringExtra("next_screen_title");
                    if (StringUtils.isEmpty(nextScreenTitle)) {
                        nextScreenTitle = "";

                    }
                    // With either value missing nothing happens, and an unrecognised type also
                    // falls through silently. This intent serves the direct-start branches; the
                    // podcast branches build their own.
                    if (StringUtils.isNotEmpty(type) && StringUtils.isNotEmpty(url)) {
                        Intent intent = new Intent();
                        // Type matching is case-sensitive except for web4, which uses
                        // equalsIgnoreCase, so "WEB4" matches but "WEB1" does not.
                        if (type.equals("web")) {
                            uriController
                                    .resloverHttp(true)
                                    .webActiviy(WebInfoActivity.class, "content_url")
                                    .resloverUrl(url, activity);
                        } else if (type.equals("web1") || type.equals("webview")) {
                            uriController.resloverHttp(true)
                                    .webActiviy(WebControlsActivity.class, "content_url")
                                    .resloverUrl(url, activity);
                        } else if (type.equals("web2")) {
                            uriController.resloverHttp(true)
                                    .setWebActiviy(WebContentActivity.class, "content_url", "content_title", line3)
                                    .resloverUrl(url, activity);
                        } else if (type.equals("web3")) {
                            // Only the HTTP flag is set here before resolving; when the controller
                            // returns false the URL goes to the external browser instead.
                            uriController.resloverHttp(false);
                            boolean resloverUrl = uriController.resloverUrl(url, activity);
                            if (!resloverUrl) {
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "http://" + url;
                                }
                                MirabexAppUtils.openBrowser(activity, url);
                            }
                        } else if (type.equalsIgnoreCase("web4")) {
                            // Bypasses the controller and starts WebControlsActivity directly,
                            // with line3 as the title.
                            intent.setClass(activity, WebControlsActivity.class);
                            intent.setPackage(activity.getPackageName());
                            intent.putExtra("content_title", line3);
                            intent.putExtra("content_url", url);
                            MirabexAppUtils.openActivity(activity, WebControlsActivity.class, intent);
                        } else if (type.equals("normal") || type.equals("song_info")) {

                            // The song info screen reads the URL and title under the nxt_scrn
                            // keys.
                            intent.putExtra("nxt_scrn_url", url);
                            intent.putExtra("nxt_scrn_title", line3);
                            intent.setClass(activity, SongInfoActivity.class);
                            intent.setPackage(activity.getPackageName());
                            MirabexAppUtils.openActivity(activity, SongInfoActivity.class, intent);
                        } else if (type.equals("external")) {
                            // Not routed through MirabexAppUtils; the system picks whichever app
                            // handles a view of this URI.
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        } else if (type.equals("audio") || type.equals("play_audio")) {
                            // These are read raw rather than from the defaulted locals above, so
                            // each is null-checked on its own below.
                            String line1 = actionIntent.getStringExtra("line1");
                            String line2 = actionIntent.getStringExtra("line2");
                            String line3ForEpisode = actionIntent.getStringExtra("line3");

                            Episode episode = new Episode();
                            episode.setPodcastTitle(line1 == null ? "" : line1);
                            episode.setEpisodeTitle(line2 == null ? "" : line2);
                            episode.setEpisodeDescription(line3ForEpisode == null ? "" : line3ForEpisode);
                            episode.setAudioUrl(url);
                            String id = actionIntent.getStringExtra("item_id");
                            // When item_id is missing or empty, the id is derived from the audio
                            // URL by DownloadsAudioIdGenerator.
                            episode.setId(TextUtils.isEmpty(id) ? DownloadsAudioIdGenerator.generateIdFrom(url) : id);
                            intent.setClass(activity, EpisodeActivity.class);
                            intent.setPackage(activity.getPackageName());
                            // Wraps the episode with the podcast metadata gathered above; image
                            // height, width and track name are fixed to empty strings.
                            DownloadItem podcastNew = new DownloadItem();
                            podcastNew.setPodcastId(podcastId);
                            podcastNew.setPodcastUrl(nextScreenUrl);
                            podcastNew.setEpisode(episode);
                            podcastNew.setPodcastImgUrl(imageUrl);
                            podcastNew.setPodcastImgMd5(md5);
                            podcastNew.setPodcastImgHeight("");
                            podcastNew.setPodcastImgWidth("");
                            podcastNew.setPodcastName(additionalName);
                            podcastNew.setPodcastDescription(descAdd);
                            podcastNew.setTrackName("");

                            String preRollParams = actionIntent.getStringExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_PARAMS");
                            // The ad data is parsed and attached only when pre-roll parameters
                            // were sent; otherwise it is left unset.
                            if (!TextUtils.isEmpty(preRollParams)) {
                                AdInterstitialData adInterstitialData = ((AdInterstitialDataParser) parserFactory.getParser(AdInterstitialData.class)).parse(preRollParams);
                                podcastNew.setAdInterstitialData(adInterstitialData);
                            }
                            podcastNew.setPodcastPreRollAudioUrl(actionIntent.getStringExtra("EXTRA_PODCAST_PRE_ROLL_AUDIO_URL"));
                            // Without these extras the state defaults to -1 and the interval to 0.
                            podcastNew.setPodcastPreRollAudioVideoState(actionIntent.getIntExtra("EXTRA_PODCAST_PRE_ROLL_STATE", -1));
                            podcastNew.setPodcastPreRollVideoPeriod(actionIntent.getIntExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL", 0));


                            // The whole item is passed as a serialized JSON string under
                            // "DownloadItem", with downloads off and next/previous episode
                            // disabled.
                            intent.putExtra("EXTRA_USE_DOWNLOADS", false);
                            intent.putExtra("EXTRA_DISABLE_NEXT_PREV_EPISODE", true);
                            intent.putExtra("DownloadItem", ((DownloadItemParser) parserFactory.getParser(DownloadItem.class)).serialize(podcastNew, null).toString());
                            MirabexAppUtils.openActivity(activity, EpisodeActivity.class, intent);
                        } else if (type.equals("video") || type.equals("media") || type.equals("play_video")) {
                            // Pre-roll parameters are forwarded only when non-empty; type and
                            // reset timeout are added only when the state extra exists, the
                            // timeout then defaulting to 0.
                            intent.putExtra("finish_on_completion", true);
                            String preParams = actionIntent.getStringExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_PARAMS");
                            if (!TextUtils.isEmpty(preParams)) {
                                intent.putExtra("PREROLL_VIDEO_PARAMETERS", preParams);
                            }
                            if (actionIntent.hasExtra("EXTRA_PODCAST_PRE_ROLL_STATE")) {
                                intent.putExtra("PREROLL_VIDEO_TYPE", actionIntent.getIntExtra("EXTRA_PODCAST_PRE_ROLL_STATE", -1));
                                intent.putExtra("PREROLL_VIDEO_RESET_TIMEOUT", actionIntent.getIntExtra("EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL", 0));
                            }
                            intent.setClass(activity, VideoActivity.class);
                            intent.setPackage(activity.getPackageName());
                            MirabexAppUtils.openActivity(activity, EpisodeActivity.class, intent);
                        } else if (type.equals("video_episode")) {
                            // The guid is forwarded as received and may be null if the sender
                            // omitted it.
                            String videoID = actionIntent.getStringExtra("action_guid");
                            intent.putExtra("EXTRA_VIDEO_ID", videoID);
                            intent.putExtra("EXTRA_NEED_TO_SHOW_AD_VIDEO", true);
                            intent.setClass(activity, YoutubeEpisodeActivity.class);
                            intent.setPackage(activity.getPackageName());
                            MirabexAppUtils.openActivity(activity, YoutubeEpisodeActivity.class, intent);

                        } else if (type.equals("podcast_shows")) {
                            // A fresh intent is built here, so no extras from the shared intent
                            // above are carried over.
                            Intent intentPodcast = new Intent();
                            intentPodcast.putExtra("isVideo", false);
                            intentPodcast.putExtra("EXTRA_PODCAST_ADDITONAL_DESCRIPTION", descAdd);
                            intentPodcast.putExtra("EXTRA_PODCAST_DESCRIPTION", line3);
                            intentPodcast.putExtra("SHARED_NEXT_SCREEN_URL", url);
                            intentPodcast.setClass(activity, PodcastEpisodeActivity.class);
                            intentPodcast.setPackage(activity.getPackageName());
                            MirabexAppUtils.openActivity(activity, PodcastEpisodeActivity.class, intentPodcast);
                        } else if (type.equals("podcasts")) {
                            Intent intentPodcast = new Intent();
                            intentPodcast.putExtra("nxt_scrn_title", nextScreenTitle);
                            intentPodcast.putExtra("nxt_scrn_url", url);
                            intentPodcast.putExtra("isVideo", false);
                            // getExtras() cannot be null here because action_type and action_url
                            // were just read from it; the search text defaults to an empty string.
                            intentPodcast.putExtra("EXTRA_PODCAST_SEARCH_TEXT", actionIntent.getExtras().getString("com.mirabex.tunekast1884_175.EXTRA_SEARCH_TEXT", ""));
                            intentPodcast.setClass(activity, PodcastActivity.class);
                            intentPodcast.setPackage(activity.getPackageName());
                            MirabexAppUtils.openActivity(activity, PodcastActivity.class, intentPodcast);
                        }

                    }
                }
            }
        });

    }

    /**
     * True only for a non-null, non-empty string; whitespace-only values count as present.
     */
    private boolean stringExist(String value) {
        return value != null && !value.isEmpty();
    }
}
