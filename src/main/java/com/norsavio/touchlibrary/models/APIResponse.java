/*
 * Generic envelope holding a status, the server's message and a payload of type T.
 */
package com.norsavio.touchlibrary.models;

/**
 * Envelope of every bank server answer.
 */
public class APIResponse<T> {
    public APIStatus Status;
    public String Message;
    public T Result;
}
