/*
 * Builds form-encoded request bodies and turns HTTP responses into JSON for concrete subclasses
 * that do the actual sending. newHttpStack picks a subclass by platform level. performRequest(url,
 * params) passes the abstract three-argument performRequest an empty header map and the params,
 * then parses a status 200 body into a JSONObject. Subclasses read the body through getBody and
 * getBodyContentType, which both use the UTF-8 encoding constant. The body comes from mParams,
 * which this class reads but never assigns.
 */
package cn.m4399.recharge.utils.common.network;

import android.os.Build;

import cn.m4399.recharge.utils.common.FtnnLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpStack {

    protected final static int INQ_TIME_OUT = 8 * 1000;
    protected static final String HEADER_CONTENT_TYPE = "Content-Type";
    protected static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    private final static String TAG = "HttpStack";

    protected Map<String, String> mParams;

    /**
     * Joins each pair as key=value& with both sides URL-encoded, so {"a":"1 2"} becomes the bytes
     * of "a=1+2&", trailing ampersand included. Pairs follow the map's iteration order.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private Map<String, String> getParams() {
        return mParams;
    }

    public static HttpStack newHttpStack() {

        // GINGERBREAD is API level 9; devices at or above it get HurlStack and older ones get
        // HttpClientStack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            //OS 2.3.x 及以上
            return new HurlStack();
        } else {
            //OS 2.3.x 以下
            return new HttpClientStack();
        }
    }

    /**
     * Returns the raw POST or PUT body to be sent.
     */
    protected byte[] getBody() {
        Map<String, String> params = getParams();
        // A null or empty map yields a null body rather than an empty array.
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public abstract HttpResponse performRequest(String url, Map<String, String> additionalHeaders,
                                                Map<String, String> params) throws IOException;

    public JSONObject performRequest(String url) {
        return performRequest(url, null);
    }

    public JSONObject performRequest(String url, Map<String, String> params) {
        JSONObject json = null;
        try {
            // The header map is a fresh empty one on every call.
            HttpResponse response = performRequest(url, new HashMap<String, String>(), params);
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 is parsed. Any other status, a null response, or an I/O, parse
                // or JSON failure leaves json null, so callers must check for null.
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    String content = EntityUtils.toString(entity);
                    json = new JSONObject(content);
                } else {
                    FtnnLog.i(TAG, "Http request error with statusCode: " + statusCode);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
