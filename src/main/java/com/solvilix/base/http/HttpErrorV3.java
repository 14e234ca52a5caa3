package com.solvilix.base.http;

import com.google.gson.JsonElement;

/**
 * 示例
 * {
 *   "msg": "Validation Failed",  // 错误码总描述
 *   "errors": {
 *     "title": [
 *       "This value should not be blank.",
 *       "This value is too short. It should have 10 characters or more."
 *     ],
 *     "description": "This value should not be null."
 *   }
 * }
 */
@Deprecated
public class HttpErrorV3 extends Model {

    /** 错误码总描述 */
    private String msg;

    /**
     * 每个key代表1个或者多个错误信息
     * 每个key的message可能是1个或者多个
     */
    private JsonElement errors;

    /**
     * Converts the raw errors JSON into the given type through Model.create. The class must fit
     * values that may be either a string or an array.
     */
    public <T> T getErrors(Class<T> clazz) {
        return Model.create(errors, clazz);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setErrors(JsonElement errors) {
        this.errors = errors;
    }
}
