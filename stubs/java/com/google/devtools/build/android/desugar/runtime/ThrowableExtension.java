/*
 * Stand-in for the desugar runtime's ThrowableExtension (not served by any registry): the app's
 * code calls only printStackTrace, which it forwards to the throwable itself.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
