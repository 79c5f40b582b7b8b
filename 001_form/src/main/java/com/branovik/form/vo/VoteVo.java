/*
 * Immutable vote tally of agree and oppose counts, fixed in the constructor and exposed through
 * getters only, with no setters.
 */
package com.branovik.form.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "VoteVo对象", description = "投票结果")
public class VoteVo {

    @ApiModelProperty("赞成票数")
    private int agreeCount;

    @ApiModelProperty("反对票数")
    private int opposeCount;

    /**
     * Both counts are stored exactly as passed; no range check is done.
     */
    public VoteVo(int agreeCount, int opposeCount) {
        this.agreeCount = agreeCount;
        this.opposeCount = opposeCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public int getOpposeCount() {
        return opposeCount;
    }
}
