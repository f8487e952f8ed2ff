/*
 * Base for response handlers: parse turns the body into T using the subclass's type argument.
 * NetApi calls parse on the network thread and then posts onResponse to the main thread.
 */
package com.norrazo.lib.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络回调，在主线程调用。T 由 Gson 从返回的 JSON 解析；T 为 String 时得到原始内容。
 * 以匿名子类使用（new JsonCallback&lt;T&gt;() {...}），T 取自子类的泛型参数。
 */
public abstract class JsonCallback<T> {

    private static final Gson GSON = new Gson();

    public abstract void onError(Exception e);

    public abstract void onResponse(T t);

    @SuppressWarnings("unchecked")
    T parse(String body) {
        // T is read from the direct superclass declaration, so the subclass must fix T itself, as
        // in new JsonCallback<InItResult>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }
}
