/*
 * Screen opened for the normal and song_info action types.
 */
package com.mirabex.tunekast3.activities;

public class SongInfoActivity extends BaseActivity {
}
