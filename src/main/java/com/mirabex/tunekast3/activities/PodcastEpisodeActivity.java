/*
 * Screen opened for the podcast_shows action type.
 */
package com.mirabex.tunekast3.activities;

public class PodcastEpisodeActivity extends BaseActivity {
}
