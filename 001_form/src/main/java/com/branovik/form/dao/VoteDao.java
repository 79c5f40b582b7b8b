/*
 * MyBatis-Plus mapper for the dg_vote table; every query comes from BaseMapper.
 */
package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.Vote;

public interface VoteDao extends BaseMapper<Vote> {
}
