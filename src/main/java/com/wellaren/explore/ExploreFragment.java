/*
 * Runs a search screen: the query box and search button each start a SearchTask, results show in a
 * list backed by a PodcastAdapter, and row taps go to an ItemClickListener. onCreate must run
 * before onViewCreated because it sets appContext, and the view setup and the adapter both read
 * the theme config through that field. The static helpers take the fragment as an argument and
 * work on its package-visible fields. This lets the separate listener and task classes in this
 * package set the search flag, start a search, and show or dismiss the shared progress dialog.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.util.ErrorReporter;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.ActivityHelper;
import com.desi.masala.photos.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {

	/**
	 * Set in onCreate from the application context. It is read here and by PodcastAdapter for the
	 * theme config and analytics.
	 */
	ApplicationContext appContext;

	ListView listView;
	private List<Module> moduleList = null;
	private Module selectedModule = null;
	private TextView emptyView;
	private ProgressBar progressBar;
	AutoCompleteTextView queryInput;
	private FButton searchButton;
	PodcastAdapter adapter;
	boolean searchDone = false;
	ProgressDialog progressDialog;
	ITunesSearchResponse searchResponse;
	boolean busy = false;

	Hashtable<String, Module> modulesByName = new Hashtable<String, Module>();

	/**
	 * Built at field initialisation with this fragment. It is attached to the list only once the
	 * view exists in onViewCreated.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Sets the flag and always returns true, so a caller that needs a boolean "handled" result can
	 * return the call directly.
	 */
	static boolean markSearchDone(ExploreFragment fragment) {
		fragment.searchDone = true;
		return true;
	}

	// Hides the soft keyboard and starts the search
	static void startSearch(ExploreFragment fragment) {
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
		// The keyboard is hidden first, using the token of the currently focused window, and then
		// the background task is started.
		new SearchTask(fragment).execute();
	}

	/**
	 * The null check covers a dismiss before any dialog was shown. Any exception from dismiss is
	 * reported and does not propagate.
	 */
	static void dismissProgressDialog(ExploreFragment fragment) {
		try {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	/**
	 * Each call builds a fresh dialog and overwrites the field. The dialog can be cancelled with
	 * back, but not by touching outside it.
	 */
	static void showProgressDialog(ExploreFragment fragment) {
		try {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			fragment.progressDialog.setCancelable(true);
			fragment.progressDialog.setIndeterminate(true);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
			fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
			fragment.progressDialog.show();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the application object is an ApplicationContext. Any other class fails this
		// cast.
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		ActivityHelper.setup(appContext);
		selectedModule = appContext.moduleManager.getCurrentModule();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		emptyView = (TextView) view.findViewById(R.id.empty);
		listView = (ListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		searchButton = (FButton) view.findViewById(R.id.search);
		queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);

		// Only the exact value "DARK" picks white text with a gray hint. Any other value gets
		// black text with a dark gray hint. PrimaryBgColor must be non-null here.
		if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
		} else {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
		}

		searchButton.setOnClickListener(new SearchClickListener(this));
		queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		// The list gets a transparent cache hint and no dividers between rows.
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new PodcastAdapter(this, appContext);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);

		// Reports this screen to analytics under the fixed name "ExploreSource".
		appContext.analytics.gaScreenName("ExploreSource");
	}

}
