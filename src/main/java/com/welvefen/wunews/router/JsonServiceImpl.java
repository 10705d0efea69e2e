/*
 * Serialization service that ARouter finds by its route path. It turns objects passed with
 * withObject into JSON and back, and each method delegates to JsonUtils. DetailActivity reads such
 * an object back from a JSON string extra.
 */
package com.welvefen.wunews.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;

import java.lang.reflect.Type;

/**
 * 本类描述：ARouter withObject 用的 JSON 序列化服务
 */
@Route(path = RouterPathConstants.JSON_SERVICE_PATH)
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JsonUtils.parseJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtils.encode(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // A Type can describe generic targets, such as a typed list, which a Class cannot.
        return JsonUtils.parseJsonWithType(input, clazz);
    }
}
