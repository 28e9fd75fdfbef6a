/*
 * Turns chat-server disconnect codes into a relaunch of the main screen: each of three recognised
 * codes becomes one boolean intent extra sent through the manager's startMainWithFlag.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.EMLog;

class ConnectionListener implements EMConnectionListener {
    final GlobalChatManager outer;

    ConnectionListener(GlobalChatManager outer){
        this.outer=outer;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        EMLog.d("global listener", "onDisconnect" + error);
        // Any other code, such as an ordinary network loss, only gets the log line above.
        if (error == EMError.USER_REMOVED) {
            outer.startMainWithFlag("account_removed");
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            outer.startMainWithFlag("conflict");
        } else if (error == EMError.SERVER_SERVICE_RESTRICTED) {
            outer.startMainWithFlag("user_forbidden");
        }
    }
}
