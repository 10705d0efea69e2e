/*
 * Unchecked exception carrying a numeric error code and a message; the message is also passed to
 * the superclass.
 */
package com.android.core.connection.base.exception;

public class ErrorCodeException extends RuntimeException {

    public  int errorCode;

    public  String errorMessage;


    public ErrorCodeException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
