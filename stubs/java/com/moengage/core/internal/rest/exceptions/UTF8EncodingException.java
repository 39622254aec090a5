/*
 * Stands in for com.moengage.core.internal.rest.exceptions.UTF8EncodingException of the MoEngage SDK (not served by the
 * registry): the exception app/network2/RequestBuilder2 declares for a request it cannot build.
 */
package com.moengage.core.internal.rest.exceptions;

public class UTF8EncodingException extends Exception {
    public UTF8EncodingException(String message) {
        super(message);
    }
}
