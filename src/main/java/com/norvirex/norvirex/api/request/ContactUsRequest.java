package com.norvirex.norvirex.api.request;

/** Request body of contactUs: who writes, what about (subject) and the message (data). */
public class ContactUsRequest {
    private final String name;
    private final String mobile;
    private final String data;
    private final String subject;

    public ContactUsRequest(String name, String mobile, String data, String subject) {
        this.name = name;
        this.mobile = mobile;
        this.data = data;
        this.subject = subject;
    }
}
