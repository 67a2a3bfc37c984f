/*
 * Serves requests from files bundled in the app's assets instead of the network. The request URI
 * is used as an asset path, and the file's bytes come back as a NetworkResponse with status 200.
 * Any failure to open or read the asset becomes a NetworkException that names the path.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import android.content.res.AssetManager;

import com.dornemex.ats.template.core.INetwork;
import com.dornemex.ats.template.core.IResponseDelivery;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.NetworkException;
import com.dornemex.ats.template.exception.TemplateException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

public class LocalNetwork implements INetwork {
	private AssetManager manager;

	public LocalNetwork(AssetManager manager) {
		this.manager = manager;
	}

	@Override
	public NetworkResponse performRequest(Request request,
			IResponseDelivery delivery, SSLSocketFactory sslSocketFactory) throws TemplateException {
		String uri = request.getEntity().getUri();
		InputStream is = null;
		try {
			// The stream is closed in the finally block.
			is = manager.open(uri);

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// Reads in 1 KB chunks; for example, a 2500-byte file can arrive as reads of 1024,
			// 1024 and 452 bytes, after which -1 ends the loop.
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();

			// The status is fixed at 200 whenever the asset could be read in full.
			NetworkResponse networkResponse = new NetworkResponse(200,
					outStream.toByteArray());
			return networkResponse;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NetworkException("找不到Asset的json文件：" + uri);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

}
