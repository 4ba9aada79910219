// Replacement for the Apache HttpClient stack of 4399's SDK (outside code, not served by any
// registry): a real request, POST with the form body when there is one, else GET.
package cn.m4399.recharge.utils.common.network;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientStack extends HttpStack {

    private final DefaultHttpClient mClient = new DefaultHttpClient();

    @Override
    public HttpResponse performRequest(String url, Map<String, String> additionalHeaders,
                                       Map<String, String> params) throws IOException {
        mParams = params;
        HttpUriRequest request;
        byte[] body = getBody();
        if (body != null) {
            HttpPost post = new HttpPost(url);
            post.addHeader(HEADER_CONTENT_TYPE, getBodyContentType());
            post.setEntity(new ByteArrayEntity(body));
            request = post;
        } else {
            request = new HttpGet(url);
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        HttpConnectionParams.setConnectionTimeout(request.getParams(), INQ_TIME_OUT);
        HttpConnectionParams.setSoTimeout(request.getParams(), INQ_TIME_OUT);
        return mClient.execute(request);
    }
}
