// Stand-in for the Tencent QQ SDK's QQAuth. The app only declares a field of this type and never uses
// it, so the class is empty.
package com.tencent.connect.auth;

public class QQAuth {
}
