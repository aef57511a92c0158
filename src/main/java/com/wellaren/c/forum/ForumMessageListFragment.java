/*
 * Lists one forum message box and loads it page by page through MessageListLoader. The first load
 * starts when the view is built and no adapter exists yet; later loads start from onScroll once
 * the end of the list comes into view. The package methods onLoadStarted, onLastPageLoaded and
 * onLoadFinished set the loading and paging state that onScroll checks, so only one request runs
 * at a time and paging stops after the last page. A tapped row opens its message in
 * ForumMessageWebFragment in the same content frame.
 */
package com.wellaren.c.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.desi.masala.photos.R;
import com.wellaren.context.ApplicationContext;

/**
 * One message box (ARG_MODULE_ID, ARG_BOX_ID), page by page: the next page loads when the list is
 * scrolled to its footer. A tap opens the message.
 */
public final class ForumMessageListFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    ApplicationContext appContext;
    Long moduleId;
    String boxId;
    /**
     * Package-visible along with pageSize, so the paging state lives on the fragment and outlasts
     * view rebuilds.
     */
    int pageIndex = 0;
    int pageSize = 10;
    TextView emptyView;
    ListView listView;
    ForumMessageAdapter adapter;
    View footerView;
    /**
     * Starts true so the footer spinner shows before the first page. onLastPageLoaded clears it
     * for good.
     */
    boolean hasMore = true;
    private boolean loading;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        boxId = getArguments().getString("ARG_BOX_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_message_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // A bare spinner serves as the footer. It is added as not selectable, so a tap on it never
        // reaches onItemClick.
        footerView = new ProgressBar(getActivity());
        // Once the last page is in, a rebuilt view gets no footer.
        if (hasMore) {
            listView.addFooterView(footerView, null, false);
        }
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // A fragment coming back from the back stack keeps its adapter, so its rows are reattached
        // instead of fetched again.
        if (adapter == null) {
            new MessageListLoader(this).execute();
        } else {
            listView.setAdapter(adapter);
        }
        return view;
    }

    void onLoadStarted() {
        loading = true;
        // The large progress bar shows only for the first page; later pages rely on the footer
        // spinner.
        if (adapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    void onLastPageLoaded() {
        hasMore = false;
    }

    void onPageLoaded() {
    }

    void onLoadFinished() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 10 rows plus the footer give totalItemCount 11, and with firstVisibleItem 5 and
        // 6 rows visible, 5 + 6 = 11 reaches the end and the next page loads. The loading flag
        // blocks the repeated scroll events during a fetch, and the adapter check waits until one
        // exists.
        if (hasMore && !loading && adapter != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
            new MessageListLoader(this).execute();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_MODULE_ID", moduleId);
        arguments.putString("ARG_BOX_ID", boxId);
        // No header and an unselectable footer mean position matches the adapter's items, so
        // getItem gives the tapped message.
        arguments.putString("ARG_MESSAGE_ID", adapter.getItem(position).id);
        Fragment fragment = new ForumMessageWebFragment();
        fragment.setArguments(arguments);
        getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).addToBackStack(null).commit();
    }
}
