/*
 * Pairs each vehicle type's Chinese display name with its string id and can look an entry up by
 * either. Both lookups return null when nothing matches.
 */
package com.nordero.merchant.ui.carmanage;

public enum CarModelEnum {
    QYC("牵引车","4"),
    ZHC("载货车","6"),
    GC("挂车","12"),
    ZXC("自卸车","13"),
    HNT("混凝土搅拌车","7"),
    SZWLC("散装物料车","15"),
    YGC("油罐车","16"),
    LCC("冷藏车","17"),
    SSC("洒水车","18"),
    HNTBC("混凝土泵车","20"),
    DC("吊车","19"),
    QT("其他车型","14");
    private final String value;
    private final String id;

    public String getValue() {
        return value;
    }
    public String getId() {
        return id;
    }
    CarModelEnum(String value, String id) {
        this.value = value;
        this.id = id;
    }
    /**
     * This is a linear scan that calls equals on each constant's id, so a null id gives null.
     */
    public static CarModelEnum getCarModelEnumById(String id) {
        for (CarModelEnum carModelEnum : values()) {
            if (carModelEnum.id.equals(id)) {
                return carModelEnum;
            }
        }
        return null;
    }
    /**
     * Here name is the receiver of equals, so a null name throws NullPointerException instead of
     * returning null.
     */
    public static CarModelEnum getCarModelEnumByName(String name) {
        for (CarModelEnum carModelEnum : values()) {
            if (name.equals(carModelEnum.value)) {
                return carModelEnum;
            }
        }
        return null;
    }
}
