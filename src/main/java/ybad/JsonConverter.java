package ybad;

import java.lang.reflect.Type;

/*
*
* Json类型转换
* */
public interface JsonConverter {
    <T> String toJson(T obj);
    <T> T fromJson(String json, Type type);
}
