/*
 * Screen opened for the audio and play_audio action types.
 */
package com.mirabex.tunekast3.activities;

public class EpisodeActivity extends BaseActivity {
}
