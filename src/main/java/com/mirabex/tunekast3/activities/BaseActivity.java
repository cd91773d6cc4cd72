/*
 * Base screen that owns the per-screen helpers and keeps the broadcast receiver registered only
 * while it is resumed. onCreate builds the helpers and the receiver, onResume registers the
 * receiver for the one action, and onPause unregisters it, so a broadcast sent while the screen is
 * paused opens nothing.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mirabex.tunekast3.activities.utils.SliderOrCurrentMasterBroadcastReceiver;
import com.mirabex.tunekast3.utils.AnalyticsHelper;
import com.mirabex.tunekast3.utils.HandlerWrapper;
import com.mirabex.tunekast3.utils.MirabexHttpUtils;

/**
 * The screen every other one extends, and the launcher. While it is in front, its
 * SliderOrCurrentMasterBroadcastReceiver opens the screens that ACTION_SLIDER_OR_CURRENT_MASTER
 * broadcasts name.
 */
public class BaseActivity extends Activity {
    /**
     * A broadcast matches the filter only with exactly this action; the test also sets the app's
     * package so that delivery stays inside the app.
     */
    public static final String ACTION_SLIDER_OR_CURRENT_MASTER = "com.mirabex.tunekast3.ACTION_SLIDER_OR_CURRENT_MASTER";

    private AnalyticsHelper analyticsHelper;

    private MirabexHttpUtils mirabexHttpUtils;

    private HandlerWrapper handlerWrapper;

    private SliderOrCurrentMasterBroadcastReceiver sliderOrCurrentMasterBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsHelper = new AnalyticsHelper();
        mirabexHttpUtils = new MirabexHttpUtils();
        handlerWrapper = new HandlerWrapper();
        // The receiver gets this activity and starts its screens from it; every getter below
        // returns null until onCreate has run.
        sliderOrCurrentMasterBroadcastReceiver = new SliderOrCurrentMasterBroadcastReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        registerReceiver(sliderOrCurrentMasterBroadcastReceiver, new IntentFilter(ACTION_SLIDER_OR_CURRENT_MASTER), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Each unregister must pair with the register in onResume, since Android throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(sliderOrCurrentMasterBroadcastReceiver);
        super.onPause();
    }

    public AnalyticsHelper getAnalyticsHelper() {
        return analyticsHelper;
    }

    public MirabexHttpUtils getMirabexHttpUtils() {
        return mirabexHttpUtils;
    }

    public HandlerWrapper getHandlerWrapper() {
        return handlerWrapper;
    }
}
