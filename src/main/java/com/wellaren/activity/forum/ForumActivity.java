/*
 * Opens the forum. On first creation it walks the module manager's modules in order and shows an
 * AccountFragment for the first one whose type is "forum", passing that module's id as
 * ARG_MODULE_ID.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.desi.masala.photos.R;
import com.wellaren.c.forum.AccountFragment;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;

/**
 * Launcher: the forum, opening on the account card of the config's forum module. Its layout holds
 * main_content_frame, where the forum screens go, and main_custom_frame, for fullscreen video.
 */
public final class ForumActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // After recreation the fragment manager already holds the restored screens, so nothing is
        // added.
        if (savedInstanceState != null) {
            return;
        }
        for (Module module : ((ApplicationContext) getApplicationContext()).moduleManager.modules) {
            if ("forum".equals(module.type)) {
                Bundle arguments = new Bundle();
                arguments.putLong("ARG_MODULE_ID", module.id);
                AccountFragment fragment = new AccountFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(R.id.main_content_frame, fragment).commit();
                // Only the first forum module gets a screen. With no forum module, the content
                // frame stays empty.
                return;
            }
        }
    }
}
