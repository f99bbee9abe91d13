/*
 * Collects shared constant values in one place, so that different screens and utilities refer to
 * the same literal strings and numbers; nothing here holds state or runs logic. JsonUtils in this
 * document posts CHANGEVERSION as the event name when a response carries result code 100. That
 * name and any receiver that matches on it must therefore stay in step.
 */
package com.nordero.merchant.utils;

public class DataUtils {


    public static final String HOMEFINISH="homeFinish";

    public static final String COMGUANGANWONIU="com.nordero.woniu";
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    public static final String ALIAPPID = "YOUR_ALIPAY_APP_ID";

    public static final String FINDPASSSELECTBACK = "findpassselectback";


    public static final String CITY = "city";
    /**
     * Both parseJson overloads use this as the name of the BaseEventMsg they post on result code
     * 100. A subscriber has to compare against this exact value to react to that event.
     */
    public static final String CHANGEVERSION = "changeVersion";
    public static final String BJAY2008 = "bjAY2008";
    public static final String PAYSUCCESSONREFRESH="paysuccessonrefresh";
    public static final String ENTITYS = "entitys";

    public static final String CROPIMAGEPATH = "cropImagePath";


    /**
     * Keys in this group come in pairs, a text key for the shown label and an id key. KEY_SERIESID
     * is the exception and has no label partner here.
     */
    public static final String KEY_COMPAY="companyStr";
    public static final String KEY_COMPANYID="nCompanyId";
    public static final String KEY_BRAND="brandStr";
    public static final String KEY_BRANDID="nBrandId";
    public static final String KEY_MODEL="modelStr";
    public static final String KEY_MODELID="nModelsId";
    public static final String KEY_SERIESID="nSeriesId";

    public static final String KEY_EMISSION="nEmissionStandard";

    public static final String KEY_FUEL="nFuelType";

    /**
     * Mileage, power, price and date each have a plain key plus a Start and an End key, so a range
     * travels as two separate values. The Start and End values use differing prefixes and must be
     * written exactly as shown.
     */
    public static final String KEY_MILEAGE="mileage";
    public static final String KEY_MILEAGEEND="nMileageEnd";
    public static final String KEY_MILEAGESTART="nMileageStart";
    public static final String KEY_POWER="power";
    public static final String KEY_POWERSTART="horsePowerStart";
    public static final String KEY_POWEREND="horsePowerEnd";
    public static final String KEY_PRICE="price";
    public static final String KEY_PRICESTART="nPriceStart";
    public static final String KEY_PRICEEND="nPriceEnd";
    public static final String KEY_DATE="date";
    public static final String KEY_DATESTART="vSoldTimeStart";
    public static final String KEY_DATEEND="vSoldTimeEnd";
    public static final String KEY_DRIVE="nDrivWay";
    public static final String KEY_VEHICLESOURCE="nVehicleSource";

    /**
     * Four distinct ints spaced by 100. Keeping them distinct is what lets a caller that compares
     * against them tell them apart.
     */
    public static final int REQUESTCODE100=100;
    public static final int REQUESTCODE200=200;
    public static final int REQUESTCODE300=300;
    public static final int REQUESTCODE400=400;

    public static final String SELECTBACK = "selectback";
    public static final String ISDETELE = "isDetele";
    public static final String ID = "id";

    public static final String DATA = "data";
    public static final String POSITION = "position";
    public static final String TYPE = "type";
    public static final String LEVEL = "level";
    public static final String TELL = "tell";
    public static final String URL = "url";
    public static final String ACTION = "action";

    public static final String NAME = "name";

    public static final String MODELID = "modelId";

    public static final String COMANDROIDWOAUCTIONCAR = "com.android.woauctioncar";

    public static final String ALIAPPIRSA2 = "YOUR_ALIPAY_RSA2_PRIVATE_KEY";
    public static final String CROP_IMAGE_SUCCESS = "crop_image_success";

}
