/*
 * Serves requests from files bundled in the app's assets instead of over the network: the request
 * entity's URI is used as the asset path, and the whole file is read into memory and returned as a
 * response with code 200. Any failure becomes a NetworkException naming that path.
 */
package com.dornemex.ats.serviceassistant.common.api;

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

public class AssetNetwork implements INetwork {

    private AssetManager assetManager;

    public AssetNetwork(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public NetworkResponse performRequest(Request request, IResponseDelivery responseDelivery, SSLSocketFactory sslSocketFactory) throws TemplateException {
        String url = request.getEntity().getUri();
        try (InputStream is = assetManager.open(url)) {
            // The stream is closed on every path.

            // read data from asset as byte array
            ByteArrayOutputStream bb = new ByteArrayOutputStream();
            // Copies in 1 KB chunks until read returns -1, so a file of any size ends up in one
            // byte array.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bb.write(buffer, 0, len);
            }
            bb.flush();
            byte[] bytes = bb.toByteArray();

            NetworkResponse response = new NetworkResponse(AppConstants.ResultCodes.success, bytes);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetworkException("找不到Asset的json文件：" + url);
        }
    }
}
