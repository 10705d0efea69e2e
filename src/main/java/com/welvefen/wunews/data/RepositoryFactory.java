/*
 * Creates and caches one instance per repository class, keyed by the Class object. The method is
 * synchronized, so concurrent callers get the same instance.
 */
package com.welvefen.wunews.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类描述：仓库工厂，每个仓库类只创建一个实例
 */
public class RepositoryFactory {

    private static final Map<Class<?>, Object> REPOSITORIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseRepository> T createReposity(Class<T> clazz) {
        Object repository = REPOSITORIES.get(clazz);
        if (repository == null) {
            try {
                // Requires an accessible no-argument constructor. Any failure is rethrown as
                // IllegalStateException with the cause attached.
                repository = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            REPOSITORIES.put(clazz, repository);
        }
        return (T) repository;
    }
}
