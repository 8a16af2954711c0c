// Stand-in for Tapjoy's connect listener: told whether Tapjoy.connect succeeded.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
