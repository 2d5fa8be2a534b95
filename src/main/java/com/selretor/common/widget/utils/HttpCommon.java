/*
 * Abstract Runnable base that holds shared buffer sizes, a default UTF-8 encoding and timeouts;
 * concrete subclasses must supply run().
 */
package com.selretor.common.widget.utils;

public abstract class HttpCommon implements Runnable {
    protected static final int SOCKET_BUFFER_SIZE = 2 * 1024;
    protected static final int BUFFERED_READER_SIZE = 8 * 1024;

    /**
     * Values are in milliseconds: 30 * 1000 is 30 seconds.
     */
    public static final int TIMEOUT_2G = 30 * 1000;
    public static final int TIMEOUT_3G = 10 * 1000;
    public static final int TIMEOUT_WIFI_4G = 8 * 1000;
    public static final int TIMEOUT = 30 * 1000;
    public static final int TIMEOUT_SHORT = 10 * 1000;

    protected String mEncoding = "UTF-8";
}
