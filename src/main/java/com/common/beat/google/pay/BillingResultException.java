/*
 * An unchecked exception that carries an integer billing response code alongside its message.
 */
package com.common.beat.google.pay;

public class BillingResultException extends RuntimeException {
    private int mCode;

    public BillingResultException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public int getResponseCode() {
        return mCode;
    }
}
