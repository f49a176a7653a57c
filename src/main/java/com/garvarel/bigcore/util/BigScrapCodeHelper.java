package com.garvarel.bigcore.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Calls a plug-in or bridge method by the name a script gives. A method taking one JSONArray gets
 * the script's parameters as they are; otherwise they are spread as arguments
 * (BigScrapHelper.jsonarray2params) onto the public method of that name and count.
 */
public class BigScrapCodeHelper {

    public static Object invoke(Object target, String methodName, JSONArray params)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, JSONException {
        Method spread = null;
        int count = params == null ? 0 : params.length();
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(methodName)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            if (types.length == 1 && types[0] == JSONArray.class) {
                return m.invoke(target, params);
            }
            if (types.length == count) {
                spread = m;
            }
        }
        if (spread == null) {
            throw new NoSuchMethodException(target.getClass().getSimpleName() + "." + methodName);
        }
        Object[] args = params == null ? new Object[0] : BigScrapHelper.jsonarray2params(params);
        return spread.invoke(target, args);
    }

    /** True when the call gave nothing back (a void method). */
    public static boolean isVoid(Object result) {
        return result == null;
    }
}
