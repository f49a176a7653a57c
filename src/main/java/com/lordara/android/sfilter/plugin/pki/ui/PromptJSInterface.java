/*
 * Bridges JavaScript in a page to public methods of a Java target object through the JavaScript
 * prompt() call. compile reflects over the target's public methods and writes a script: the
 * caller's initSrc followed by an object literal whose functions call prompt with a message of the
 * form protocol + methodName + "[args]". onJsPrompt receives such a message and splits it into a
 * method name and a bracketed argument list. invokeMethod parses that list as JSON, maps the
 * values to String, int or boolean parameter types, and reflectively calls the matching method.
 * String arguments travel as '$value' so the Java side can recognise them and strip the marker.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class PromptJSInterface {

    /**
     * Prefix that marks a prompt message as a bridge call; the constructor always replaces this
     * default.
     */
    private String protocol = "jsobf:";
    private Object target = null;
    /**
     * Filled by the first compile(String) call; every later call returns it unchanged, even if
     * initSrc differs.
     */
    private String compiledScript = null;

    public PromptJSInterface(String protocol, Object target) {
        super();
        this.protocol = protocol;
        this.target = target;
    }

    // Marker for a JSON null parameter; passed to the target method as a null String
    final class JsNull {
        @SuppressWarnings("unused")
        private PromptJSInterface owner = PromptJSInterface.this;
    }

    /**
     * Looks up the method on this.target's class and invokes it on the target argument; any parse
     * or reflection failure propagates to onJsPrompt.
     */
    private Object invokeMethod(Object target, String name, String jsonData)
            throws SecurityException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException,
            InvocationTargetException, JSONException {
        // Doubles every backslash so JSONArray reads it back as a literal backslash; a raw \n
        // (backslash, n) becomes \\n and parses as backslash followed by n, not as a newline.
        jsonData = jsonData.replaceAll("\\\\", "\\\\\\\\");
        // Only a list longer than "[]" that contains single quotes, meaning at least one '$...'
        // string argument, is rebuilt.
        if (jsonData.length() > 2 && jsonData.indexOf("\'") >= 0) {
            jsonData = jsonData.substring(1, jsonData.lastIndexOf("]"));
            // ", " is the separator the stubs insert between arguments, but a string value
            // containing ", " is also cut here and is rejoined below.
            String[] chunk = jsonData.split(", ");
            int len = chunk.length;
            jsonData = "";
            for (int i = 0; i < len; i++) {
                // A chunk that starts with '$ but does not end with a closing quote (or is just
                // '$) is part of a string that was cut at an inner ", ". For example, ['$a, b']
                // splits into "'$a" and "b'", and the first is merged into "'$a, b'" before the
                // loop continues.
                if (chunk[i].indexOf("'$") == 0 && i + 1 < len
                        && (chunk[i].length() < 3 || !chunk[i].endsWith("'"))) {
                    chunk[i + 1] = chunk[i] + ", " + chunk[i + 1];
                    continue;
                }
                // Escapes any single quote inside a complete '$...' value so the single-quoted
                // JSON string does not end early; '$it's' becomes '$it\'s'.
                if (chunk[i].indexOf("'$") == 0)
                    chunk[i] = "'$"
                            + chunk[i].substring(2, chunk[i].lastIndexOf("'"))
                                    .replaceAll("'", "\\\\'") + "'";

                jsonData += chunk[i] + (i == len - 1 ? "" : ", ");
            }
            jsonData = "[" + jsonData + "]";
        }
        JSONArray params = new JSONArray(jsonData);

        ArrayList<Object> items = new ArrayList<Object>();
        for (int i = 0; i < params.length(); i++) {

            // A JSON null becomes a JsNull marker, so the loop below can give it type String and
            // pass a null argument.
            if (params.isNull(i)) {
                items.add(new JsNull());
            } else {
                Object item = params.get(i);
                // Items equal to the string "undefined" are dropped, so each one shortens the
                // parameter list used for the method lookup by one.
                if (!item.equals("undefined")) {
                    items.add(item);
                }
            }

        }

        Object[] args = new Object[items.size()];
        Class<?>[] clsArr = new Class[items.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = items.get(i);
            Object obj = items.get(i);
            try {
                // Wrapper classes such as Integer and Boolean expose a static TYPE field holding
                // their primitive class; classes without it, such as String and JsNull, keep their
                // own class until the branches below set it.
                clsArr[i] = (Class<?>) obj.getClass().getField("TYPE").get(null);
            } catch (NoSuchFieldException e) {
                clsArr[i] = obj.getClass();
            }
            if (obj instanceof JsNull) {
                clsArr[i] = String.class;
                args[i] = null;
            } else if (obj instanceof String) {
                clsArr[i] = String.class;
                String val = (String) obj;
                // Only strings carrying the $ marker have it stripped; any other string is logged
                // and passed through unchanged.
                if (val.length() > 0 && val.startsWith("$")) {
                    args[i] = val.substring(1);
                } else {
                    Logger.warn("[v1.5.42]PromptJSInterface", "resolveParam", "invalid string param : '" + val + "'");
                }
            } else if (obj instanceof Integer) {
                // Larger or fractional JSON numbers arrive as Long or Double and keep the long or
                // double type taken from TYPE.
                clsArr[i] = int.class;
            } else if (obj instanceof Boolean) {
                clsArr[i] = boolean.class;
            }
        }

        // getDeclaredMethod needs exact parameter types and searches only the target's own class,
        // not its superclasses.
        Method method = this.target.getClass().getDeclaredMethod(name, clsArr);
        if (!isExposed(method)) {
            throw new NoSuchMethodException(name);
        }
        return method.invoke(target, args);
    }

    /**
     * The modifiers must equal PUBLIC exactly, so a public method that is also static, final,
     * synchronized or native is excluded; equals and toString are excluded by name.
     */
    private static boolean isExposed(Method m) {
        return m.getModifiers() == Modifier.PUBLIC
                && !m.getName().equals("equals")
                && !m.getName().equals("toString");
    }

    /**
     * Writes one "name : function(param0, ...)" property, building the parameter list in writer
     * and the prompt message in bf side by side. For foo(String, int) with protocol "jsobf:", the
     * body is var rVal = prompt('jsobf:foo['+this.resolveString(param0)+', '+param1+']'). Each
     * property starts with a comma because className and resolveString come before it.
     */
    private static void writeMethodStub(Writer writer, String protocol,
            Method m) throws IOException {

        final String name = m.getName();
        final Class<?>[] paramTypes = m.getParameterTypes();
        final Class<?> rValCls = m.getReturnType();

        writer.write("\t," + name + " : function(");

        if (paramTypes != null && paramTypes.length > 0) {
            StringBuffer bf = new StringBuffer();
            bf.append("\t\tvar rVal = prompt('" + protocol + name
                    + "['+");
            for (int i = 0; i < paramTypes.length; i++) {
                String pName = "param" + i;
                writer.write(pName);

                final Class<?> cls = paramTypes[i];

                // Only String, int and boolean parameters can be encoded; any other type throws an
                // IOException, which ends compile.
                if (String.class.equals(cls)) {
                    bf.append("this.resolveString(" + pName + ")");
                } else if (int.class.equals(cls)) {
                    bf.append(pName);
                } else if (boolean.class.equals(cls)) {
                    bf.append(pName);
                } else {
                    throw new IOException(
                            "Only primitive type that support parsing. " + name
                                    + ":" + i + ":" + cls);
                }

                if (i + 1 < paramTypes.length) {
                    writer.write(", ");
                    bf.append("+', '+");
                }
            }
            writer.write(") {\n");
            writer.write(bf.append("+']');\n").toString());
        } else {
            writer.write(") {\n");
            writer.write("\t\tvar rVal = prompt('" + protocol + name
                    + "[]');\n");
        }

        // The prompt reply is always a string, so an int result goes through parseInt and a
        // boolean result is true only for the text 'true'.
        if (rValCls != null && !void.class.equals(rValCls)) {
            if (String.class.equals(rValCls)) {
                writer.write("\t\treturn rVal;\n");
            } else if (int.class.equals(rValCls)) {
                writer.write("\t\treturn parseInt( rVal );\n");

            } else if (boolean.class.equals(rValCls)) {
                writer.write("\t\treturn (rVal == 'true');\n");
            } else {
                throw new IOException(
                        "Only primitive type that support parsing.");
            }
        }
        writer.write("\t}\n");
    }

    /**
     * An exception is only printed, and whatever was written before it is cached, so a failed stub
     * leaves a partial script that every later call returns.
     */
    public String compile(String initSrc) {
        if (this.compiledScript != null) {
            return this.compiledScript;
        } else {
            StringWriter writer = new StringWriter();
            try {
                compile(initSrc, writer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.compiledScript = writer.toString();
            return this.compiledScript;
        }
    }

    public void compile(String initSrc, Writer writer) throws IOException {
        final Class<?> clz = target.getClass();
        final Method[] methods = clz.getMethods();

        writer.write(initSrc);
        writer.write("{");
        writer.write("\n\t\"className\" : \"" + clz.getName() + "\"");
        // The helper returns the bare text undefined for undefined and the text null for null,
        // which JSON parses as a real null. Any other value is wrapped as '$value' so invokeMethod
        // can recognise it as a string.
        writer.write("\n\t,resolveString : function(val) {");
        writer.write("\n\t\tif(val == undefined && new String(val) == 'undefined') return 'undefined';");
        writer.write("\n\t\tif(val == null) return 'null';");
        writer.write("\n\t\telse {return \"'$\"+val+\"'\";");
        writer.write("\n\t\t\tval = val.replace('\\\\','\\\\\\\\');"); // escape
        writer.write("\n\t\t\treturn \"'$\"+val+\"'\";");
        writer.write("\n\t\t}");
        writer.write("\n\t}");

        // Keep one method per name, preferring the overload with the most parameters
        HashMap<String, Method> maps = new HashMap<String, Method>();
        // When two overloads have the same parameter count, the one getMethods listed first is
        // kept, and that order is not specified.
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (isExposed(m)) {
                Method prev = maps.get(m.getName());
                if (prev != null) {
                    int prevCount = prev.getParameterTypes() == null ? 0 : prev
                            .getParameterTypes().length;
                    int curCount = m.getParameterTypes() == null ? 0 : m
                            .getParameterTypes().length;

                    if (curCount > prevCount) {
                        maps.put(m.getName(), m);
                    }
                } else {
                    maps.put(m.getName(), m);
                }
            }
        }
        // Stubs are written in HashMap iteration order, not in declaration order.
        Object[] obj = maps.values().toArray();
        for (int i = 0; i < obj.length; i++) {
            if (i + 1 < methods.length) {
                writer.write("\n");
            }
            Method m = (Method) obj[i];
            writeMethodStub(writer, protocol, m);
        }
        writer.write("}");
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * In a bridge message, the text between the protocol and the first "[" is the method name and
     * the rest is the argument list. The method returns the result's toString, or null for a void
     * or null result and for any failure. Messages without the prefix get the marker string
     * "original Prompt".
     */
    public String onJsPrompt(String msg) {
        String val = null;
        if (msg.startsWith(protocol)) {

            msg = msg.substring(protocol.length());
            String jsonData = msg.substring(msg.indexOf("["));
            String method = msg.substring(0, msg.indexOf("["));

            try {
                Object rval = invokeMethod(target, method, jsonData);
                if (rval != null) {
                    val = rval.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            val = "original Prompt";
        }
        return val;
    }
}
