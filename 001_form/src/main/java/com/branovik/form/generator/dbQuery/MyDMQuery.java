/*
 * Returns "T1.TABLE_NAME" on an instance's first tableName call and "TABLE_NAME" on every later
 * call.
 */
package com.branovik.form.generator.dbQuery;

import com.baomidou.mybatisplus.generator.config.querys.DMQuery;

public class MyDMQuery extends DMQuery {

    /**
     * 标记表名查询字段
     */
    private int flag = 1;

    @Override
    public String tableName() {
        if (this.flag == 1) {
            this.flag++;
            return "T1.TABLE_NAME";
        }
        return "TABLE_NAME";
    }


}
