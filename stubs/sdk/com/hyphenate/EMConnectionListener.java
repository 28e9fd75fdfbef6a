// Stand-in for the EaseMob (Hyphenate) chat SDK: told when the signed-in user connects or is cut off.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
