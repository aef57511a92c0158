/*
 * Plain holder for one module. ItemClickListener creates podcast modules with a null id, and
 * ForumActivity passes a forum module's id on as ARG_MODULE_ID.
 */
package com.wellaren.data;

import org.json.JSONObject;

/**
 * A module of the app: a forum from the config, or a podcast feed picked in explore.
 */
public final class Module {
    public Long id;
    public String name;
    public String type;
    public String url;
    /** The module's entry in the config, or null. */
    public JSONObject settings;

    public Module(Long id, String name, String type, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
    }
}
