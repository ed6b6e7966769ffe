/*
 * Adds the configured headers to each outgoing request through RequestHelper.addHeaders, then
 * reads the whole response body as text, checks whether it parses as a JSON object, and returns a
 * copy of the response carrying that same text as a new body.
 */
package app.net.api;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp拦截器
 * 用于添加请求头
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Header names mapped to values; each value becomes text through toString when a request is
     * built.
     */
    public Map<String, Object> headers = null;

    /**
     * 构造函数 初始化请求头
     */
    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    /**
     * 在请求中添加请求头
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //添加请求头
        request = RequestHelper.addHeaders(request, headers).build();
        Response response = chain.proceed(request);
        String jsonStr = "";
        if (response != null) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the body to the end and closes it, so it can't be read again;
                // that is why a new body is built below.
                jsonStr = responseBody.string();
                // 仅校验是否为JSON，失败时只打印异常
                try {
                    new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 响应体已被读取，用读到的内容重新生成响应体
        Response.Builder newBuilder = response.newBuilder();
        // The new body has no media type; its text is what was read, or empty when there was no
        // body.
        newBuilder.body(ResponseBody.create(null, jsonStr));
        return newBuilder.build();
    }
}
