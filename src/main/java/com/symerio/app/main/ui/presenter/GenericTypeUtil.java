package com.symerio.app.main.ui.presenter;

import java.lang.reflect.ParameterizedType;

/**
 * Creates the presenter named by a type argument of an MVP base class, e.g. TeamBirthPresenter for
 * CoreBaseActivity&lt;TeamBirthPresenter&gt;.
 */
public class GenericTypeUtil {

    /** A new instance, made with its no-argument constructor, of the index-th type argument of the object's superclass. */
    public static Object newInstance(Object object, int index) {
        ParameterizedType type = (ParameterizedType) object.getClass().getGenericSuperclass();
        try {
            return ((Class<?>) type.getActualTypeArguments()[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
