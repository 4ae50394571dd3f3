/*
 * Holds the SDK's shared string constants: server endpoint addresses, preference and file names,
 * and channel codes. Most endpoints are built by appending a ct/ac query pair to the base URi.
 * Several entries are empty strings.
 */
package com.hj.hjgamesdk.util;

public class Constant {


	public static final String NUMBER = "1";
	public static final String SUCCESS = "1";
	public static final String BROADCAST = "";
	public static final String TIME = "";

	public static final String BIND_PHONE_RECEIVER = "com.hj.hjgamesdk.bindphonereceiver";
	public static final String MODIFY_PASSWORD_RECEIVER = "com.hj.hjgamesdk.modifypasswordreceiver";
	public static final String LOGOUT_RECEIVER = "com.hj.hjgamesdk.logout";
	public static final String UUID = "uuid";
	public static final String SAVE_DIR = "HJSDK1.0";
	public static final int THREAD_NUMBER = 3;
	
	/**
	 * This is an absolute address that is not built from URi, so it does not follow changes to
	 * URi. It carries the same ct=pay&ac=preOrder query as PAY.
	 */
	public static final String PAY_ORDER = "https://pay.vendor-sdk.example/?ct=pay&ac=preOrder";
	
	private static final String Formal_Uri = "https://game.vendor-sdk.example/?";// 正版
	private static final String Test_Uri = "http://test.vendor-sdk.example/?";// 测试
	
	/**
	 * URi is not final, but every endpoint below copies its value once, when the class
	 * initialises, so reassigning URi at runtime leaves LOGIN, REGISTER and the rest unchanged. It
	 * must stay declared above them: static fields initialise in text order, and a later
	 * declaration would give each endpoint the prefix "null".
	 */
	public static String URi="https://game.vendor-sdk.example/?";// 正版
	
	
	public static String LOGIN= URi+"ct=user&ac=login";// 登录接口
	public static String REGISTER= URi+"ct=user&ac=reg";// 注册接口
	public static String FIND_PASSWORD= URi+"ct=user&ac=resetPwd";// 找回密码接口
	/**
	 * Same query as REGISTER, so phone login and registration go to one server action.
	 */
	public static String PHONE_LOGIN= URi+"ct=user&ac=reg";// 手机登录接口
	public static String PHONE_LOGINCODE= URi+"ct=user&ac=verity";// 手机登录验证码接口
	public static String BIND_PHONE= URi+"ct=safe&ac=bind";// 绑定手机号接口
	public static String BIND_PHONE_CODE= URi+"ct=safe&ac=verity";// 绑定手机号验证码
	public static String BIND_QUESTION= URi+"ct=safe&ac=modifyPwd";// 密保问题修改接口
	public static String BIND_ID= URi+"ct=safe&ac=realAuth";// 实名认证接口
	public static String LOGOUT= URi+"ct=safe&ac=quit";// 切换账号接口
	public static String DATA_ACTIVE= URi+"ct=user&ac=active";// 试玩激活游戏
	public static String REGISTER_PASSWORD= URi+"ct=user&ac=init";// 手机注册密码
	public static String ENTER_DATA= URi+"ct=user&ac=role";// 进入游戏上传数据
	// 效验时间
	public static String LOGIN_CHECK= "https://game.vendor-sdk.example/time.php";
	// 个人信息接口
	public static String ACCOUNTMSG= URi+"ct=safe&ac=info";
	// QQ群接口
	public static String QQGROUP= URi+"ct=safe&ac=qqGroup";
	// 查看手机绑定情况
	public static String BINDPHONE= URi+"ct=safe&ac=isBind";
	// 查看实名绑定情况
	public static String BINDID= URi+"ct=safe&ac=isRealAuth";
	// 交易信息接口
	public static String PAYMSG= URi+"ct=safe&ac=order";
	// 充值接口
	public static String PAY= URi+"ct=pay&ac=preOrder";
	public static String DOWN= URi+"ct=version&ac=checkNew";
	// 个人信息接口测试
	public static String TEST= "http://dev.vendor-sdk.example/?";
	

    public static String JQ_YIBAO_PAY="";//移动易宝支付接口

    public static String BULLETIN="";//公告接口

    /**
     * GetlabelMainFace compares the stored game_channe preference with the literal "2", which is
     * the value of game_channe_xqj. Any other stored value takes its other branch.
     */
    public static final String game_channe_pt="1";//  平台游戏渠道
    public static final String game_channe_xqj="2";// 新奇迹游戏渠道

    public static String ALL_GAME="";//全部游戏接口

    public static final String FIND_EMAIL_PASSWORD="";//找回邮箱密码接口

    public static final String AO_LOGIN="";// 阿侍登录

    public static String QQ_LOGIN="";// qq登录

    public static final String MODIFY_PASSWORD="";//修改密码

    public static String IP_ADDRESS="";//获取ip地址

    public static String USER_INFO="";//用户信息

    public static String GAME_SERVICE="";//客服

    public static String DWONLOAD_STATISTICS="";//下载统计

    public static String JOINQQGROUP="";//提交qq群

    public static String PAY_DATA="";//充值数据

    public static String CUSTOMER_SERVICE="";// 一键客服

    public static final String QQ_GROUP="";// qq群

}
