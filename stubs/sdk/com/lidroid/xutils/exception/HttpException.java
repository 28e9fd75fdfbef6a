package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException (not served here): a failed request. */
public class HttpException extends Exception {

    public HttpException(int code, String reason) {
        // The code only becomes part of the message here; xUtils 2 keeps it for
        // getExceptionCode().
        super(code + " " + reason);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
