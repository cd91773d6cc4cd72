/*
 * Screen opened for the podcasts action type.
 */
package com.mirabex.tunekast3.activities;

public class PodcastActivity extends BaseActivity {
}
