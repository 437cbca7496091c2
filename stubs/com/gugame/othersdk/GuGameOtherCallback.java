/* Stand-in for the store channel's SDK: the payment result callback. */
package com.gugame.othersdk;

public interface GuGameOtherCallback {
    void paySusses();

    void payFaild(String msg);

    void payCancal();
}
