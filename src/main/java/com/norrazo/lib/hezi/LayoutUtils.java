/*
 * Resolves resource ids by name at runtime against the running app's package, so resources need
 * not be known at compile time; every helper funnels into getIdByName.
 */
package com.norrazo.lib.hezi;

import android.content.Context;

/**
 * 按名称取资源 id（布局、控件、图片、样式）。
 */
public class LayoutUtils {

    public static int getIdByName(Context context, String type, String name) {
        // Resources.getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getMipmap(Context context, String name) {
        return getIdByName(context, "mipmap", name);
    }

    public static int getDrawable(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
}
