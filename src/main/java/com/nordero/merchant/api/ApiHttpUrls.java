package com.nordero.merchant.api;

//Api接口
public class ApiHttpUrls {

	/**
	 * A full page link, not a relative API path, so the base URL never applies to it.
	 */
	public static final String FUWU = "https://static.merchant.example/fuwu.html";//注册协议
	
	public static final String YINSHI = "https://static.merchant.example/yinshi.html";//隐私协议
	/**
	 * 用户登录
	 */
	public static final String LOGIN="api/user/v1/LoginByCode";
	/**
	 * 发送验证码
	 */
	public static final String SENDLOGINCODE = "api/user/v1/sendSMS";
	/**
	 * 获取个人信息
	 */
	public static final String GETPERSONALINFO = "api/user/v1/personalInfo";
	/**
	 * 修改密码
	 */
	public static final String UPDATEPASSWORD = "api/user/v1/updatePassword";
	/**
	 * 修改手机
	 */
	public static final String UPDATEMOBILE = "api/user/v1/updateMobile";
	/**
	 * 个人资料修改用户名
	 */
	public static final String UPDATEUSERADDRESS = "api/user/v1/updateUserAddress";

    /**
     * 用户注册
     */
    public static final String REGIST = "api/user/v1/regist";

	/**
	 * 密码登录
	 */
	public static final String LOGINBYPASSWORD = "api/user/v1/LoginByPassword";

	 /**
     * 验证码校验
     */
    public static final String VALIDCODE = "api/user/v1/validCode";
    /**
     * 获取公司列表
     */
    public static final String GETCOMPANYLIST = "api/company/v1/getCompanyList";
    /**
     * 添加公司
     */
    public static final String ADDCOMPANY = "api/companyuser/v1/addCompany";
    /**
     * 获取用户信息
     */
    public static final String GETUSERINFO = "api/user/v1/getUserInfo";
    /**
     * 获取个人用户公司列表
     */
    public static final String  GETUSERCOMPANYLIST= "api/companyuser/v1/getUserCompanyList";
    /**
     * 判断输入的是否为管理员
     */
    public static final String VALIDADMIN = "api/user/v1/validAdmin";

	/**
	 * 修改交车PRICE
	 */
	public static final String UPDATE_PRICE = "api/vehicle/v1/changePrice";

	/**
	 * 修改密码，效验密码是否为原密码
	 */
	public static final String VERIFYPASSWORD = "api/user/v1/verifyPassword";
    /**
     * 修改绑定
     */
    public static final String CHANGEADMIN = "api/user/v1/changeAdmin";
    /**
     * 人员管理----
     */
    /**
     * 人员管理列表
     */
    public static final String PERSON_MANAGE_LIST = "api/companyuser/v1/getCompanyUser";

    /**
     * 人员管理删除
     */
    public static final String DELPERSONINFO="api/user/v1/cancelUser";

    /**
     * 添加人员
     */
    public static final String PERSON_ADD = "api/companyuser/v1/addUser";

    /**
     * Used by requestHttpChangePersonStatus, which sends companyUserId and status as query
     * parameters.
     */
    public static final String EDIT_PERSON_STATUS = "api/companyuser/v1/updateUserStatus";

    /**
     * Requested with a single modelId query value.
     */
    public static final String CAR_BRAND_LIST = "api/basic/v1/getBrandsByModel";

    /**
     * Fetched with a GET that takes no parameters.
     */
    public static final String BASIC_DATA = "api/basic/v1/getBasicData";

    /**
     * 获取 车辆归属人列表
     */
    public static final String GETCARBELONGLIST = "api/vehicle/v1/getParkSpaceOwnerList";
    /**
     * 发送车辆归属人验证码
     */
    public static final String GetCarBelongPhoneCode = "api/vehicle/v1/sendParkOwnerCode";
    /**
     * 保存车辆归属人
     */
    public static final String POSTBINDMSG = "api/vehicle/v1/bindParkSpaceOwner";

    /**
     * Filters reach this path as a query map built by the caller.
     */
    public static final String CAR_MANAGE_LIST = "api/vehicle/v1/getVehicleList";
    /**
     * 车辆详细
     */
    public static final String CAR_DETAIL = "api/vehicle/v1/getDetailInfo";
    /**
     * 提交车辆审核
     */
    public static final String CAR_COMMIT_CHECK = "api/vehicle/v1/commitVehicle";

    /**
     * Lives under api/user, unlike USER_COMPANYLIST under api/company, though both are called with
     * only a userId.
     */
    public static final String COMPANYLIST_BYUSERID = "api/user/v1/getCompanyListByUserId";

    /**
     * The allow flag goes with it as an int query value.
     */
    public static final String SETALLOW = "api/user/v1/allow";
    /**
     * Called with GET, even though the path reads as an update.
     */
    public static final String UPDATEVERSION = "api/v1/version/updateVersion";

    /**
     * Posted with only an nMerchantId query value.
     */
    public static final String GETIDNUMBERBYUSER = "api/vehicle/v1/getIdNumberByUser";
    /**
     * ADD_CAR and UPDATE_CAR both receive every vehicle field as query parameters from a map of
     * Object values.
     */
    public static final String ADD_CAR = "api/vehicle/v1/addVehicle";

    public static final String UPDATE_CAR = "api/vehicle/v1/updateVehicle";
    /**
     * The only path sent as a multipart body; nMerchantId still travels in the query string.
     */
    public static final String UPLOAD_IMAGE = "api/vehicle/v1/uploadImage";

    /**
     * 获取token
     */

    public static final String GETTOKEN="https://203.0.113.10:86/truck/api/v1/truck/token";

    /**
     * Called with a userId by requestHttpGetUserCarCompanyList.
     */
    public static final String USER_COMPANYLIST = "api/company/v1/getListByUserId";

	/**
	 * 首页小局
	 */
	public static final String GETINDEXCOUNT = "api/vehicle/v1/getIndexCount";

	/**
	 * 缴费业务
	 */
	public static final String GETPAYMANAGELIST = "api/ServiceFee/paidList";
	/**
	 * Sits under the same api/ServiceFee prefix as the paid list and is fetched with a query map.
	 */
	public static final String GETRECEIPTDETAIL = "api/ServiceFee/getReceiptDetail";
	/**
	 * 获取充值记录以及回调
	 */
	public static final String GETRECHARGEANDCALLBACK = "api/payfees/getRechargeAndCallback";

	/**
	 * Posted with its parameters in the query string, not in a form body.
	 */
	public static final String WXPAYUNIFIEDORDER = "api/payfees/wxPayUnifiedOrder";

	/**
	 * Sent as a form-encoded body through a field map.
	 */
	public static final String FINDPASSWORD = "api/user/v1/findPassword";
}
