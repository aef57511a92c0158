package com.wellaren.explore;

import android.support.v4.app.Fragment;

/**
 * Base of the app's content fragments.
 */
public class AppFragment extends Fragment {
}
