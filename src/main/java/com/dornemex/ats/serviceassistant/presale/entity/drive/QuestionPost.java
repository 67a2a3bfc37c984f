/*
 * Request body for saving test-drive answers: drive and answer-config ids, the answer data as one
 * String under DATA, and the customer remark.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.dornemex.ats.template.annotation.Param;

public class QuestionPost {
    @Param("DRIVEID")
    public String driveId;

    @Param("DRIVEANSWERCONFIGID")
    public String driveAnswerConfigId;

    @Param("DATA")
    public String dataJsonString;

    @Param("CUSTOMERDESC")  // 客户评价
    public String customerDesc;
}
