/*
 * Fields start as false and null, so an unfilled result already reads as a failure.
 */
package com.wellaren.manager;

/**
 * The answer of a service call: success, its data, or the server's message.
 */
public final class ServiceResult<T> {
    public boolean success;
    public T data;
    public String message;
}
