/*
 * Holds a web screen class and the extra keys to use, then turns an accepted url into an intent
 * for that screen. The constructor or the chained setters set these fields, and resloverUrl reads
 * them at the moment it is called, so a change made by a setter applies to the next url.
 */
package com.mirabex.tunekast3.activities.utils;

import android.app.Activity;
import android.content.Intent;

import com.mirabex.tunekast3.utils.HandlerWrapper;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.mirabex.tunekast3.utils.MirabexHttpUtils;

/**
 * Opens a url in the web activity it is set to. http:// and https:// urls are taken only while
 * resloverHttp is on; a url it does not take is left to the caller.
 */
public class UriContentController {
    private boolean resloverHttp;

    private Class<?> webActivity;

    private String urlExtra;

    private String titleExtra;

    private String title;

    // No caller says what the second and third flags, the http utils or the handler are for.
    public UriContentController(boolean resloverHttp, boolean secondFlag, boolean thirdFlag, Class<?> webActivity, String urlExtra,
                                String titleExtra, String title, MirabexHttpUtils httpUtils, HandlerWrapper handlerWrapper) {
        this.resloverHttp = resloverHttp;
        setWebActiviy(webActivity, urlExtra, titleExtra, title);
    }

    public UriContentController resloverHttp(boolean resloverHttp) {
        this.resloverHttp = resloverHttp;
        return this;
    }

    /**
     * This passes null for the title extra and the title, so it drops any title set earlier, and
     * resloverUrl then puts no title extra.
     */
    public UriContentController webActiviy(Class<?> webActivity, String urlExtra) {
        return setWebActiviy(webActivity, urlExtra, null, null);
    }

    public UriContentController setWebActiviy(Class<?> webActivity, String urlExtra, String titleExtra, String title) {
        this.webActivity = webActivity;
        this.urlExtra = urlExtra;
        this.titleExtra = titleExtra;
        this.title = title;
        return this;
    }

    /** Opens the url in the web activity and returns true when it is taken, else returns false. */
    public boolean resloverUrl(String url, Activity activity) {
        if (!resloverHttp || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        Intent intent = new Intent(activity, webActivity);
        intent.putExtra(urlExtra, url);
        // The title is put only when a title key is set, and the title itself may still be null.
        if (titleExtra != null) {
            intent.putExtra(titleExtra, title);
        }
        MirabexAppUtils.openActivity(activity, webActivity, intent);
        return true;
    }
}
