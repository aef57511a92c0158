/*
 * Builds a message from one JSON object of a box listing or a message answer.
 */
package com.wellaren.model.forum;

import org.json.JSONObject;

/**
 * A message of a forum box; body holds its HTML once the message itself is loaded.
 */
public final class ForumMessage {
    public String id;
    public String userName;
    public String subject;
    public String date;
    public String body;

    /**
     * optString gives empty text, never null, for any missing field, so these fields need no null
     * checks.
     */
    public ForumMessage(JSONObject json) {
        id = json.optString("id");
        userName = json.optString("userName");
        subject = json.optString("subject");
        date = json.optString("date");
        body = json.optString("body");
    }
}
