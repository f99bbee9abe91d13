/*
 * Holds one vehicle's detail in three parts: a VehicleInfoBean with the vehicle's scalar fields, a
 * list of ImageListBean entries that each hold location, path and required text, and a list of
 * ValueEntity items. The outer class and both nested classes are plain data holders. Each field is
 * private and is reached only through its getter and setter, with no validation, conversion or
 * derived value. No method reads one part to fill another, so whatever a caller sets in each part
 * comes back unchanged.
 */
package com.nordero.merchant.ui.carmanage.entity;

import base.BaseEntity;

import java.util.List;

/**
 *  车源详情
 **/
public class CarDetailEntity extends BaseEntity {

    /**
     * Null until setVehicleInfo is called; nothing here creates a default instance, so callers
     * that read fields through getVehicleInfo() must check for null first.
     */
    private VehicleInfoBean vehicleInfo;

    /**
     * Held by reference: getImageList returns the exact list passed to setImageList, so adding or
     * removing entries through either reference changes what this entity reports. No order or
     * count of entries is enforced.
     */
    private List<ImageListBean> imageList;

    /**
     * ValueEntity is declared elsewhere; this field only stores the list reference, stays null
     * until set, and nothing in this class reads its elements.
     */
    private List<ValueEntity> basicData;


    public List<ValueEntity> getBasicData() {
        return basicData;
    }

    public void setBasicData(List<ValueEntity> basicData) {
        this.basicData = basicData;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * null is accepted and makes getImageList return null, while an empty list gives back that
     * same empty list, so callers must handle both cases.
     */
    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    /**
     * Replaces the whole nested object by reference; a VehicleInfoBean fetched earlier through
     * getVehicleInfo keeps its own values but is no longer the one this entity returns.
     */
    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Flat holder for the vehicle's scalar attributes. Almost every field is a String, including
     * those whose names begin with n, so values such as nPrice or nMileage come back as text
     * exactly as set. Only nAccountType and isEditPrice are int, and they read 0 when never set.
     * No field depends on another, and no setter checks its argument.
     */
    public static class VehicleInfoBean {
        private String vId;
        private int nAccountType;
        private String nMerchantId;
        private String vOwner;
        private String vOwnerTel;
        private String vApproachNo;
        private String vModelsInfo;
        private String vContractName;//合同名称

        /**
         * Id-named fields here, such as nModelsId, nLevelId, nBrandId and nSeriesId, are Strings,
         * so comparing two of them needs equals; == only compares String references.
         */
        private String nPassportType;
        private String vPassportNo;
        private String nModelsId;
        private String nLevelId;
        private String nBrandId;
        private String nSeriesId;
        private String nColor;
        private String nDrivWay;
        private String nEmissionStandard;
        private String nFuelType;
        private String nEngine;
        private String nTransmission;
        private String nSprinklerMode;
        private String nIsFiling;
        private String nTransfer;
        private String nCompanyId;
        private String vCompanyName;
        private String nPlid;
        private String nVehicleFeatures;
        /**
         * Province, city and area each have two separate fields with separate setters
         * (vCarProvince and provinceName, vCarCity and cityName, vCarArea and areaName), so
         * setting one of a pair never updates the other.
         */
        private String vCarProvince;
        private String provinceName;

        private String vCarCity;
        private String cityName;

        private String vCarArea;
        private String areaName;
        private String vCarAppPlace;
        private String vCarDetailPlace;
        private String vLicenseNo;
        /**
         * Its accessors are spelled getVmodelsLevelTwoOption and setVmodelsLevelTwoOption, keeping
         * the lowercase m of the field; callers must match that spelling exactly.
         */
        private String vmodelsLevelTwoOption;
        private String vBrandInfo;
        private String vSeriesInfo;
        private String vColorInfo;
        /**
         * Stored as a String, so this class does no arithmetic or formatting on it; a caller that
         * needs a number must parse it and handle null or non-numeric text itself.
         */
        private String nPrice;
        private String vHorsePower;
        /**
         * Both date fields are plain text with no parsing. vRegDate is read through getVRegDate
         * but vFirstRegDate through getvFirstRegDate, so the two accessor names differ in the case
         * of the letter after get.
         */
        private String vRegDate;
        private String vFirstRegDate;
        private String nMileage;
        private String vDrivWayInf;
        private String vEmissionStandardInfo;
        private String vFuelTypeInfo;
        private String vMotorInfo;
        private String vGearboxInfo;
        /**
         * Held as given: no length or character check is made, so empty or null vVin text is
         * stored and returned unchanged.
         */
        private String vVin;
        private String vCubage;
        private String vSprinklerMode;
        /**
         * These size- and weight-named fields are all text and carry no unit; any unit or allowed
         * range is left to the code that sets and reads them.
         */
        private String nSprinklerWidth;
        private String nRange;
        private String nArmLength;
        private String nLiftingWeight;
        private String nLiftingHeight;
        private String nBoxLength;
        private String nBalustradeHeight;
        private String nTrailerSize;
        /**
         * An int, not a boolean. This class gives no meaning to particular values, and the field
         * reads 0 until setIsEditPrice is called.
         */
        private int isEditPrice;
        private String vIsFiling;
        private String vTransfer;
        private String vVehicleFeatures;

        /**
         * From here to vTopRight each value is a separate String with its own getter and setter.
         * Nothing here gathers them into a list or relates them to the outer imageList, so code
         * that walks all of them must call each accessor by name.
         */
        private String vVehicleLicenseIcon;
        private String vVehicleNameplate;
        private String vLicensePlates;
        private String vBodyFrontView;
        private String vLeftFrontDegrees;
        private String vRightRearDegrees;
        private String vCab;
        private String vVehicleFrontWheel;
        private String vVehicleRearWheel;
        private String vFrontSurroundFrame;
        private String vGlassAndNumbering;
        private String vEnginePositive;
        private String vEngineLeft;
        private String vEngineRight;
        private String vEngineDown;
        private String vEngineUp;
        private String vBodySkeleton;
        private String vTransmissionShaft;
        private String vRearDriveAxle;
        private String vInstrumentConsole;
        private String vRegistrationCertificate;
        private String vTrailerAhead;
        private String vTrailerRearView;
        private String vTrailerRightSide;
        private String vTrailerLeftSide;
        private String vTrailerTire;
        private String vAfterCoat;
        private String vTopLeft;
        private String vTopRight;

        /**
         * The accessors for nPlid, vContractName, nSpownerId, vFirstRegDate, nAccountType and
         * nMerchantId keep a lowercase letter after get or set, unlike the other accessors in this
         * class; callers must use these exact spellings.
         */
        public String getnPlid() {
            return nPlid;
        }

        public void setnPlid(String nPlid) {
            this.nPlid = nPlid;
        }

        public String getvContractName() {
            return vContractName;
        }

        public void setvContractName(String vContractName) {
            this.vContractName = vContractName;
        }

        public String getnSpownerId() {
            return nSpownerId;
        }

        public void setnSpownerId(String nSpownerId) {
            this.nSpownerId = nSpownerId;
        }

        /**
         * Declared after its accessors, but Java lets methods use a field declared later in the
         * class, so its position has no effect; it is null until setnSpownerId is called.
         */
        private String nSpownerId;


        /**
         * vId is never assigned inside this class, so it stays null until setVId is called, and
         * nothing checks it against the other id fields.
         */
        public String getVId() {
            return vId;
        }

        public void setVId(String vId) {
            this.vId = vId;
        }

        public String getVOwner() {
            return vOwner;
        }

        public void setVOwner(String vOwner) {
            this.vOwner = vOwner;
        }

        public String getVOwnerTel() {
            return vOwnerTel;
        }

        public void setVOwnerTel(String vOwnerTel) {
            this.vOwnerTel = vOwnerTel;
        }

        public String getVApproachNo() {
            return vApproachNo;
        }

        public void setVApproachNo(String vApproachNo) {
            this.vApproachNo = vApproachNo;
        }

        public String getVModelsInfo() {
            return vModelsInfo;
        }

        public void setVModelsInfo(String vModelsInfo) {
            this.vModelsInfo = vModelsInfo;
        }

        public String getNPassportType() {
            return nPassportType;
        }

        public void setNPassportType(String nPassportType) {
            this.nPassportType = nPassportType;
        }

        public String getVPassportNo() {
            return vPassportNo;
        }

        public void setVPassportNo(String vPassportNo) {
            this.vPassportNo = vPassportNo;
        }

        public String getNModelsId() {
            return nModelsId;
        }

        public void setNModelsId(String nModelsId) {
            this.nModelsId = nModelsId;
        }

        public String getNLevelId() {
            return nLevelId;
        }

        public void setNLevelId(String nLevelId) {
            this.nLevelId = nLevelId;
        }

        public String getNBrandId() {
            return nBrandId;
        }

        public void setNBrandId(String nBrandId) {
            this.nBrandId = nBrandId;
        }

        public String getNSeriesId() {
            return nSeriesId;
        }

        public void setNSeriesId(String nSeriesId) {
            this.nSeriesId = nSeriesId;
        }

        public String getNColor() {
            return nColor;
        }

        public void setNColor(String nColor) {
            this.nColor = nColor;
        }

        public String getNDrivWay() {
            return nDrivWay;
        }

        public void setNDrivWay(String nDrivWay) {
            this.nDrivWay = nDrivWay;
        }

        public String getNEmissionStandard() {
            return nEmissionStandard;
        }

        public void setNEmissionStandard(String nEmissionStandard) {
            this.nEmissionStandard = nEmissionStandard;
        }

        public String getNFuelType() {
            return nFuelType;
        }

        public void setNFuelType(String nFuelType) {
            this.nFuelType = nFuelType;
        }

        public String getNEngine() {
            return nEngine;
        }

        public void setNEngine(String nEngine) {
            this.nEngine = nEngine;
        }

        public String getNTransmission() {
            return nTransmission;
        }

        public void setNTransmission(String nTransmission) {
            this.nTransmission = nTransmission;
        }

        public String getNSprinklerMode() {
            return nSprinklerMode;
        }

        public void setNSprinklerMode(String nSprinklerMode) {
            this.nSprinklerMode = nSprinklerMode;
        }

        public String getNIsFiling() {
            return nIsFiling;
        }

        public void setNIsFiling(String nIsFiling) {
            this.nIsFiling = nIsFiling;
        }

        public String getNTransfer() {
            return nTransfer;
        }

        public void setNTransfer(String nTransfer) {
            this.nTransfer = nTransfer;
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

        public String getNVehicleFeatures() {
            return nVehicleFeatures;
        }

        public void setNVehicleFeatures(String nVehicleFeatures) {
            this.nVehicleFeatures = nVehicleFeatures;
        }


        public String getVCarProvince() {
            return vCarProvince;
        }

        public void setVCarProvince(String vCarProvince) {
            this.vCarProvince = vCarProvince;
        }

        /**
         * Returns provinceName as last set. It is not derived from vCarProvince, so after a call
         * to setVCarProvince alone this still returns its earlier value or null.
         */
        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getVCarCity() {
            return vCarCity;
        }

        public void setVCarCity(String vCarCity) {
            this.vCarCity = vCarCity;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getVCarArea() {
            return vCarArea;
        }

        public void setVCarArea(String vCarArea) {
            this.vCarArea = vCarArea;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getVLicenseNo() {
            return vLicenseNo;
        }

        public void setVLicenseNo(String vLicenseNo) {
            this.vLicenseNo = vLicenseNo;
        }

        public String getVmodelsLevelTwoOption() {
            return vmodelsLevelTwoOption;
        }

        public void setVmodelsLevelTwoOption(String vmodelsLevelTwoOption) {
            this.vmodelsLevelTwoOption = vmodelsLevelTwoOption;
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

        public String getVColorInfo() {
            return vColorInfo;
        }

        public void setVColorInfo(String vColorInfo) {
            this.vColorInfo = vColorInfo;
        }

        /**
         * Returns the stored text unchanged: after setNPrice("12.5") this returns "12.5" as a
         * String, not a number, and before any call it returns null.
         */
        public String getNPrice() {
            return nPrice;
        }

        public void setNPrice(String nPrice) {
            this.nPrice = nPrice;
        }

        public String getVHorsePower() {
            return vHorsePower;
        }

        public void setVHorsePower(String vHorsePower) {
            this.vHorsePower = vHorsePower;
        }

        public String getVRegDate() {
            return vRegDate;
        }

        public void setVRegDate(String vRegDate) {
            this.vRegDate = vRegDate;
        }

        public String getvFirstRegDate() {
            return vFirstRegDate;
        }

        public void setvFirstRegDate(String vFirstRegDate) {
            this.vFirstRegDate = vFirstRegDate;
        }

        public String getNMileage() {
            return nMileage;
        }

        public void setNMileage(String nMileage) {
            this.nMileage = nMileage;
        }

        public String getVDrivWayInf() {
            return vDrivWayInf;
        }

        public void setVDrivWayInf(String vDrivWayInf) {
            this.vDrivWayInf = vDrivWayInf;
        }

        public String getVEmissionStandardInfo() {
            return vEmissionStandardInfo;
        }

        public void setVEmissionStandardInfo(String vEmissionStandardInfo) {
            this.vEmissionStandardInfo = vEmissionStandardInfo;
        }

        public String getVFuelTypeInfo() {
            return vFuelTypeInfo;
        }

        public void setVFuelTypeInfo(String vFuelTypeInfo) {
            this.vFuelTypeInfo = vFuelTypeInfo;
        }

        public String getVMotorInfo() {
            return vMotorInfo;
        }

        public void setVMotorInfo(String vMotorInfo) {
            this.vMotorInfo = vMotorInfo;
        }

        public String getVGearboxInfo() {
            return vGearboxInfo;
        }

        public void setVGearboxInfo(String vGearboxInfo) {
            this.vGearboxInfo = vGearboxInfo;
        }

        public String getVVin() {
            return vVin;
        }

        public void setVVin(String vVin) {
            this.vVin = vVin;
        }

        public String getVCubage() {
            return vCubage;
        }

        public void setVCubage(String vCubage) {
            this.vCubage = vCubage;
        }

        public String getVSprinklerMode() {
            return vSprinklerMode;
        }

        public void setVSprinklerMode(String vSprinklerMode) {
            this.vSprinklerMode = vSprinklerMode;
        }

        public String getNSprinklerWidth() {
            return nSprinklerWidth;
        }

        public void setNSprinklerWidth(String nSprinklerWidth) {
            this.nSprinklerWidth = nSprinklerWidth;
        }

        public String getNRange() {
            return nRange;
        }

        public void setNRange(String nRange) {
            this.nRange = nRange;
        }

        public String getNArmLength() {
            return nArmLength;
        }

        public void setNArmLength(String nArmLength) {
            this.nArmLength = nArmLength;
        }

        public String getNLiftingWeight() {
            return nLiftingWeight;
        }

        public void setNLiftingWeight(String nLiftingWeight) {
            this.nLiftingWeight = nLiftingWeight;
        }

        public String getNLiftingHeight() {
            return nLiftingHeight;
        }

        public void setNLiftingHeight(String nLiftingHeight) {
            this.nLiftingHeight = nLiftingHeight;
        }

        public String getNBoxLength() {
            return nBoxLength;
        }

        public void setNBoxLength(String nBoxLength) {
            this.nBoxLength = nBoxLength;
        }

        public String getNBalustradeHeight() {
            return nBalustradeHeight;
        }

        public void setNBalustradeHeight(String nBalustradeHeight) {
            this.nBalustradeHeight = nBalustradeHeight;
        }

        public String getNTrailerSize() {
            return nTrailerSize;
        }

        public void setNTrailerSize(String nTrailerSize) {
            this.nTrailerSize = nTrailerSize;
        }

        /**
         * Returns text, not a boolean; nIsFiling is a separate String field, so a caller must
         * choose which of the two to read.
         */
        public String getVIsFiling() {
            return vIsFiling;
        }

        public void setVIsFiling(String vIsFiling) {
            this.vIsFiling = vIsFiling;
        }

        public String getVTransfer() {
            return vTransfer;
        }

        public void setVTransfer(String vTransfer) {
            this.vTransfer = vTransfer;
        }

        /**
         * vVehicleFeatures and nVehicleFeatures are separate fields, so setting one leaves the
         * other untouched.
         */
        public String getVVehicleFeatures() {
            return vVehicleFeatures;
        }

        public void setVVehicleFeatures(String vVehicleFeatures) {
            this.vVehicleFeatures = vVehicleFeatures;
        }

        public String getVCarAppPlace() {
            return vCarAppPlace;
        }

        public void setVCarAppPlace(String vCarAppPlace) {
            this.vCarAppPlace = vCarAppPlace;
        }

        public String getVCarDetailPlace() {
            return vCarDetailPlace;
        }

        public void setVCarDetailPlace(String vCarDetailPlace) {
            this.vCarDetailPlace = vCarDetailPlace;
        }

        public String getVVehicleLicenseIcon() {
            return vVehicleLicenseIcon;
        }

        public void setVVehicleLicenseIcon(String vVehicleLicenseIcon) {
            this.vVehicleLicenseIcon = vVehicleLicenseIcon;
        }

        public String getVVehicleNameplate() {
            return vVehicleNameplate;
        }

        public void setVVehicleNameplate(String vVehicleNameplate) {
            this.vVehicleNameplate = vVehicleNameplate;
        }

        public String getVLicensePlates() {
            return vLicensePlates;
        }

        public void setVLicensePlates(String vLicensePlates) {
            this.vLicensePlates = vLicensePlates;
        }

        public String getVBodyFrontView() {
            return vBodyFrontView;
        }

        public void setVBodyFrontView(String vBodyFrontView) {
            this.vBodyFrontView = vBodyFrontView;
        }

        public String getVLeftFrontDegrees() {
            return vLeftFrontDegrees;
        }

        public void setVLeftFrontDegrees(String vLeftFrontDegrees) {
            this.vLeftFrontDegrees = vLeftFrontDegrees;
        }

        public String getVRightRearDegrees() {
            return vRightRearDegrees;
        }

        public void setVRightRearDegrees(String vRightRearDegrees) {
            this.vRightRearDegrees = vRightRearDegrees;
        }

        public String getVCab() {
            return vCab;
        }

        public void setVCab(String vCab) {
            this.vCab = vCab;
        }

        public String getVVehicleFrontWheel() {
            return vVehicleFrontWheel;
        }

        public void setVVehicleFrontWheel(String vVehicleFrontWheel) {
            this.vVehicleFrontWheel = vVehicleFrontWheel;
        }

        public String getVVehicleRearWheel() {
            return vVehicleRearWheel;
        }

        public void setVVehicleRearWheel(String vVehicleRearWheel) {
            this.vVehicleRearWheel = vVehicleRearWheel;
        }

        public String getVFrontSurroundFrame() {
            return vFrontSurroundFrame;
        }

        public void setVFrontSurroundFrame(String vFrontSurroundFrame) {
            this.vFrontSurroundFrame = vFrontSurroundFrame;
        }

        public String getVGlassAndNumbering() {
            return vGlassAndNumbering;
        }

        public void setVGlassAndNumbering(String vGlassAndNumbering) {
            this.vGlassAndNumbering = vGlassAndNumbering;
        }

        public String getVEnginePositive() {
            return vEnginePositive;
        }

        public void setVEnginePositive(String vEnginePositive) {
            this.vEnginePositive = vEnginePositive;
        }

        public String getVEngineLeft() {
            return vEngineLeft;
        }

        public void setVEngineLeft(String vEngineLeft) {
            this.vEngineLeft = vEngineLeft;
        }

        public String getVEngineRight() {
            return vEngineRight;
        }

        public void setVEngineRight(String vEngineRight) {
            this.vEngineRight = vEngineRight;
        }

        public String getVEngineDown() {
            return vEngineDown;
        }

        public void setVEngineDown(String vEngineDown) {
            this.vEngineDown = vEngineDown;
        }

        public String getVEngineUp() {
            return vEngineUp;
        }

        public void setVEngineUp(String vEngineUp) {
            this.vEngineUp = vEngineUp;
        }

        public String getVBodySkeleton() {
            return vBodySkeleton;
        }

        public void setVBodySkeleton(String vBodySkeleton) {
            this.vBodySkeleton = vBodySkeleton;
        }

        public String getVTransmissionShaft() {
            return vTransmissionShaft;
        }

        public void setVTransmissionShaft(String vTransmissionShaft) {
            this.vTransmissionShaft = vTransmissionShaft;
        }

        public String getVRearDriveAxle() {
            return vRearDriveAxle;
        }

        public void setVRearDriveAxle(String vRearDriveAxle) {
            this.vRearDriveAxle = vRearDriveAxle;
        }

        public String getVInstrumentConsole() {
            return vInstrumentConsole;
        }

        public void setVInstrumentConsole(String vInstrumentConsole) {
            this.vInstrumentConsole = vInstrumentConsole;
        }

        public String getVRegistrationCertificate() {
            return vRegistrationCertificate;
        }

        public void setVRegistrationCertificate(String vRegistrationCertificate) {
            this.vRegistrationCertificate = vRegistrationCertificate;
        }

        public String getVTrailerAhead() {
            return vTrailerAhead;
        }

        public void setVTrailerAhead(String vTrailerAhead) {
            this.vTrailerAhead = vTrailerAhead;
        }

        public String getVTrailerRearView() {
            return vTrailerRearView;
        }

        public void setVTrailerRearView(String vTrailerRearView) {
            this.vTrailerRearView = vTrailerRearView;
        }

        public String getVTrailerRightSide() {
            return vTrailerRightSide;
        }

        public void setVTrailerRightSide(String vTrailerRightSide) {
            this.vTrailerRightSide = vTrailerRightSide;
        }

        public String getVTrailerLeftSide() {
            return vTrailerLeftSide;
        }

        public void setVTrailerLeftSide(String vTrailerLeftSide) {
            this.vTrailerLeftSide = vTrailerLeftSide;
        }

        public String getVTrailerTire() {
            return vTrailerTire;
        }

        public void setVTrailerTire(String vTrailerTire) {
            this.vTrailerTire = vTrailerTire;
        }

        public String getVAfterCoat() {
            return vAfterCoat;
        }

        public void setVAfterCoat(String vAfterCoat) {
            this.vAfterCoat = vAfterCoat;
        }

        public String getVTopLeft() {
            return vTopLeft;
        }

        public void setVTopLeft(String vTopLeft) {
            this.vTopLeft = vTopLeft;
        }

        public String getVTopRight() {
            return vTopRight;
        }

        /**
         * Last of the separately named text fields that start at vVehicleLicenseIcon; adding
         * another such value means adding a field and both accessors, because nothing here
         * iterates over them.
         */
        public void setVTopRight(String vTopRight) {
            this.vTopRight = vTopRight;
        }

        /**
         * Returns the int as set; a caller cannot tell a field that was never set from one
         * explicitly set to 0, since both read 0.
         */
        public int getnAccountType() {
            return nAccountType;
        }

        public void setnAccountType(int nAccountType) {
            this.nAccountType = nAccountType;
        }

        /**
         * Named like a boolean getter but returns int, so callers compare the value themselves; no
         * boolean view is offered.
         */
        public int getIsEditPrice() {
            return isEditPrice;
        }

        public void setIsEditPrice(int isEditPrice) {
            this.isEditPrice = isEditPrice;
        }

        /**
         * nMerchantId is text, although nAccountType beside it is an int; the value is returned
         * exactly as set, with no trimming.
         */
        public String getnMerchantId() {
            return nMerchantId;
        }

        public void setnMerchantId(String nMerchantId) {
            this.nMerchantId = nMerchantId;
        }

    }

    /**
     * One entry of the outer imageList, with three text fields. required is a String, not a
     * boolean, so callers decide which text counts as required.
     */
    public static class ImageListBean {

        private String location;

        /**
         * Null until setPath is called; stored and returned as given, with no check of its form.
         */
        private String path;
        private String required;

        public String getLocation() {
            return location;
        }

        /**
         * Any text is accepted. Two entries in the same imageList may carry the same location, and
         * nothing here detects that.
         */
        public void setLocation(String location) {
            this.location = location;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRequired() {
            return required;
        }

        /**
         * Accepts any text, including null or empty; getRequired returns that same value, so only
         * callers interpret it.
         */
        public void setRequired(String required) {
            this.required = required;
        }
    }
}
