/*
 * Screen opened for the video and play_video action types.
 */
package com.mirabex.tunekast3.activities;

public class VideoActivity extends BaseActivity {
}
