/*
 * Response wrapper on RE.Common whose RESULTDATA object holds the Question list under DATA and one
 * overall customer remark under CUSTOMERDESC.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class QuestionDetail extends RE.Common {
    @JsonProperty("RESULTDATA")
    public Result result;

    public static class Result {
        @JsonProperty("DATA")
        public List<Question> questions;

        @JsonProperty("CUSTOMERDESC")
        public String customerDesc;
    }
}
