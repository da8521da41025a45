/*
 * getType reads T from the direct generic superclass, so an anonymous new
 * JsonCallback<YTYConfig>(){} yields YTYConfig. A class whose superclass is not parameterized
 * fails the cast.
 */
package com.lordalia.stvgamesdk.plugin.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback whose subclass names the type T that Api parses the answer into.
 */
public abstract class JsonCallback<T> implements Api.ApiCallback<T> {

    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
