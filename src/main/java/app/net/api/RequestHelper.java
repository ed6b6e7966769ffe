/*
 * Copies a request into a builder and adds every entry of a header map to it, for
 * HeaderInterceptor to build and send.
 */
package app.net.api;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

/**
 * okhttp工具类 用于add请求头
 */
public class RequestHelper {
    /**
     * 添加请求头
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Request.Builder addHeaders(Request request, Map<String, Object> headers) {
        if (request == null) {
            return null;
        }
        Request.Builder requestBuilder = request.newBuilder();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces, so a name already on the request ends up
                // twice; a null value throws NullPointerException.
                requestBuilder.addHeader(key, Objects.requireNonNull(headers.get(key)).toString());
            }
        }
        requestBuilder.method(request.method(), request.body());
        return requestBuilder;
    }
}
