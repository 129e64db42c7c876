/*
 * Holds three strings describing a network: its data state, network type and operator. They are
 * set once in the constructor and read through getters.
 */
package com.drarano.recorder.data.models.local;

public class NetworkInformation {

    private String mNetworkOperator;
    private String mDataState;
    private String mNetworkType;

    /**
     * Arguments arrive in the order data state, type, operator, which differs from the order the
     * fields are declared, so callers must follow this signature.
     */
    public NetworkInformation(String mDataState, String mNetworkType, String mNetworkOperator) {
        this.mDataState = mDataState;
        this.mNetworkType = mNetworkType;
        this.mNetworkOperator = mNetworkOperator;
    }

    public String getmDataState() {
        return mDataState;
    }

    public String getmNetworkOperator() {
        return mNetworkOperator;
    }

    public String getmNetworkType() {
        return mNetworkType;
    }

}
