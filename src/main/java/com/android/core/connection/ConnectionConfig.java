/*
 * Holds connection settings (three timeouts and a base URL) that can only be created through the
 * nested Builder. The Builder starts from the HttpConstants defaults, so any setter left uncalled
 * keeps its default value. ConnectionManager builds one all-defaults instance this way as its
 * starting config.
 */
package com.android.core.connection;

import android.support.annotation.NonNull;

import com.android.core.connection.utils.HttpConstants;

public class ConnectionConfig {

    private int    mConnectTimeOut;

    private int    mReadTimeOut;

    private int    mWriteTimeOut;

    private String mBaseUrl;

    /**
     * Private so that every instance comes from Builder.build(). There are no setters, so the
     * values are fixed once built.
     */
    private ConnectionConfig(int mConnectTimeOut, int mReadTimeOut, int mWriteTimeOut, String mBaseUrl) {
        this.mConnectTimeOut = mConnectTimeOut;
        this.mReadTimeOut = mReadTimeOut;
        this.mWriteTimeOut = mWriteTimeOut;
        this.mBaseUrl = mBaseUrl;
    }


    public int getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public int getWriteTimeOut() {
        return mWriteTimeOut;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Each setter returns the same builder for chaining. build() copies the current values, so one
     * builder can produce several independent configs.
     */
    public static class Builder {
        private int mConnectTimeOut = HttpConstants.CONNECT_TIMEOUT;

        private int mReadTimeOut    = HttpConstants.READ_TIMEOUT;

        private int mWriteTimeOut   = HttpConstants.WRITE_TIMEOUT;

        private String mBaseUrl     = HttpConstants.BASEURL;

        public Builder setConnectionTimeOut(int timeOut) {
            this.mConnectTimeOut = timeOut;
            return this;
        }

        public Builder setReadTimeOut(int timeOut) {
            this.mReadTimeOut = timeOut;
            return this;
        }

        public Builder setWriteTimeOut(int timeOut) {
            this.mWriteTimeOut = timeOut;
            return this;
        }

        public Builder setBaseUrl(@NonNull String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public ConnectionConfig build() {
            return new ConnectionConfig(mConnectTimeOut, mReadTimeOut, mWriteTimeOut, mBaseUrl);
        }

    }
}
