/*
 * Replaces ARouter's scan with one that returns the fully qualified names of the classes sitting
 * directly in a package. It asks the test class loader for every class-path root holding the
 * package directory, and reads both plain directories and jars. Classes in subpackages are left
 * out in both cases. Names found under several roots merge into one set, so a class present twice
 * is listed once.
 */
package com.rm.app.testing;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its generated route tables by scanning the APK's dex files, which don't exist on the JVM.
 * This shadow replaces only that scan: it lists the classes of the package on the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String pkg) throws Exception {
        // For example, com.a.routes becomes com/a/routes, the form both directory URLs and jar
        // entry names use.
        String path = pkg.replace('.', '/');
        Set<String> names = new HashSet<>();
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                // The listing is not recursive, and listFiles returns null when the URL is not a
                // readable directory.
                File[] files = new File(url.toURI()).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(".class")) {
                            // The last six characters are ".class", so X.class becomes pkg.X.
                            names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection c = (JarURLConnection) url.openConnection();
                // With caching off, closing the JarFile at the end of the try cannot close a
                // cached instance shared with other class-path reads.
                c.setUseCaches(false);
                try (JarFile jar = c.getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // The entry must have no further slash after the package prefix: for path
                        // a/b, a/b/C.class is kept and a/b/c/D.class is dropped.
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        // The set is empty when no root holds the package.
        return names;
    }
}
