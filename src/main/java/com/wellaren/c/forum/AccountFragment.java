/*
 * Shows the forum account card for one module inside a ScrollView that it builds itself. Each
 * resume reloads the account from the forum manager and rebuilds the card, so returning from
 * sign-in or sign-up shows the new state. Row taps reach onClick, and the AccountCardItem stored
 * as the row's tag picks the action. The actions are: start sign-in or sign-up, open a message box
 * in this activity's content frame, view the profile in a browser, or sign out in the background
 * and rebuild the card.
 */
package com.wellaren.c.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.desi.masala.photos.R;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.model.forum.UserAccount;
import com.wellaren.task.BackgroundTask;

/**
 * The forum's first screen: the account card of the module in ARG_MODULE_ID, rebuilt on resume so
 * that it follows the sign-in state. A tap on a row does the row's action.
 */
public final class AccountFragment extends Fragment implements View.OnClickListener {
    ApplicationContext appContext;
    Long moduleId;
    /**
     * Set by showCard. The PROFILE action reads its user's profile URL.
     */
    UserAccount account;
    private ScrollView cardFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        // getLong gives 0 when the argument is missing.
        moduleId = getArguments().getLong("ARG_MODULE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardFrame = new ScrollView(getActivity());
        return cardFrame;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCard();
    }

    void showCard() {
        account = appContext.forumManager.getAccount(moduleId);
        // The old card is removed first because a ScrollView takes a single child, so adding a
        // second one would throw.
        cardFrame.removeAllViews();
        cardFrame.addView(new AccountCardAdapter(this, getActivity()).buildView(this));
    }

    @Override
    public void onClick(View view) {
        // The tag must be the row's AccountCardItem; any other view reaching this listener would
        // fail this cast.
        String action = ((AccountCardItem) view.getTag()).action;
        if (action.equals("SIGNIN") || action.equals("SIGNUP")) {
            Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
            intent.putExtra("ARG_MODULE_ID", moduleId);
            // One activity serves both actions, and this flag picks the sign-up form over the
            // login form.
            intent.putExtra("ARG_SIGNUP", action.equals("SIGNUP"));
            startActivity(intent);
        } else if (action.equals("MESSAGE") || action.equals("CONVERSATION")) {
            Bundle arguments = new Bundle();
            arguments.putLong("ARG_MODULE_ID", moduleId);
            // MESSAGE opens the inbox, and CONVERSATION opens the conversations box.
            arguments.putString("ARG_BOX_ID", action.equals("MESSAGE") ? "inbox" : "conversations");
            Fragment fragment = new ForumMessageListFragment();
            fragment.setArguments(arguments);
            // Added to the back stack so that Back returns to the card, which onResume then
            // rebuilds.
            getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).addToBackStack(null).commit();
        } else if (action.equals("PROFILE")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(account.user.profileUrl)));
        } else if (action.equals("SIGNOUT")) {
            new BackgroundTask() {
                @Override
                protected Object doInBackground() {
                    return appContext.forumManager.signOut(moduleId);
                }

                @Override
                protected void onPostExecute(Object result) {
                    // The fragment may have left its activity while signing out, and rebuilding
                    // then would touch a view that is gone.
                    if (isAdded()) {
                        showCard();
                    }
                }
            }.execute();
        }
    }
}
