/*
 * Stands in for com.moengage.core.internal.rest.exceptions.InvalidRequestException of the MoEngage SDK (not served by the
 * registry): the exception app/network2/RequestBuilder2 declares for a request it cannot build.
 */
package com.moengage.core.internal.rest.exceptions;

public class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
