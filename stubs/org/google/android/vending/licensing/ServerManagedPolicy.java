/*
 * A plain stand-in for the ServerManagedPolicy of Google's licence verification library (LVL),
 * here under the package the app imports; the library is not served by Maven Central. In the
 * library it keeps the licence server's answers for a while; the stand-in server always refuses,
 * so there is nothing to keep. Only the members the app uses are here.
 */
package org.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
