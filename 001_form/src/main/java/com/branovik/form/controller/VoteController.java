/*
 * REST endpoints that record the current user's vote on an instance, read that vote back and tally
 * the instance's votes. Save overwrites the body's userId with the logged-in user's id and hands
 * the vote to VoteManager.createOrUpdate, which keeps one row per instance and user. The reply
 * message depends only on whether the request carried an id; the stored row is matched by instance
 * and user.
 */
package com.branovik.form.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.form.model.Vote;
import com.branovik.form.persistence.manager.VoteManager;
import com.branovik.form.vo.VoteVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/form/vote/v1/")
public class VoteController extends BaseController<VoteManager, Vote>{

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新投票器数据", httpMethod = "POST", notes = "新增,更新投票器数据")
    public CommonResult<String> save(@ApiParam(name = "DgVote", value = "投票器对象", required = true) @RequestBody Vote dgVote) throws Exception {
        String msg = StringUtil.isEmpty(dgVote.getId()) ? "添加投票器成功" : "更新投票器成功";
        // Any userId sent in the body is replaced here, and createOrUpdate uses this value to find
        // the user's existing row.
        dgVote.setUserId(ContextUtil.getCurrentUserId());
        baseService.createOrUpdate(dgVote);
        return CommonResult.ok().message(msg);
    }

    @GetMapping("instance/{instId}/vote")
    @ApiOperation(value = "根据实例ID获取投票结果", httpMethod = "GET", notes = "根据实例ID获取投票结果")
    public Vote getVoteByInstId(@ApiParam(name = "instId", value = "实例ID", required = true) @PathVariable("instId") String instId){
        // Matches only the caller's own vote on the instance, so the result is null when that user
        // has not voted yet.
        LambdaQueryWrapper<Vote> wrapper = Wrappers.<Vote>lambdaQuery()
                .eq(Vote::getInstanceId,instId)
                .eq(Vote::getUserId,ContextUtil.getCurrentUserId());
        return baseService.getOne(wrapper);
    }

    @GetMapping("instance/{instId}/count")
    @ApiOperation(value = "投票结果", httpMethod = "GET", notes = "投票结果")
    public VoteVo getVoteCount(@ApiParam(name = "instId", value = "实例ID", required = true) @PathVariable("instId") String instId){
        // Counts every user's agree and oppose votes for the instance, not just the caller's.
        return baseService.getVoteCount(instId);
    }

}
