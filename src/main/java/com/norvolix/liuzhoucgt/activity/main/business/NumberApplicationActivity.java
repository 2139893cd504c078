package com.norvolix.liuzhoucgt.activity.main.business;

import com.norvolix.liuzhoucgt.activity.main.TestActivity;

/**
 * 号码申请：业务尚未开通，和TestActivity一样显示菜单传入的标题和提示页
 */
public class NumberApplicationActivity extends TestActivity {
}
