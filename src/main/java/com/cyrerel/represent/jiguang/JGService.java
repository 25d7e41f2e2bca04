package com.cyrerel.represent.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义JGService
 */

public class JGService extends JCommonService {

}
