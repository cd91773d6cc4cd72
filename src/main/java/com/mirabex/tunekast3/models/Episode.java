/*
 * Mutable holder for one episode's titles, description, audio url and id. DownloadItemParser nests
 * it under the episode key.
 */
package com.mirabex.tunekast3.models;

public class Episode {
    /**
     * For an audio broadcast this is the MD5 hex of audioUrl, unless an item_id extra is given;
     * item_id "42" gives the id "42".
     */
    private String id;

    /**
     * The audio broadcast fills this from line1, episodeTitle from line2 and episodeDescription
     * from line3.
     */
    private String podcastTitle;

    private String episodeTitle;

    private String episodeDescription;

    private String audioUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPodcastTitle() {
        return podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
