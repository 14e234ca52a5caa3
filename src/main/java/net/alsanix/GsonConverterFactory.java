package net.alsanix;

import com.bumptech.glide.load.engine.q_2;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 格式转换工厂类
 * <p>
 * 作用：提供根据 Gson 构建 Converter 对象的方法
 */
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    /**
     * Null is rejected here, so a missing Gson fails when the factory is built rather than on
     * first use.
     */
    public GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    /**
     * 构建响应体转换器对象
     *
     * @param type        响应数据类型
     * @param annotations 方法注解数组
     * @param retrofit    retrofit 服务实例
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[]
            annotations, Retrofit retrofit) {
        // Never returns null, so Retrofit sends every body type here. Register this factory after
        // any more specific ones. Annotations are ignored.
        return new q_2(gson, type);
    }

    /**
     * 构建请求体转换器对象
     * <p>
     * 转换器 GsonRequestBodyConverter
     *
     * @param type                 请求参数类型
     * @param parameterAnnotations 请求参数注解数组
     * @param methodAnnotations    方法注解数组
     * @param retrofit             retrofit 服务实例
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
            parameterAnnotations, Annotation[]
            methodAnnotations, Retrofit retrofit) {
        // Requests and responses use the same Gson instance, so both share its configuration.
        return new GsonRequestBodyConverter<>(gson, type);
    }

}
