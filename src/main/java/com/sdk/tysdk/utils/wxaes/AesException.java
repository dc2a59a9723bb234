package com.sdk.tysdk.utils.wxaes;

/**
 * A request's data could not be encoded.
 */
public class AesException extends Exception {
    /**
     * The cipher's failure is kept as the cause, so its message and stack stay available.
     */
    public AesException(Throwable cause) {
        super(cause);
    }
}
