// Stand-in for the bundled billing SDK's constants helper: tells whether the app runs as a billing
// test package (rule of this stand-in: the package name ends with ".test").
package com.appsflyer.billing;

import android.content.Context;

public class BillingConstants {
    private static final String TEST_PACKAGE_SUFFIX = ".test";

    public static boolean isBillingTestPackName(Context context) {
        if (context == null) {
            return false;
        }
        String pkg = context.getPackageName();
        return pkg != null && pkg.endsWith(TEST_PACKAGE_SUFFIX);
    }
}
