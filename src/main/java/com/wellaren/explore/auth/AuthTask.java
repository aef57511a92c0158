/*
 * Base for the auth forms' background requests. A subclass does its forum call in doInBackground,
 * and this class takes the answer back on the main thread. The form and module id are captured
 * when the task is built, so the request always targets the module the form was opened for.
 */
package com.wellaren.explore.auth;

import com.desi.masala.photos.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;

/**
 * An auth form's request to the forum of the module in ARG_MODULE_ID, run in the background after
 * the form's startLoading. A refusal shows the server's message, or the standard one.
 */
abstract class AuthTask extends BackgroundTask {
    final AuthBaseFragment form;
    final Long moduleId;
    final ForumManager forumManager;

    AuthTask(AuthBaseFragment form) {
        this.form = form;
        // Bundle.getLong gives 0 when ARG_MODULE_ID is absent. The form must be attached when this
        // runs, since its activity supplies the ForumManager.
        moduleId = form.getArguments().getLong("ARG_MODULE_ID");
        forumManager = ((ApplicationContext) form.getActivity().getApplicationContext()).forumManager;
    }

    /** What follows the forum's consent. */
    abstract void onSuccess();

    @Override
    protected void onPostExecute(Object obj) {
        // Every subclass's doInBackground must return a ServiceResult, or this cast throws.
        ServiceResult<?> result = (ServiceResult<?>) obj;
        // Loading stops before either branch, so the form leaves its loading state on both
        // outcomes.
        form.stopLoading();
        if (result.success) {
            onSuccess();
        } else {
            form.showToastMessage(result.message != null ? result.message : form.getString(R.string.standard_error_message));
        }
    }
}
