/*
 * Mutable holder for one playable item: the podcast's details, its episode and its pre-roll
 * settings. DownloadItemParser writes each field to JSON under the field's own name, and the test
 * reads that JSON back from the episode screen's DownloadItem extra.
 */
package com.mirabex.tunekast3.models;

public class DownloadItem {
    private String podcastId;

    /**
     * The audio broadcast fills this from its next_screen_url extra.
     */
    private String podcastUrl;

    /**
     * When this is null, DownloadItemParser writes no episode key.
     */
    private Episode episode;

    private String podcastImgUrl;

    /**
     * The audio broadcast fills this from its img_md5 extra.
     */
    private String podcastImgMd5;

    /**
     * Height and width are kept as strings, not numbers, and are written to JSON as they are.
     */
    private String podcastImgHeight;

    private String podcastImgWidth;

    /**
     * The audio broadcast fills this from LINE_ADDITONAL_NAME.
     */
    private String podcastName;

    /**
     * The audio broadcast fills this from LINE_ADDITONAL_DESCRIPTION.
     */
    private String podcastDescription;

    private String trackName;

    /**
     * This is null when the pre-roll parameters are missing or are not a JSON object. The JSON
     * then has no adInterstitialData key, and the episode screen still opens.
     */
    private AdInterstitialData adInterstitialData;

    private String podcastPreRollAudioUrl;

    /**
     * As an int this is 0 until it is set. The audio broadcast sets -1 when no pre-roll state
     * extra is given and otherwise copies the extra, so a state of 1 stays 1.
     */
    private int podcastPreRollAudioVideoState;

    /**
     * This stays 0 unless EXTRA_PODCAST_PRE_ROLL_VIDEO_INTERVAL is given; an interval of 60 is
     * stored as 60.
     */
    private int podcastPreRollVideoPeriod;

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

    public void setPodcastUrl(String podcastUrl) {
        this.podcastUrl = podcastUrl;
    }

    public Episode getEpisode() {
        return episode;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public String getPodcastImgUrl() {
        return podcastImgUrl;
    }

    public void setPodcastImgUrl(String podcastImgUrl) {
        this.podcastImgUrl = podcastImgUrl;
    }

    public String getPodcastImgMd5() {
        return podcastImgMd5;
    }

    public void setPodcastImgMd5(String podcastImgMd5) {
        this.podcastImgMd5 = podcastImgMd5;
    }

    public String getPodcastImgHeight() {
        return podcastImgHeight;
    }

    public void setPodcastImgHeight(String podcastImgHeight) {
        this.podcastImgHeight = podcastImgHeight;
    }

    public String getPodcastImgWidth() {
        return podcastImgWidth;
    }

    public void setPodcastImgWidth(String podcastImgWidth) {
        this.podcastImgWidth = podcastImgWidth;
    }

    public String getPodcastName() {
        return podcastName;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }

    public String getPodcastDescription() {
        return podcastDescription;
    }

    public void setPodcastDescription(String podcastDescription) {
        this.podcastDescription = podcastDescription;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public AdInterstitialData getAdInterstitialData() {
        return adInterstitialData;
    }

    public void setAdInterstitialData(AdInterstitialData adInterstitialData) {
        this.adInterstitialData = adInterstitialData;
    }

    public String getPodcastPreRollAudioUrl() {
        return podcastPreRollAudioUrl;
    }

    public void setPodcastPreRollAudioUrl(String podcastPreRollAudioUrl) {
        this.podcastPreRollAudioUrl = podcastPreRollAudioUrl;
    }

    public int getPodcastPreRollAudioVideoState() {
        return podcastPreRollAudioVideoState;
    }

    public void setPodcastPreRollAudioVideoState(int podcastPreRollAudioVideoState) {
        this.podcastPreRollAudioVideoState = podcastPreRollAudioVideoState;
    }

    public int getPodcastPreRollVideoPeriod() {
        return podcastPreRollVideoPeriod;
    }

    public void setPodcastPreRollVideoPeriod(int podcastPreRollVideoPeriod) {
        this.podcastPreRollVideoPeriod = podcastPreRollVideoPeriod;
    }
}
