package com.dornemex.ats.template.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 框架使用的流工具。
 */
public class Util {

    /**
     * Description: 将输入流的内容全部写入输出流，两个流都不关闭。
     * @param istream 输入流。
     * @param ostream 输出流。
     * @throws IOException 读写异常。
     */
    public static void writeStream(InputStream istream, OutputStream ostream) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        while ((len = istream.read(buffer)) != -1) {
            ostream.write(buffer, 0, len);
        }
        ostream.flush();
    }
}
