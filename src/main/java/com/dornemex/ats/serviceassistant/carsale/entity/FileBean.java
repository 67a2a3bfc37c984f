/*
 * Describes an attachment read from JSON by name, relative path, compressed path and extension, on
 * top of inherited FileInfo data. Helpers build absolute URLs from the configured server address,
 * pick a drawable by extension, test for images and derive a cache file name.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;

public class FileBean extends FileInfo {
    /**
     * 文件名称
     */
    @JsonProperty(value = "FILENAME")
    public String fileName;

    /**
     * 文件服务器地址
     */
    @JsonProperty(value = "FILEURL")
    public String fileUrl;

    /**
     * 压缩文件服务器地址
     */
    @JsonProperty(value = "FILECOMPRESSURL")
    public String fileCompressUrl;
    /**
     * 文件类型
     */
    @JsonProperty(value = "FILETYPE")
    public String fileType;

    @JsonIgnore
    public String getFullUrl() {
        // Joins the server address and fileUrl as they are, with no separator added.
        return ApiConfig.getServerUrl() + fileUrl;
    }
    @JsonIgnore
    public String getFullCompressUrl(){
        return ApiConfig.getServerUrl()+fileCompressUrl;
    }

    @JsonIgnore
    public int getFileTypeIcon() {
        // The emptiness check also keeps a null fileType out of the String switch, which would
        // throw. Matching is case-sensitive and needs the leading dot, so ".JPG" or "jpg" gets
        // icon_common.
        if (!TextUtils.isEmpty(fileType)) {
            switch (fileType) {
                case ".jpeg":
                case ".jpg":
                case ".png":
                    return R.drawable.icon_image;
                case ".doc":
                case ".docx":
                    return R.drawable.icon_word;
                case ".xls":
                case ".xlsx":
                    return R.drawable.icon_excle;
                case ".ppt":
                    return R.drawable.icon_ppt;
                case ".mp4":
                case ".avi":
                case ".rmvb":
                case ".wmv":
                    return R.drawable.icon_video;
                case ".pdf":
                    return R.drawable.icon_pdf;
                case ".mp3":
                case ".wav":
                case ".aac":
                    return R.drawable.icon_music;
                case ".zip":
                    return R.drawable.icon_zip;
                default:
                    return R.drawable.icon_common;
            }
        } else {
            return R.drawable.icon_common;
        }
    }

    @JsonIgnore
    public boolean isImage() {
        // Uses the same three extensions as the image icon group, with the same case-sensitive
        // matching.
        return ".png".equals(fileType) || ".jpg".equals(fileType) || ".jpeg".equals(fileType);
    }

    public String getCacheFileName() {
        // The same fileUrl always yields the same name; for example, a hash of -42 with ".png"
        // gives "-42.png". An empty or null fileUrl gives null.
        return TextUtils.isEmpty(fileUrl) ? null : (fileUrl.hashCode() + fileType);
    }
}
