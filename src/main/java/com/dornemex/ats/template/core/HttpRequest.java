/*
 * Sends one HTTP or HTTPS request through HttpURLConnection and converts the reply into an Apache
 * BasicHttpResponse. openConnection sets timeouts, disables caching and installs an SSL socket
 * factory for https URLs. The entity's header map is then copied onto the connection, and
 * setConnectionParametersForRequest sets the method and, for POST, writes the body.
 * getResponseCode then performs the exchange, and the status line, body stream and headers are
 * copied into the returned response.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.NetworkException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpRequest implements IHttpRequest {

	private static final String HEADER_CONTENT_TYPE = "Content-Type";

	@Override
	public HttpResponse httpRequest(Request request,IResponseDelivery delivery, SSLSocketFactory factory) throws Exception {
		
		RequestEntity entity = request.getEntity();
		
			String linkURL = entity.getLinkURL();
			URL url = new URL(linkURL);
			HttpURLConnection connection = openConnection(url, entity,factory);
			Map<String, String> header = entity.getHeader();
			// addRequestProperty appends rather than replaces, and this runs before the POST
			// branch, so the setRequestProperty calls there override any caller-supplied
			// Content-Type, Connection or Charset header.
			for (String headerName : header.keySet()) {
				connection.addRequestProperty(headerName, header.get(headerName));
			}
			setConnectionParametersForRequest(connection, entity); // 构造请求数据

			ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);

			// getResponseCode sends the request if it has not gone out yet and then reads the
			// status line; it returns -1 when the reply is not valid HTTP.
			int responseCode = connection.getResponseCode();
			if (responseCode == -1) {
				NetworkException networkException = new NetworkException(
						"Could not retrieve response code from HttpUrlConnection.");
				TemplateLog.e(networkException,
						"Could not retrieve response code from HttpUrlConnection.");
				throw networkException;
			}

			// The protocol version is fixed at HTTP/1.1 whatever the server actually answered
			// with.
			BasicStatusLine basicStatusLine = new BasicStatusLine(protocolVersion,
					connection.getResponseCode(), connection.getResponseMessage());

			BasicHttpResponse response = new BasicHttpResponse(basicStatusLine);
		    response.setEntity(entityFromConnection(connection));
		    // The null key holds the status line and is skipped, and only the first value of each
		    // header is kept, so a repeated header such as Set-Cookie keeps just one value.
		    for (Map.Entry<String, List<String>> responseHeader : connection
		        .getHeaderFields().entrySet()) {
		      if (responseHeader.getKey() != null) {
		        Header h = new BasicHeader(responseHeader.getKey(), responseHeader.getValue()
		            .get(0));
		        response.addHeader(h);
		      }
		    }
		    return response;
	}
	
	/**
	 * 打开连接,设置超时,https时设置SSLSocketFactory
	 */
	private HttpURLConnection openConnection(URL url, RequestEntity entity, SSLSocketFactory factory) throws IOException {
	    // createConnection is protected, so a subclass can override it to supply its own
	    // connection.
	    HttpURLConnection connection = createConnection(url);
	    int timeoutMs = entity.getConnectTimeout();
	    connection.setConnectTimeout(timeoutMs);
	    connection.setReadTimeout(entity.getReadTimeout());
	    connection.setUseCaches(false);
	    connection.setDoInput(true);
	    // use caller-provided custom SslSocketFactory, if any, for HTTPS
	    if ("https".equals(url.getProtocol())) {
	      ((HttpsURLConnection)connection).setSSLSocketFactory(
	    		  factory==null?getSSLSocketFactory():factory);
	    }
	    return connection;
	  }
	
	// 未指定时使用系统默认的证书校验
	private SSLSocketFactory getSSLSocketFactory(){
		return HttpsURLConnection.getDefaultSSLSocketFactory();
	}
	

	protected HttpURLConnection createConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	void setConnectionParametersForRequest(HttpURLConnection connection, RequestEntity entity)
			throws IOException {
		// Any method other than GET or POST leaves HttpURLConnection's default method, GET, in
		// place and sends no body.
		switch (entity.getMethod()) {
		case GET:
			connection.setRequestMethod("GET");
			break;
		case POST:
			connection.setUseCaches(false);// 设置不要缓存
			// Without setDoOutput(true), getOutputStream in addBody would throw.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty(HEADER_CONTENT_TYPE, entity.getContentType());

			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Charset", entity.getContentEncoding());

			// The body must be written last, because getOutputStream connects, and request
			// properties can no longer be changed after that.
			addBody(connection, entity);// 将请求参数做成http协议,并写出

			break;
		default:
			break;
		}

	}

	private void addBody(HttpURLConnection connection, RequestEntity entity) throws IOException {
		OutputStream os = connection.getOutputStream();
		try {
			entity.getParamsProvider().writeParamsTo(os);
			os.flush();
		} finally {
			// The stream is closed in finally, so it is released even when writeParamsTo throws.
			os.close();
		}
	}
	
	
	  private HttpEntity entityFromConnection(HttpURLConnection connection) {
	    BasicHttpEntity entity = new BasicHttpEntity();
	    InputStream inputStream;
	    try {
	      // For status codes of 400 and above getInputStream throws, so the body is read from the
	      // error stream instead; that stream is null when there is no body, and then the response
	      // has no entity.
	      inputStream = connection.getInputStream();
	    } catch (IOException ioe) {
	      inputStream = connection.getErrorStream();
	    }
	    if (inputStream == null) return null;
	    // The stream is not closed here; whoever reads the returned response must consume and
	    // close it.
	    entity.setContent(inputStream);
	    // getContentLength gives -1 when the length is unknown, and BasicHttpEntity treats -1 as
	    // unknown length.
	    entity.setContentLength(connection.getContentLength());
	    entity.setContentEncoding(connection.getContentEncoding());
	    entity.setContentType(connection.getContentType());
	    return entity;
	  }

}
