/*
 * Builds the module list from the config's Modules array at construction; explore then adds and
 * removes entries at run time. Lookups scan the list in order.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's modules: those of the config, then those picked in explore.
 */
public final class ModuleManager {
    public final List<Module> modules = new ArrayList<Module>();

    public ModuleManager(ConfigManager.Config config) {
        for (int i = 0; i < config.Modules.length(); i++) {
            JSONObject json = config.Modules.optJSONObject(i);
            // A missing id reads as 0 and missing text fields as empty. The whole JSON object is
            // kept as settings, and ForumManager later reads account flags from it.
            Module module = new Module(json.optLong("id"), json.optString("name"), json.optString("type"), json.optString("url"));
            module.settings = json;
            modules.add(module);
        }
    }

    public Module getCurrentModule() {
        // Returns the first entry, or null when the list is empty.
        return modules.isEmpty() ? null : modules.get(0);
    }

    public Module getModule(Long id) {
        for (Module module : modules) {
            // Linear scan by value where the first match wins; a null id throws
            // NullPointerException.
            if (id.equals(module.id)) {
                return module;
            }
        }
        return null;
    }

    public void add(Module module) {
        modules.add(module);
    }

    public void remove(Module module) {
        modules.remove(module);
    }
}
