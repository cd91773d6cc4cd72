/*
 * Screen opened for web2 and, for a result, for login.
 */
package com.mirabex.tunekast3.activities;

public class WebContentActivity extends BaseActivity {
}
