// Stand-in for the EaseMob (Hyphenate) chat SDK: the voice/video call manager. The stand-in has no
// calls, so there is never one to end.
package com.hyphenate.chat;

public class EMCallManager {
    public void endCall() {
    }
}
