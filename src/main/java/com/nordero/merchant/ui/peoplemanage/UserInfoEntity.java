/*
 * Only address and the three region ids have setters, so a region pick changes them while the
 * three region names keep whatever parsing gave them. Everything else is read-only and filled by
 * parsing.
 */
package com.nordero.merchant.ui.peoplemanage;

/**
 * A user's identity data (api/user/v1/getUserInfo, parsed by Gson) and the region picked in
 * CitySortListActivity (event "city": address = the joined names, and the three ids).
 */
public class UserInfoEntity {
    private String realName;
    private String mobile;
    private String cardNumber;
    private String address;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String handCardImg;
    private String backCardImg;
    /**
     * These ints default to 0 when the JSON omits them or no region has been picked, so 0 cannot
     * be told apart from a missing id.
     */
    private int provinceId;
    private int cityId;
    private int districtId;

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A region pick overwrites address, so it no longer matches the parsed value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getHandCardImg() {
        return handCardImg;
    }

    public String getBackCardImg() {
        return backCardImg;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }
}
