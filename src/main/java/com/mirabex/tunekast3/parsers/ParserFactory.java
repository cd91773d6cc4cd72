/*
 * Maps a model class to its parser. A single shared instance has its parser fields filled by
 * injection, so an instance made with new has null parsers.
 */
package com.mirabex.tunekast3.parsers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mirabex.tunekast3.models.AdInterstitialData;
import com.mirabex.tunekast3.models.DownloadItem;

/** Hands out the parser of a model class; RoboGuice's injector creates it and its parsers. */
@Singleton
public class ParserFactory {
    @Inject
    private AdInterstitialDataParser adInterstitialDataParser;

    @Inject
    private DownloadItemParser downloadItemParser;

    /**
     * The result is untyped, so callers must cast it. The lookup compares exact classes, so a
     * subclass of a model, or any other class, gets null.
     */
    public Object getParser(Class<?> modelClass) {
        if (modelClass == AdInterstitialData.class) {
            return adInterstitialDataParser;
        }
        if (modelClass == DownloadItem.class) {
            return downloadItemParser;
        }
        return null;
    }
}
