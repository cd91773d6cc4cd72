/*
 * Screen opened for the web1, webview and web4 action types.
 */
package com.mirabex.tunekast3.activities;

public class WebControlsActivity extends BaseActivity {
}
