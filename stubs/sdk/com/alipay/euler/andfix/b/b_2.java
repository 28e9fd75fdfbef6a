// Stand-in for AndFix's patch manager (under its shrunk name, as the app names it). The app only
// declares a field of this type and never uses it, so the class is empty.
package com.alipay.euler.andfix.b;

public class b_2 {
}
