/*
 * Turns a raw response body into the requested type in two passes. It first parses the body as
 * BaseResponse and throws ResultException carrying ret, msg and data unless ret is 200, then
 * parses the same string again into the target type.
 */
package com.cyrerel.represent.net;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.cyrerel.represent.model.BaseResponse;
import com.cyrerel.represent.net.exception.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 对响应内容进行第一次解析
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    // 最终要解析成的响应类型
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @RequiresApi(api = 28)
    @Override
    public T convert(ResponseBody value) throws IOException {
        // Read into a String once, because ResponseBody can be consumed only once and both parses
        // need the text.
        String response = value.string();
        // 纯文本 success 包装成标准的成功响应
        if("success".equals(response)){
            response="{\"ret\":200,\"msg\":\"成功\",\"data\":\"success\"}";
        }
        BaseResponse httpResult = gson.fromJson(response, BaseResponse.class);
        int status = httpResult.getRet();
        if( status != 200){
            throw new ResultException(httpResult.getRet(), httpResult.getMsg(), httpResult.getData());
        }
        return gson.fromJson(response, type);
    }
}
