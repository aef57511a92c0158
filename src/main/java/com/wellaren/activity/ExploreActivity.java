/*
 * Hosts the podcast search: it lays out the main frame and puts an ExploreFragment in it on first
 * creation only.
 */
package com.wellaren.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.desi.masala.photos.R;
import com.wellaren.explore.ExploreFragment;

/**
 * Launcher: the podcast search.
 */
public final class ExploreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // After recreation the fragment manager restores the fragment by itself, so adding one
        // here would stack a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_frame, new ExploreFragment()).commit();
        }
    }
}
