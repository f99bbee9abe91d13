package com.nordero.merchant.api;

import static com.nordero.merchant.api.ApiHttpUrls.*;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

  /**
   * 获取支付回调和充值记录
   *
   * @return String
   */
  @POST(GETRECHARGEANDCALLBACK)
  Observable<String> requestHttpGetRechargeAndCallback(@QueryMap HashMap<String, String> params);
  /**
   * 请求token
   *
   * @return String
   */
  @POST(GETTOKEN)
  Observable<String> requestHttpGetToken();
  /**
   * 获取缴费业务明细
   */
  @GET(GETRECEIPTDETAIL)
  Observable<String> requestHttpGetReceiptDetail(@QueryMap HashMap<String, String> params);
  /**
   * 获取缴费列表
   */
  @GET(GETPAYMANAGELIST)
  Observable<String> requestHttpGetPayManageList(@QueryMap HashMap<String, String> params);

  /**
   * 注册
   */
  @POST(REGIST)
  Observable<String> requestHttpUserRegist(@QueryMap HashMap<String, String> params);
  /*
   * 验证码登录
   * */
  @GET(LOGIN)
  Observable<String> requestHttpLogin(@QueryMap HashMap<String, String> params);
  /*
   * 重置登录密码
   * */
  @FormUrlEncoded
  @POST(UPDATEPASSWORD)
  Observable<String> requestHttpUpdatePassword(@FieldMap HashMap<String, String> parmas);
  /*
 * 修改手机号
 * */
  @POST(UPDATEMOBILE)
  Observable<String> requestHttpUpdateMobile(@QueryMap HashMap<String, String> parmas);
  /*
* 效验密码是否正确
* */
  @FormUrlEncoded
  @POST(VERIFYPASSWORD)
  Observable<String> requestHttpUpdateVerifyPassword(@FieldMap HashMap<String, String> parmas);

  /*
*更改个人用户名
* */
  @POST(UPDATEUSERADDRESS)
  Observable<String> requestHttpUpdateUserAddress(@QueryMap HashMap<String, String> parmas);
  /*
* 判断输入的是否为管理员
* */
  @GET(VALIDADMIN)
  Observable<String> requestHttpUpdateValidAdmin(@QueryMap HashMap<String, String> parmas);
  /*
* 更改绑定
* */
  @POST(CHANGEADMIN)
  Observable<String> requestHttpUpdateChangeAdmin(@QueryMap HashMap<String, String> parmas);

  /**
   * 添加公司
   *
   * @return String
   */
  @GET(ADDCOMPANY)
  Observable<String> requestHttpAddCompany(@QueryMap HashMap<String, String> params);
  /**
   * 发送验证码
   *
   * @return String
   */
  @GET(SENDLOGINCODE)
  Observable<String> requestHttpSendLoginCode(@QueryMap HashMap<String, String> params);
  /**
   * 验证码校验
   *
   * @return String
   */
  @GET(VALIDCODE)
  Observable<String> requestHttpVerifyCode(@QueryMap HashMap<String, String> params);
  /**
   * 密码登录
   *
   * @return String
   */
  @FormUrlEncoded
  @POST(LOGINBYPASSWORD)
  Observable<String> requestHttpUserLogin(@FieldMap HashMap<String, String> params);

  /*********************************人员管理*****************************************************/

  /**
   * 添加人员
   */
  @GET(PERSON_ADD)
  Observable<String> requestHttpAddPerson(@Query("companyId") String companyId, @Query("mobile") String mobile, @Query("realName") String realName);

  /**
   * 启用禁用人员
   */
  @POST(EDIT_PERSON_STATUS)
  Observable<String> requestHttpChangePersonStatus(@Query("companyUserId") String companyUserId, @Query("status") String status);

  /**
   * For example, id "12" becomes GET getBrandsByModel?modelId=12 relative to the base URL.
   */
  @GET(CAR_BRAND_LIST)
  Observable<String> requestHttpGetBrandList(@Query("modelId") String id);

  /**
   * This method and requestHttpGetToken are the only ones with no parameters.
   */
  @GET(BASIC_DATA)
  Observable<String> requestHttpGetBasicData();

  /**
   * 获取车辆归属人
   */
  @POST(GETCARBELONGLIST)
  Observable<String> requestHttpGetCarBelongList(@Query("vOwner") String vOwner);

  /**
   * 发送车辆归属人验证码
   */
  @GET(GetCarBelongPhoneCode)
  Observable<String> requestHttpGetCarBelongPhoneCode(@Query("nSpownerId") String nSpownerId, @Query("vTel") String vTel);

  /**
   * 保存车辆归属人
   */
  @POST(POSTBINDMSG)
  Observable<String> requestHttpPostBingdMsg(@Query("vCarId") String vCarId, @Query("nSpownerId") String nSpownerId, @Query("vTel") String vTel, @Query("vParkOwnerCode") String vParkOwnerCode);

  /*********************************个人中心*****************************************************/

  /**
   * 获取个人信息
   */
  @POST(GETPERSONALINFO)
  Observable<String> requestHttpGetPersonalInfo(@Query("id") String userId, @Query("userType") String userType);

  /**
   * 删除人员
   */
  @GET(DELPERSONINFO)
  Observable<String> requestHttpDelPerson(@Query("id") String id);

  /**
   * This method and requestHttpGetCompanyListByUserid both take just a userId, but they call
   * different paths, one under api/company and one under api/user.
   */
  @GET(USER_COMPANYLIST)
  Observable<String> requestHttpGetUserCarCompanyList(@Query("userId") String userId);

  /**
   * Sends userId as the only query value.
   */
  @GET(COMPANYLIST_BYUSERID)
  Observable<String> requestHttpGetCompanyListByUserid(@Query("userId") String userId);

  /**
   * Retrofit turns the int into text, so allow 1 is sent as allow=1 next to the id.
   */
  @GET(SETALLOW)
  Observable<String> requestHttpSetAllow(@Query("id") String adminId, @Query("allow") int allrow);

  /**
   * A GET whose parameters all come from the map; a null value there fails before the request is
   * sent.
   */
  @GET(UPDATEVERSION)
  Observable<String> requestHttpUpdateVersion(@QueryMap HashMap<String, String> params);

  /**
   * All ids travel as one query value named ids; the key is not repeated for each id.
   */
  @GET(GETCOMPANYLIST)
  Observable<String> requestHttpGetCompanyList(@Query("ids") String ids);

  /**
   * 获取个人用户公司列表
   */
  @GET(GETUSERCOMPANYLIST)
  Observable<String> requestHttpGetUserCompanyList(@Query("userId") String userId);

  /**
   * 获取用户信息
   */
  @GET(GETUSERINFO)
  Observable<String> requestHttpGetUserInfo(@Query("userId") String userId);

  /*********************************车辆管理*****************************************************/

  /**
   * 获取车辆管理列表
   */
  @GET(CAR_MANAGE_LIST)
  Observable<String> requestHttpGetCarMangeList(@QueryMap HashMap<String, String> params);

  /**
   * 车辆详细
   */
  @POST(CAR_DETAIL)
  Observable<String> requestHttpGetCarDetail(@Query("vId") String vId, @Query("nStatus") String nStatus, @Query("nMerchantId") String nMerchantId);

  /**
   * 提交车辆审核
   */
  @POST(CAR_COMMIT_CHECK)
  Observable<String> requestHttpCommitCarCheck(@Query("vId") String vId);

  /**
   * A POST keyed only by nMerchantId, sent in the query string.
   */
  @POST(GETIDNUMBERBYUSER)
  Observable<String> getIdNumberByUser(@Query("nMerchantId") String nMerchantId);

  /**
   * 添加车辆
   */
  @POST(ADD_CAR)
  Observable<String> requestHttpAddCar(@QueryMap Map<String, Object> params);

  /**
   * 更新车辆
   */
  @POST(UPDATE_CAR)
  Observable<String> requestHttpUpdate(@QueryMap Map<String, Object> params);

  /**
   * 修改交车PRICE
   */
  @POST(UPDATE_PRICE)
  Observable<String> requestHttpUpdatePrice(@Query("vId") String vId, @Query("price") String price, @Query("nMerchantId") String nMerchantId);

  /**
   * 上传图片
   */
  @Multipart
  @POST(UPLOAD_IMAGE)
  Observable<String> requestHttpUploadImage(@PartMap Map<String, RequestBody> params, @Query("nMerchantId") String nMerchantId);


  /*********************************人员管理*****************************************************/
  /**
   * 获取人员管理列表
   */
  @GET(PERSON_MANAGE_LIST)
  Observable<String> requestHttpGetPersonMangeList(@QueryMap HashMap<String, Object> params);

    /*********************************车辆管理*****************************************************/

  /**
   * 首页统计数量
   */
  @GET(GETINDEXCOUNT)
  Observable<String> requestHttpGetIndexCount(@QueryMap HashMap<String, String> params);

  /**
   * Order parameters go in the URL query, so the POST has no form body.
   */
  @POST(WXPAYUNIFIEDORDER)
  Observable<String> requestHttpWxPayUnifiedOrder(@QueryMap HashMap<String, String> params);

  @FormUrlEncoded
  @POST(FINDPASSWORD)
  Observable<String> requestHttpFindPassword(@FieldMap HashMap<String, String> params);

}
