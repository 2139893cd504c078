package com.norvolix.liuzhoucgt.activity.main.business;

import com.norvolix.liuzhoucgt.activity.main.TestActivity;

/**
 * 交通违法处理：业务尚未开通，和TestActivity一样显示菜单传入的标题和提示页
 */
public class SettlingIllegalActivity extends TestActivity {
}
