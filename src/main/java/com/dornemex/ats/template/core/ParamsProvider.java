/*
 * Holds the parameters of one request and writes them as a query string or as a request body.
 * Values are sorted as they are added: strings, boxed numbers and booleans, and null when nullable
 * is set, go to textParams, with strings URL-encoded as UTF-8; File, Bitmap, byte[] and
 * UploadLimiter values go to mediaParams; anything else is dropped. With no media values the body
 * is the same key=value&key=value text as the query. Otherwise a multipart/form-data body is
 * written with the class-wide random boundary: text parts, then media parts, then the closing
 * delimiter. setNullable must be called before adding values, because the type check runs inside
 * addParams.
 */
package com.dornemex.ats.template.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dornemex.ats.template.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

public class ParamsProvider {
    /**
     * When true, null values are accepted as text parameters instead of being dropped.
     */
    private boolean nullable;
    
    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    /**
     * Both maps are HashMaps, so parameter order in the query and body is not the insertion order.
     */
    private Map<String, Object> textParams = new HashMap<String, Object>();
    private Map<String, Object> mediaParams = new HashMap<String, Object>();
    
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    
    /**
     * Static, so every instance in the process shares one boundary, generated once when the class
     * loads.
     */
    private static final String boundary;
    private static final String TYPE_TEXT = "text/plain";
    private static final String TYPE_OCTET_STREAM = "application/octet-stream";
    private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data; ";
    private static final String CONTENT_TEXT = "Content-Type: text/plain\r\n";
    private static final String CONTENT_STREAM = "Content-Type: application/octet-stream\r\n";
    private static final String CONTENT_TYPE = "Content-Type: ";
    private static final String ENTER = "\r\n";
    private static final String SEPARATE;
    private static final String DEFAULT_FILE_NAME = "template.png";
    
    static {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        // Builds 30 characters, each drawn uniformly from the 64-character MULTIPART_CHARS table.
        for (int i = 0; i < 30; i++) {
            buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        boundary = buf.toString();
        // The part delimiter is "--" plus the boundary; with boundary abc it is --abc.
        SEPARATE = "--" + boundary;
    }
    
    /**
     * Description: 获取Get方式参数。
     * @return 拼接后的参数。
     */
    public String getGetContent() {
        String content = getGetParamsString();
        // Example: text params a=1 and b=x give "?a=1&b=x" (order may vary); no text params gives
        // "".
        if (content.length() == 0) {
            return "";
        } else {
            return '?' + content;
        }
    }
    
    /**
     * A repeated key replaces the earlier value in the same map. If a key first holds a string and
     * later a File, it ends up in both maps.
     */
    public void addParams(String key, Object object) {
        if(isDirectSupportParams(object)){
            if(object instanceof String){
                try {
                    // If encoding fails, the original unencoded string is stored. UTF-8 is a
                    // charset every Java platform must support.
                    object = URLEncoder.encode((String)object, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            textParams.put(key, object);
        }else if(isSupportMediumParams(object)){
            mediaParams.put(key, object);
        }
    }

    /**
     * Description: 增加请求参数。
     * @param params 请求期望的参数。
     */
    public void addParams(Map<String, Object> params){
        // The map must not be null, since iterating over it would throw NullPointerException.
        for(Map.Entry<String, Object> entry : params.entrySet()){
            addParams(entry.getKey(), entry.getValue());
        }
    }
    
    /**
     * Description: 获取请求参数。
     * @return 请求参数。
     */
    public Map<String, Object> getParams(){
        // A new map is returned on each call; for a key present in both maps, the media value wins
        // because it is put last.
        Map<String, Object> param = new HashMap<String, Object>();
        param.putAll(textParams);
        param.putAll(mediaParams);
        return param;
    }
    
    public void writeParamsTo(OutputStream ostream){
        // 写入Post请求参数
        try {
            // The branch follows the current media map, so adding one File switches the whole body
            // from plain text to multipart.
            if(mediaParams.isEmpty()){
                writeTextParams(ostream);
            }else{
                writeMediaParams(ostream);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller receives no error even if only
            // part of the body was written.
            e.printStackTrace();
        }
        
    }
    
    /**
     * 获取编码标识
     */
    public String getBoundary(){
        return boundary;
    }
    
    /**
     * 是否没有媒体参数
     */
    public boolean isMediumRequest(){
        // Returns true when there are no media parameters, that is, when the body will be plain
        // text rather than multipart.
        return mediaParams.isEmpty();
    }
    
    /**
     * 获取Get方式参数的String。
     */
    private String getGetParamsString(){
        if(textParams.isEmpty()){
            return "";
        }
        
        StringBuilder builder = new StringBuilder(); 
        Set<Entry<String, Object>> entrySet = textParams.entrySet();
        for(Entry<String, Object> entry : entrySet){
            Object object = entry.getValue();
            // Values are checked again against the current nullable flag. A null stored while
            // nullable was true is skipped here once nullable is false; while it is true, it is
            // written as "key=" with an empty value.
            if(isDirectSupportParams(object)){
                builder.append(entry.getKey()).append("=");
                if(object instanceof String){
                    builder.append((String)object);
                }else if(object != null){
                    builder.append(object);
                }
                builder.append("&");
            }
        }
        // Guards the case where every entry was skipped and nothing was appended.
        if(builder.length() <= 1){
            return "";
        }
        
        // 去除末尾的字符&
        int index = builder.lastIndexOf("&");
        // Only a trailing & is removed, for example "a=1&b=2&" becomes "a=1&b=2".
        if(index == builder.length() -1){
            builder.delete(index, builder.length());
        }
        return builder.toString();
    }
    
    
    /**
     * Description: 判断参数是否为可直接处理的普通类型。
     * @param object 参数。
     * @return true 可处理的类型。false 不可处理的类型。
     */
    public boolean isDirectSupportParams(Object object) {
        // Null is accepted only when nullable is set; otherwise null is neither text nor media, so
        // addParams drops it.
        if(nullable && object == null){
            return true;
        }else if(object == null){
            return false;
        }
        
        if(object instanceof String || object instanceof Integer || object instanceof Double || object instanceof Float 
                || object instanceof Long || object instanceof Boolean){
            return true;
        }else{
            Class<? extends Object> objectClass = object.getClass();
            if(objectClass == int.class || objectClass == double.class ||objectClass == float.class ||objectClass == long.class ||objectClass == boolean.class){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Description: 判断参数是否为媒体类型。
     * @param object 参数。
     * @return true 可处理的类型。false 不可处理的类型。
     */
    public boolean isSupportMediumParams(Object object) {
        if(object == null){
            return false;
        }
        // The only types sent as binary parts; everything else that is not a direct type is
        // ignored by addParams.
        if(object instanceof File || object instanceof Bitmap || object instanceof byte[] || object instanceof UploadLimiter){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Description: 写入文本参数。
     * @param ostream 输出流。
     * @throws IOException 输出异常。
     */
    private void writeTextParams(OutputStream ostream) throws IOException {
        String paramsString = getGetParamsString();
        // No text params means nothing is written, leaving an empty body.
        if(TextUtils.isEmpty(paramsString)){
            return;
        }
        // The same query-form string used for GET is sent as the body, with strings already
        // URL-encoded.
        ostream.write(paramsString.getBytes());
        ostream.flush();
    }
    
    /**
     * Description: 写入Media编码参数。
     * @param ostream 输出流。
     * @throws IOException 输出异常。
     */
    private void writeMediaParams(OutputStream ostream) throws IOException{
        // Text parts must come first: the media step writes the closing delimiter that ends the
        // whole body.
        writeMedialPramsForText(ostream);
        writeMedialPramsForMedium(ostream);
    }
    
    /**
     * 写入Media文本参数
     */
    private void writeMedialPramsForText(OutputStream ostream) throws IOException{
        Set<Entry<String, Object>> entrySet = textParams.entrySet();
        for(Entry<String, Object> entry : entrySet){
            // Each part opens with its own delimiter line.
            ostream.write((SEPARATE + ENTER).getBytes());
            // Values are turned into text by concatenation, so a stored null is sent as the four
            // characters null.
            writeMediaTextContent(ostream, entry.getKey(), entry.getValue() + "");
        }
    }
    
    /**
     * 写入文本内容
     */
    private void writeMediaTextContent(OutputStream ostream, String key, String value) throws IOException{
        // 写入内容体
        ostream.write(getContentDispositionForText(key).getBytes());
        ostream.write(CONTENT_TEXT.getBytes());
        ostream.write(ENTER.getBytes());
        ostream.flush();
        
        // 写入内容
        ostream.write(value.getBytes());
        ostream.flush();
        
        // 写入换行
        ostream.write(ENTER.getBytes());
    }
    
    /**
     * 获取表头内容，普通文本专用
     */
    private String getContentDispositionForText(String key){
        StringBuilder sb = new StringBuilder();
        sb.append(CONTENT_DISPOSITION)
                .append("name=\"").append(key).append("\"")
                .append(ENTER);
        return sb.toString();
    }
    
    /**
     * 写入Media二进制参数
     */
    private void writeMedialPramsForMedium(OutputStream ostream) throws IOException{
        Set<Entry<String, Object>> entrySet = mediaParams.entrySet();
        Iterator<Entry<String, Object>> iterator = entrySet.iterator();
       
        for(;iterator.hasNext();){
            ostream.write((SEPARATE + ENTER).getBytes());
            Entry<String, Object> entry = iterator.next();
            writeMediaContent(ostream, entry.getKey(), entry.getValue());
        }
        
        // The closing delimiter is the separator followed by "--", then a blank line. It is
        // written even when only text parts came before it.
        ostream.write((SEPARATE
                + "--" + ENTER).getBytes());
        ostream.write(ENTER.getBytes());
        ostream.flush();
    }
    
    private void writeMediaContent(OutputStream ostream, String key, Object value) throws IOException{
        // 写入内容体
        ostream.write(getContentDispositionForMedia(key, value).getBytes());
        ostream.write(CONTENT_STREAM.getBytes());
        ostream.write(ENTER.getBytes());
        ostream.flush();

        // 写入内容
        writeData(ostream, value);
        ostream.flush();
        
        // 写入换行
        ostream.write(ENTER.getBytes());
    }
    
    /**
     * 获取表头内容，二进制专用
     */
    private String getContentDispositionForMedia(String key, Object value){
        // byte[] and Bitmap values, and limiters not wrapping a File, are all sent under the name
        // template.png.
        String fileName = DEFAULT_FILE_NAME;
        if(value instanceof File){
            fileName = ((File)value).getName();
        }else if(value instanceof BitmapLimiter){
            BitmapLimiter limiter = (BitmapLimiter) value;
            if(limiter.obj instanceof File){
                fileName = ((File)limiter.obj).getName();
            }
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTENT_DISPOSITION)
                .append("name=\"").append(key).append("\"; ")
                .append("filename=\"").append(fileName).append("\"")
                .append(ENTER);
        return sb.toString();
    }

    private void writeData(OutputStream ostream, Object obj) throws IOException{
        if(obj instanceof byte[]){
            ostream.write((byte[])obj);
        }else if(obj instanceof UploadLimiter){
            UploadLimiter limiter = (UploadLimiter) obj;
            // Writes whatever the limiter returns, recursing once; data of a type none of these
            // branches handles adds no bytes, leaving the part empty.
            writeData(ostream, limiter.getData());
        }else if(obj instanceof Bitmap){
            Bitmap bitmap = (Bitmap) obj;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Each Bitmap is compressed as PNG into memory before writing, so the whole encoded
            // image is held in a byte array first.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            ostream.write(stream.toByteArray());
        }else if(obj instanceof File){
            File file = (File) obj;
            // The file is copied as a stream and closed in finally, even if the copy throws.
            FileInputStream istream = new FileInputStream(file);
            try {
                Util.writeStream(istream, ostream);
            } finally {
                istream.close();
            }
        }
    }
}
