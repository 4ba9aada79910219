// Replacement for the HttpURLConnection stack of 4399's SDK (outside code, not served by any
// registry): a real request, POST with the form body when there is one, else GET.
package cn.m4399.recharge.utils.common.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HurlStack extends HttpStack {

    @Override
    public HttpResponse performRequest(String url, Map<String, String> additionalHeaders,
                                       Map<String, String> params) throws IOException {
        mParams = params;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(INQ_TIME_OUT);
        connection.setReadTimeout(INQ_TIME_OUT);
        connection.setUseCaches(false);
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = getBody();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.addRequestProperty(HEADER_CONTENT_TYPE, getBodyContentType());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        } else {
            connection.setRequestMethod("GET");
        }
        int status = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), status, connection.getResponseMessage()));
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(in);
        entity.setContentLength(connection.getContentLength());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        return response;
    }
}
