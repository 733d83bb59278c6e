/*
 * Holds one response entity parsed from a JSON string into the class given at construction;
 * parserBody reports success when parsing yields a non-null entity, which getResultEntity then
 * returns.
 */
package com.wellara.core.network.model;

import app.JsonUtils;

import org.json.JSONObject;

public class BaseResponse<E> {
    protected E resultEntity;
    private Class<E> mEntityClass;

    public BaseResponse(Class<E> entityClass) {
        mEntityClass = entityClass;
    }

    public boolean parserBody(String decryptBodyStr, JSONObject rawBodyJSON) {
        resultEntity = JsonUtils.fromJson(decryptBodyStr, mEntityClass);
        return resultEntity != null;
    }

    public E getResultEntity() {
        return resultEntity;
    }
}
