package com.mirabex.tunekast3.models;

import org.json.JSONObject;

/** The pre-roll parameters of an episode, kept as the JSON object they arrive in. */
public class AdInterstitialData {
    /**
     * The JSON object is held and returned as the same instance, so a change made through
     * getParameters shows in every holder.
     */
    private final JSONObject parameters;

    public AdInterstitialData(JSONObject parameters) {
        this.parameters = parameters;
    }

    public JSONObject getParameters() {
        return parameters;
    }
}
