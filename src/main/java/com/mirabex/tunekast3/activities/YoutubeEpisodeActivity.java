/*
 * Screen opened for video_episode, with the guid as the video id.
 */
package com.mirabex.tunekast3.activities;

public class YoutubeEpisodeActivity extends BaseActivity {
}
