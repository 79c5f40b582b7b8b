/*
 * Implements VoteManager on the dg_vote table. createOrUpdate turns a save into an upsert keyed on
 * instance and user inside one transaction, and getVoteCount runs two separate count queries for
 * the instance.
 */
package com.branovik.form.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.form.dao.VoteDao;
import com.branovik.form.model.Vote;
import com.branovik.form.persistence.manager.VoteManager;
import com.branovik.form.vo.VoteVo;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VoteManagerImpl extends BaseManagerImpl<VoteDao, Vote> implements VoteManager {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createOrUpdate(Vote dgVote) {
        LambdaQueryWrapper<Vote> wrapper = Wrappers.<Vote>lambdaQuery()
                .eq(Vote::getInstanceId,dgVote.getInstanceId())
                .eq(Vote::getUserId,dgVote.getUserId());
        // The false argument returns the first match instead of throwing when duplicate rows
        // already exist.
        Vote existing = this.getOne(wrapper, false);
        // Discards any client id: reusing the existing id makes saveOrUpdate update that row,
        // while null makes it insert with a generated id. For example, voting agree and then
        // oppose on the same instance leaves one row holding oppose.
        dgVote.setId(existing == null ? null : existing.getId());
        this.saveOrUpdate(dgVote);
    }

    @Override
    public VoteVo getVoteCount(String instId) {
        LambdaQueryWrapper<Vote> agreeWrapper = Wrappers.<Vote>lambdaQuery()
                .eq(Vote::getInstanceId,instId)
                .eq(Vote::getVoteState, Vote.State.AGREE);
        // For an instance with 3 agree rows, 1 oppose row and 2 rows in other states, this yields
        // VoteVo(3, 1).
        int agreeCount = this.count(agreeWrapper);
        LambdaQueryWrapper<Vote> opposeWrapper = Wrappers.<Vote>lambdaQuery()
                .eq(Vote::getInstanceId,instId)
                .eq(Vote::getVoteState, Vote.State.OPPOSE);
        int opposeCount = this.count(opposeWrapper);
        return new VoteVo(agreeCount,opposeCount);
    }

}
