/*
 * Carries one final message string; getInstance builds a new wrapper on each call.
 */
package com.seltatix.forecast;

public class MessageWrapper {
    public final String  message;

    public MessageWrapper(String message) {
        this.message  = message;
    }

    public static MessageWrapper getInstance(String msg){
        return new MessageWrapper(msg);
    }

};
