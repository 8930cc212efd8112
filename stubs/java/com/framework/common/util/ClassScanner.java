/*
 * Stand-in for the maker's app framework (not served by any registry): lists the classes of a
 * package on the class path (a classes directory or a jar), as run on the JVM under Robolectric.
 */
package com.framework.common.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Class scanner.
 */
public class ClassScanner {

    /**
     * Returns the classes directly in the package (not its subpackages) that the filter accepts,
     * keyed by their full class name.
     */
    public static Map<String, Class> scan(String packageName, ClassFilter filter) {
        Map<String, Class> classes = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClassScanner.class.getClassLoader();
        }
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                for (String name : classNames(urls.nextElement(), path)) {
                    String className = packageName + "." + name;
                    Class clazz;
                    try {
                        // the scanner's own loader, so the classes match those the caller uses
                        clazz = Class.forName(className, false, ClassScanner.class.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        continue;
                    }
                    if (filter.accept(clazz)) {
                        classes.put(className, clazz);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot scan " + packageName, e);
        }
        return classes;
    }

    // simple names of the .class files directly under path at url
    private static List<String> classNames(URL url, String path) throws IOException {
        List<String> names = new ArrayList<>();
        if ("file".equals(url.getProtocol())) {
            File[] files;
            try {
                files = new File(url.toURI()).listFiles();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    if (file.isFile() && name.endsWith(".class")) {
                        names.add(name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
        } else if ("jar".equals(url.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class")
                            && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(path.length() + 1, name.length() - ".class".length()));
                    }
                }
            }
        }
        return names;
    }
}
