/*
 * Immutable carrier of an activity result's request and result codes. ForumSignInActivity posts
 * one for every result it gets.
 */
package com.wellaren.events;

/**
 * An activity result for the auth forms, posted on EventBus by their host.
 */
public final class AuthEvent {
    public final int requestCode;
    public final int resultCode;

    public AuthEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
