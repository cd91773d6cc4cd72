/*
 * Turns pre-roll parameter text into AdInterstitialData. As the test shows, "{\"zone\":\"z1\"}"
 * keeps zone z1, while "not json" leaves the item without parameters.
 */
package com.mirabex.tunekast3.parsers;

import com.mirabex.tunekast3.models.AdInterstitialData;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInterstitialDataParser {
    /** Returns the pre-roll parameters in the text, or null when it is not a JSON object. */
    public AdInterstitialData parse(String text) {
        try {
            return new AdInterstitialData(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }
}
