/*
 * Parses the search service's JSON text into plain public fields: a count, and one Result per
 * element of the results array, kept in array order.
 */
package com.wellaren.itunes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The iTunes Search API's JSON answer.
 */
public final class ITunesSearchResponse {
    /**
     * Taken from resultCount as sent; it is never checked against results.size().
     */
    public int resultCount;
    public final List<Result> results = new ArrayList<Result>();

    public static final class Result {
        public String collectionName;
        public String feedUrl;
        public String artworkUrl100;
        public String artworkUrl600;
    }

    /**
     * getInt and getJSONArray throw JSONException when resultCount or results is missing, but
     * every field inside an item is optional. For an item with only feedUrl set, collectionName
     * becomes the empty string while both artwork fields stay null.
     */
    public static ITunesSearchResponse fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        ITunesSearchResponse response = new ITunesSearchResponse();
        response.resultCount = json.getInt("resultCount");
        JSONArray results = json.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.getJSONObject(i);
            Result result = new Result();
            result.collectionName = item.optString("collectionName");
            result.feedUrl = item.optString("feedUrl", null);
            result.artworkUrl100 = item.optString("artworkUrl100", null);
            result.artworkUrl600 = item.optString("artworkUrl600", null);
            response.results.add(result);
        }
        return response;
    }
}
