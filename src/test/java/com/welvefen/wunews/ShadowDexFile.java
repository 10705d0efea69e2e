package com.welvefen.wunews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The host's part under Robolectric: there is no APK with dex files, so ARouter's scan of the
 * dex files for its generated route classes is answered from the class path.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws Exception {
        ClassLoader loader = ShadowDexFile.class.getClassLoader();
        Set<String> names = new LinkedHashSet<>();
        List<URL> places = new ArrayList<>();
        for (Enumeration<URL> e = loader.getResources(ROUTES); e.hasMoreElements(); ) {
            places.add(e.nextElement());
        }
        // A jar without folder entries is found through one of its classes.
        URL api = loader.getResource("com/alibaba/android/arouter/launcher/ARouter.class");
        if (api != null && "jar".equals(api.getProtocol())) {
            places.add(api);
        }
        for (URL place : places) {
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.toURI()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        names.add(ROUTES.replace('/', '.') + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(ROUTES + "/") && name.endsWith(".class")) {
                        names.add(name.replace(".class", "").replace('/', '.'));
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }
}
