package com.welvefen.wunews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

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
        Set<String> names = new LinkedHashSet<>();
        // The build unpacks the libraries' classes (arouter-api's routes too) into folders.
        for (Enumeration<URL> e = ShadowDexFile.class.getClassLoader().getResources(ROUTES); e.hasMoreElements(); ) {
            File[] files = new File(e.nextElement().toURI()).listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    names.add(ROUTES.replace('/', '.') + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names.toArray(new String[0]);
    }
}
