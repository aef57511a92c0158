/*
 * Keeps one UserAccount per module id, built lazily from that module's settings. Every forum
 * operation becomes a form POST to the module's url plus an operation path. Sign-in and sign-up
 * store the returned user and token on the account, every later call sends that token, and
 * sign-out clears it. List and single-message calls turn the JSON answer into ForumMessage objects
 * while keeping success and message.
 */
package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.model.forum.UserAccount;
import com.wellaren.util.ErrorReporter;
import com.wellaren.util.Http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum modules' accounts, kept in memory, and the calls to each module's forum server. A
 * refusal comes back with success false and the server's message; no answer, with no message.
 */
public final class ForumManager {
    private final ApplicationContext appContext;
    /**
     * Held only in memory, so a new ForumManager starts every module signed out. An entry is never
     * removed, only emptied on sign-out.
     */
    private final Map<Long, UserAccount> accounts = new HashMap<Long, UserAccount>();

    public ForumManager(ApplicationContext appContext) {
        this.appContext = appContext;
    }

    /**
     * The first lookup copies AllowSignUp, Messages and Conversations from the module's settings.
     * Later lookups return the same object, so changes made to it stick. A missing flag reads as
     * false and a missing AllowSignUp as null.
     */
    public UserAccount getAccount(Long moduleId) {
        UserAccount account = accounts.get(moduleId);
        if (account == null) {
            JSONObject settings = appContext.moduleManager.getModule(moduleId).settings;
            account = new UserAccount();
            account.settings = new UserAccount.Settings();
            account.settings.AllowSignUp = settings.optString("AllowSignUp", null);
            account.settings.Messages = settings.optBoolean("Messages");
            account.settings.Conversations = settings.optBoolean("Conversations");
            accounts.put(moduleId, account);
        }
        return account;
    }

    public ServiceResult<JSONObject> signIn(Long moduleId, String userName, String password) {
        // Login posts the username and password fields; signedIn keeps the session only when the
        // server reports success.
        return signedIn(moduleId, call(moduleId, "login", "username", userName, "password", password));
    }

    public ServiceResult<JSONObject> signUp(Long moduleId, String userName, String password, String email, String name) {
        return signedIn(moduleId, call(moduleId, "signup", "username", userName, "password", password, "email", email, "name", name));
    }

    public ServiceResult<JSONObject> resetPassword(Long moduleId, String email) {
        // Reset leaves the account unchanged.
        return call(moduleId, "reset", "email", email);
    }

    public ServiceResult<JSONObject> signOut(Long moduleId) {
        // The local session is cleared after the call whatever its outcome, so the app counts as
        // signed out even when the server did not answer.
        ServiceResult<JSONObject> result = call(moduleId, "logout");
        getAccount(moduleId).token = null;
        getAccount(moduleId).user = null;
        return result;
    }

    public ServiceResult<List<ForumMessage>> getMessages(Long moduleId, String box, int page, int size) {
        // page and size go as decimal text; page 2 with size 10 sends page=2&size=10.
        ServiceResult<JSONObject> response = call(moduleId, "messages", "box", box, "page", String.valueOf(page), "size", String.valueOf(size));
        // copy carries success and message. data is filled only on success, so a failed call
        // leaves it null.
        ServiceResult<List<ForumMessage>> result = copy(response);
        if (response.success) {
            result.data = new ArrayList<ForumMessage>();
            // Each element of messages becomes one ForumMessage, in server order.
            JSONArray messages = response.data.optJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                result.data.add(new ForumMessage(messages.optJSONObject(i)));
            }
        }
        return result;
    }

    public ServiceResult<ForumMessage> getMessage(Long moduleId, String box, String messageId) {
        ServiceResult<JSONObject> response = call(moduleId, "message", "box", box, "id", messageId);
        ServiceResult<ForumMessage> result = copy(response);
        if (response.success) {
            result.data = new ForumMessage(response.data.optJSONObject("message"));
        }
        return result;
    }

    public ServiceResult<JSONObject> sendMessage(Long moduleId, String userName, String subject, String body) {
        return call(moduleId, "send", "to", userName, "subject", subject, "body", body);
    }

    private ServiceResult<JSONObject> signedIn(Long moduleId, ServiceResult<JSONObject> result) {
        if (result.success) {
            UserAccount account = getAccount(moduleId);
            account.user = new UserAccount.User();
            // userName and token read as empty text when absent; the two URLs read as null.
            account.user.userName = result.data.optString("userName");
            account.user.avatarUrl = result.data.optString("avatarUrl", null);
            account.user.profileUrl = result.data.optString("profileUrl", null);
            account.token = result.data.optString("token");
        }
        return result;
    }

    /**
     * Re-types a result without its data, so each caller fills data in its own type.
     */
    private static <T> ServiceResult<T> copy(ServiceResult<JSONObject> response) {
        ServiceResult<T> result = new ServiceResult<T>();
        result.success = response.success;
        result.message = response.message;
        return result;
    }

    /** POSTs the name and value pairs, with the session's token, to the module's server. */
    private ServiceResult<JSONObject> call(Long moduleId, String path, String... params) {
        // Starts with success false, no data and no message. An exception before the fields are
        // set leaves it like that.
        ServiceResult<JSONObject> result = new ServiceResult<JSONObject>();
        try {
            StringBuilder body = new StringBuilder("token=");
            // With no session, String.valueOf turns the null token into the text null, which is
            // then encoded and sent.
            body.append(URLEncoder.encode(String.valueOf(getAccount(moduleId).token), "UTF-8"));
            // params alternate name and value. Names are appended as they are and values are
            // URL-encoded, so the pair (email, a b) adds &email=a+b.
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            // The endpoint is the module url joined to the path, so a url ending in forum/ with
            // path login gives forum/login.
            result.data = new JSONObject(Http.fetch(appContext.moduleManager.getModule(moduleId).url + path, body.toString()));
            // A missing success key counts as a refusal.
            result.success = result.data.optBoolean("success");
            result.message = result.data.optString("message", null);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }
}
