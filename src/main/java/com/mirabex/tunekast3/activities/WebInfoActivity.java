/*
 * Screen opened for the web action type.
 */
package com.mirabex.tunekast3.activities;

public class WebInfoActivity extends BaseActivity {
}
