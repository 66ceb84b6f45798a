package com.norvirex.norvirex.api.response;

/**
 * A failed API call: the HTTP status (0 when no reply came) and a message a person can read.
 */
public class ErrorResponse {
    private final int code;
    private final String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{code=" + code + ", message='" + message + "'}";
    }
}
