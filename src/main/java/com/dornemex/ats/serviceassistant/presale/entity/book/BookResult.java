package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 预约列表结果信息
 *
 */
public class BookResult extends RE.Common_EAS{

    /**
     * 预约列表信息
     */
    @JsonProperty("RESULTDATA")
    public List<BookListInfo> bookListInfos;
    /**
     * 接待人数
     */
    @JsonProperty("RECEIVEDCOUNT")
    public int receivedCount;

}
