// Stand-in for FreeReflection (weishu): nothing to unseal on this host.
package me.weishu.reflection;

import android.content.Context;
import android.util.Log;

public class Reflection {

    /**
     * Always returns 0 without acting, unlike FreeReflection, whose unseal does real work.
     */
    public static int unseal(Context context) {
        Log.i("Reflection", "unseal: nothing to unseal on this host");
        return 0;
    }
}
