/*
 * Collects shared constants: integer notification ids and string keys, several of which are used
 * with the preferences file named by MYSHAREPREFERENCE. Four instance fields (total, free,
 * kieudulieus and dungluongs) belong to each object, unlike the static constants.
 */
package tech.rallerel.batterydoctor;

public class Contain {
    /**
     * The four notification ids all have different values, so notifications posted under them do
     * not replace one another.
     */
    public static final int NOTIFICATION_BAOPINDAY = 686868;
    public static final int NOTIFICATION_THOIGIAN_SU_DUNG_PIN = 83686;
    public static final int NOTIFICATION_THOI_GIAN_SAC_PIN = 4321;
    public long total;
    public long free;
    public String kieudulieus;
    public float dungluongs;
    public static final int PHONE_COOLER_NOTIFICATION_NHIETDO = 8686;

    public static final String cbSound= "cbSound";
    public static final String cbVibrate= "cbVibrate";
    public static final String cbNotify= "cbNotify";
    public static final String cbFullAlarm= "cbFullAlarm";
    public static final String cbAntiTheft= "cbAntiTheft";
    public static final String time1= "time1";
    public static final String time2= "time2";
    public static final String LEVEL_BATTERY= "LEVEL_BATTERY";
    public static final String BATTERYDOCTOR_THOIGIANTANGTHEM= "BATTERYDOCTOR_THOIGIANTANGTHEM";
    public static final String TOTAL_TIME_SAC = "TOTAL_TIME_SAC";
    public static final String TOTAL_TIME_SU_DUNG = "TOTAL_TIME_SU_DUNG";
    public static final String MYSHAREPREFERENCE= "MYSHAREPREFERENCE";
    public static final String KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG="KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG";
    /**
     * The stored key string differs from the constant's name, so code must read it through this
     * constant and not by retyping the name.
     */
    public static final String CHO_PHEP_TANG_THOI_GIAN= "CHOPHEPTANGTHOIGIAN";
    public static final String TEMPERATURE= "TEMPERATURE";
    public static final String DA_GIAM_NHIET_ROI= "DA_GIAM_NHIET_ROI";
    /**
     * This key string also differs from its constant's name, as it has an extra SO_ prefix.
     */
    public static final String NHIET_DO_GIAM_DUOC= "SO_NHIET_DO_GIAM_DUOC";
    public static final String SAC_DUOC_CAM= "SAC_DUOC_CAM";
    public static final String STATUS_VIEW_PAGPER= "STATUS_VIEW_PAGPER";

}
