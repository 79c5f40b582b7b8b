/*
 * Vote service contract: upsert one vote per user and instance, and tally agree and oppose totals.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.form.model.Vote;
import com.branovik.form.vo.VoteVo;

public interface VoteManager extends BaseManager<Vote> {

    void createOrUpdate(Vote dgVote);

    VoteVo getVoteCount(String instId);
}
