/*
 * Holds one car record for the car management list as a plain bean on top of BaseEntity, with no
 * logic beyond reading and writing fields. Every field is private and changes only through its
 * setter. Some values with an n prefix are stored as Strings rather than numbers, so callers must
 * parse them before any arithmetic. The int fields default to 0 and the String fields to null
 * until they are set.
 */
package com.nordero.merchant.ui.carmanage.entity;

import base.BaseEntity;

/**
 * No field is checked or derived: each setter stores its argument as given, including null, empty
 * or negative values.
 */
public class CarListEntity extends BaseEntity {

    /**
     * Stored as an int, so an unset value reads 0. The String fields below read null when unset,
     * so a check for "missing" differs between the two kinds.
     */
    private int nSpownerId;
    private int nPlid;//	Plid
    /**
     * Kept as an int rather than a boolean, and nothing here limits it to 0 or 1. Callers decide
     * which values count as cancelled.
     */
    private int nIsCancel;//	取消订单
    private String vHorsePower;//	功率
    private String vId;//	Id
    private String vModelsInfo;//	车型
    private String vBrandInfo;//	品牌
    private String vSeriesInfo;//	系列
    /**
     * Kept as a String despite the n prefix, so an unset price is null rather than 0. Callers must
     * parse it before comparing or adding, for example "12.5" must become 12.5.
     */
    private String nPrice;//	指导价
    /**
     * Kept as a String like nPrice, so comparing IDs needs equals() rather than ==.
     */
    private String nCompanyId;//	车企ID
    private String vCompanyName;//	车企名称
    /**
     * Kept as a String, so status values are matched as text, for example "1", and not as numbers.
     */
    private String nStatus;//	状态
    private String vmodelsLevelTwoOption;
    private String vRegDate;//	上牌时间
    private String vDrivWayInf;
    private String vCity;//	地址
    private String vRegTime;//	注册时间
    private String vEnterTime;//	入场时间
    private String vOutTime;//	出场时间
    private String vSoldTime;//	售出时间
    private String vLeftFrontDegrees;
    private String vVin;//		车架号

    /**
     * Stored apart from nPrice. Nothing in this class stops setNPrice from changing the price when
     * this value is 0.
     */
    private int isEditPrice;//		价格可以修改
    private String vRegistor;//		登记人
    private String vRegisterTel;//		登记人电话
    private String vRegistrant;//		登记实名
    private String vApplyTime;//		申请时间
    private String vSubmitTime;//		提交时间

    /**
     * Kept as a String even though its accessors below use the lowercase n naming of the int
     * fields.
     */
    private String nMerchantId;//	商户ID

    /**
     * The int fields use a lowercase letter after get/set (getnSpownerId), while most String
     * fields use an uppercase one (getVHorsePower). Renaming either kind changes the accessor
     * names that callers use.
     */
    public int getnSpownerId() {
        return nSpownerId;
    }

    public void setnSpownerId(int nSpownerId) {
        this.nSpownerId = nSpownerId;
    }

    public int getnPlid() {
        return nPlid;
    }

    public void setnPlid(int nPlid) {
        this.nPlid = nPlid;
    }

    public int getnIsCancel() {
        return nIsCancel;
    }

    public void setnIsCancel(int nIsCancel) {
        this.nIsCancel = nIsCancel;
    }

    public String getVHorsePower() {
        return vHorsePower;
    }

    public void setVHorsePower(String vHorsePower) {
        this.vHorsePower = vHorsePower;
    }

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getVModelsInfo() {
        return vModelsInfo;
    }

    public void setVModelsInfo(String vModelsInfo) {
        this.vModelsInfo = vModelsInfo;
    }

    public String getVBrandInfo() {
        return vBrandInfo;
    }

    public void setVBrandInfo(String vBrandInfo) {
        this.vBrandInfo = vBrandInfo;
    }

    public String getVSeriesInfo() {
        return vSeriesInfo;
    }

    public void setVSeriesInfo(String vSeriesInfo) {
        this.vSeriesInfo = vSeriesInfo;
    }

    public String getNPrice() {
        return nPrice;
    }

    public void setNPrice(String nPrice) {
        this.nPrice = nPrice;
    }

    public String getNCompanyId() {
        return nCompanyId;
    }

    public void setNCompanyId(String nCompanyId) {
        this.nCompanyId = nCompanyId;
    }

    public String getVCompanyName() {
        return vCompanyName;
    }

    public void setVCompanyName(String vCompanyName) {
        this.vCompanyName = vCompanyName;
    }

    public String getNStatus() {
        return nStatus;
    }

    public void setNStatus(String nStatus) {
        this.nStatus = nStatus;
    }

    public String getVmodelsLevelTwoOption() {
        return vmodelsLevelTwoOption;
    }

    public void setVmodelsLevelTwoOption(String vmodelsLevelTwoOption) {
        this.vmodelsLevelTwoOption = vmodelsLevelTwoOption;
    }

    public String getVRegDate() {
        return vRegDate;
    }

    public void setVRegDate(String vRegDate) {
        this.vRegDate = vRegDate;
    }

    public String getVDrivWayInf() {
        return vDrivWayInf;
    }

    public void setVDrivWayInf(String vDrivWayInf) {
        this.vDrivWayInf = vDrivWayInf;
    }

    public String getVCity() {
        return vCity;
    }

    public void setVCity(String vCity) {
        this.vCity = vCity;
    }

    public String getVRegTime() {
        return vRegTime;
    }

    public void setVRegTime(String vRegTime) {
        this.vRegTime = vRegTime;
    }

    public String getVEnterTime() {
        return vEnterTime;
    }

    public void setVEnterTime(String vEnterTime) {
        this.vEnterTime = vEnterTime;
    }

    public String getVOutTime() {
        return vOutTime;
    }

    public void setVOutTime(String vOutTime) {
        this.vOutTime = vOutTime;
    }

    public String getVSoldTime() {
        return vSoldTime;
    }

    public void setVSoldTime(String vSoldTime) {
        this.vSoldTime = vSoldTime;
    }

    public String getVLeftFrontDegrees() {
        return vLeftFrontDegrees;
    }

    public void setVLeftFrontDegrees(String vLeftFrontDegrees) {
        this.vLeftFrontDegrees = vLeftFrontDegrees;
    }

    public String getVVin() {
        return vVin;
    }

    public void setVVin(String vVin) {
        this.vVin = vVin;
    }

    public String getVRegistor() {
        return vRegistor;
    }

    public void setVRegistor(String vRegistor) {
        this.vRegistor = vRegistor;
    }

    public String getVRegisterTel() {
        return vRegisterTel;
    }

    public void setVRegisterTel(String vRegisterTel) {
        this.vRegisterTel = vRegisterTel;
    }

    public String getVRegistrant() {
        return vRegistrant;
    }

    public void setVRegistrant(String vRegistrant) {
        this.vRegistrant = vRegistrant;
    }

    public String getVApplyTime() {
        return vApplyTime;
    }

    public void setVApplyTime(String vApplyTime) {
        this.vApplyTime = vApplyTime;
    }

    public String getVSubmitTime() {
        return vSubmitTime;
    }

    public void setVSubmitTime(String vSubmitTime) {
        this.vSubmitTime = vSubmitTime;
    }

    /**
     * Breaks the pattern of the other String fields by keeping a lowercase n after get, so it is
     * getnMerchantId and not getNMerchantId.
     */
    public String getnMerchantId() {
        return nMerchantId;
    }

    public void setnMerchantId(String nMerchantId) {
        this.nMerchantId = nMerchantId;
    }

    /**
     * Returns the raw int, so callers test it against a number rather than reading it as a
     * boolean.
     */
    public int getIsEditPrice() {
        return isEditPrice;
    }

    public void setIsEditPrice(int isEditPrice) {
        this.isEditPrice = isEditPrice;
    }
}
