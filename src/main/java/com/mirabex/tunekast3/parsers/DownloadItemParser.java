/*
 * Turns a DownloadItem into a JSON object keyed by the item's field names. The episode is nested
 * under episode, and the pre-roll parameters are nested as the object they were parsed into. The
 * test reads this JSON back from the episode screen's DownloadItem extra.
 */
package com.mirabex.tunekast3.parsers;

import com.mirabex.tunekast3.models.DownloadItem;
import com.mirabex.tunekast3.models.Episode;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadItemParser {
    /** Writes every field of the item into json, or into a new object when json is null. */
    public JSONObject serialize(DownloadItem item, JSONObject json) {
        // When json is given, any key this method does not put keeps its old value. For example,
        // an episode key already in json survives when the item has no episode.
        if (json == null) {
            json = new JSONObject();
        }
        try {
            Episode episode = item.getEpisode();
            // A null episode leaves the episode key out entirely rather than writing an empty
            // object.
            if (episode != null) {
                json.put("episode", new JSONObject()
                        .put("id", episode.getId())
                        .put("podcastTitle", episode.getPodcastTitle())
                        .put("episodeTitle", episode.getEpisodeTitle())
                        .put("episodeDescription", episode.getEpisodeDescription())
                        .put("audioUrl", episode.getAudioUrl()));
            }
            if (item.getAdInterstitialData() != null) {
                // This nests the same JSONObject instance the item holds, not a copy.
                json.put("adInterstitialData", item.getAdInterstitialData().getParameters());
            }
            // JSONObject.put returns the object itself, so the chain returns json. Android's put
            // drops the key for a null value, so an unset string field is left out rather than
            // written as JSON null.
            return json.put("podcastId", item.getPodcastId())
                    .put("podcastUrl", item.getPodcastUrl())
                    .put("podcastImgUrl", item.getPodcastImgUrl())
                    .put("podcastImgMd5", item.getPodcastImgMd5())
                    .put("podcastImgHeight", item.getPodcastImgHeight())
                    .put("podcastImgWidth", item.getPodcastImgWidth())
                    .put("podcastName", item.getPodcastName())
                    .put("podcastDescription", item.getPodcastDescription())
                    .put("trackName", item.getTrackName())
                    .put("podcastPreRollAudioUrl", item.getPodcastPreRollAudioUrl())
                    .put("podcastPreRollAudioVideoState", item.getPodcastPreRollAudioVideoState())
                    .put("podcastPreRollVideoPeriod", item.getPodcastPreRollVideoPeriod());
        } catch (JSONException e) {
            // JSONException is a checked exception, and it is rethrown unchecked so that callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
