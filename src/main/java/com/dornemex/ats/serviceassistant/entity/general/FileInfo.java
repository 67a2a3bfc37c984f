/*
 * Describes a file exchanged with a server. Local state (transfer status, type and local File) is
 * kept out of JSON, while the server id is read from either the ID or the FILEID key.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Serializable {

    public enum Status {
        INIT, // 初始化状态，为上传和下载之前
        UPLOADING, // 文件上传中
        DOWNLOADING, // 文件下载中
        COMPLETE, // 文件上传或下载完成
        ERROR, // 文件上传或下载发生错误
    }

    @JsonIgnore
    public Status status = Status.INIT;

    @JsonIgnore
    public int type;

    @JsonIgnore
    public File file;

    @JsonProperty(value = "ID")
    @Param("FILEID")
    public String id;

    /**
     * Lets the FILEID key fill the same id field as ID. If both keys are present, whichever
     * appears later in the JSON wins.
     */
    @JsonProperty(value = "FILEID")
    public void setFileID(String id) {
        this.id = id;
    }

    @JsonProperty(value = "FILEID")
    public String getFileID() {
        return id;
    }
}
