/*
 * Per-module account state, held in ForumManager's map, that screens read to decide what to offer.
 */
package com.wellaren.model.forum;

/**
 * A forum module's account: the module's settings and, once signed in, the user and session.
 */
public final class UserAccount {
    public Settings settings;
    public User user;
    public String token;

    public boolean isSignedIn() {
        // Status rests on the token alone; ForumManager sets and clears user and token together.
        return token != null;
    }

    public boolean supportsMessages() {
        // settings must already be set; ForumManager.getAccount always sets it.
        return settings.Messages;
    }

    public boolean supportsConversations() {
        return settings.Conversations;
    }

    public static final class Settings {
        public String AllowSignUp;
        public boolean Messages;
        public boolean Conversations;
    }

    public static final class User {
        public String userName;
        public String avatarUrl;
        public String profileUrl;
    }
}
