/*
 * Runs a text script of calls against the real activity and prints, for each call, its line, its
 * result and the SDK log lines it caused, so the bridge can be tried without a game build.
 */
package com.qk.unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Plays Unity and the game's C# scripts: puts each -Dmeta.KEY=VALUE into the app's meta-data (as the
 * game's manifest would), starts the activity, then calls it by name as AndroidJavaObject.Call does,
 * one call a line of the file named by -Dcalls ("method|arg|..."). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo;
        // A new bundle, so the meta-data holds only the -Dmeta.* properties.
        info.metaData = new Bundle();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("meta.")) {
                String value = System.getProperty(name);
                // Only exactly "true" or "false" become booleans, so they can be read as boolean
                // meta-data; any other text, even "True", is put as a string.
                if (value.equals("true") || value.equals("false")) {
                    // substring(5) strips "meta.", so -Dmeta.DEV_KEY=dev becomes DEV_KEY.
                    info.metaData.putBoolean(name.substring(5), Boolean.parseBoolean(value));
                } else {
                    info.metaData.putString(name.substring(5), value);
                }
            }
        }
        // Built only after the meta-data is in place, since setup() runs onCreate.
        QuickUnityPlayerProxyActivity activity =
                Robolectric.buildActivity(QuickUnityPlayerProxyActivity.class).setup().get();

        // Starts the cursor past SDK lines logged while starting, so only lines each call caused
        // are printed.
        int sdkLogShown = ShadowLog.getLogsForTag("QuickGameSDK").size();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so "m|a|" counts two arguments, the second
            // empty.
            String[] parts = line.split("\\|", -1);
            // Methods are matched on name and argument count only; of two public overloads with
            // the same count, whichever getMethods lists first is used.
            Method method = find(parts[0], parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = parts[i + 1];
                // int, double and boolean parameters are parsed from the text; every other
                // parameter gets the text itself.
                args[i] = types[i] == int.class ? Integer.parseInt(arg)
                        : types[i] == double.class ? Double.parseDouble(arg)
                        : types[i] == boolean.class ? Boolean.parseBoolean(arg) : arg;
            }
            System.out.println("> " + line);
            Object result;
            try {
                // Static methods are invoked with no target.
                result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the method is printed and the script goes on; an
                // error from reflection itself ends the run.
                result = "threw " + e.getCause();
            }
            // Lets posted work run so its logs exist before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            // Prints results of non-void methods, and of void ones that threw.
            if (method.getReturnType() != void.class || result != null) {
                System.out.println("  = " + result);
            }
            List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag("QuickGameSDK");
            for (; sdkLogShown < sdkLog.size(); sdkLogShown++) {
                System.out.println("  SDK: " + sdkLog.get(sdkLogShown).msg);
            }
        }
    }

    private static Method find(String name, int argCount) {
        // getMethods includes public methods inherited from the activity's superclasses.
        for (Method method : QuickUnityPlayerProxyActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + argCount + " arguments");
    }
}
