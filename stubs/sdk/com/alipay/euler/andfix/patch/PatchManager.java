// Stand-in for AndFix's patch manager. The app only declares a field of this type and never uses
// it, so the class is empty.
package com.alipay.euler.andfix.patch;

/**
 * AndFix's real class is built with a Context and has init, loadPatch and addPatch, while this one
 * has no members.
 */
public class PatchManager {
}
