/*
 * Keeps one device ID in a private SharedPreferences file. The constructor opens the file once,
 * getDeviceId reads it back, and saveDeviceId writes it through the generic save.
 */
package com.valmeza.core.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于记录设备ID
 */
public class DeviceSharedPreferences {

    /**
     * 设备ID KEY
     */
    private String deviceIdKey = "ESAND_KEY_DEVICE_ID";

    /**
     * The file is named after this class's package, so every instance opens the same store.
     */
    private String sharedPreferencesName = DeviceSharedPreferences.class.getPackage().getName();

    private SharedPreferences sharedPreferences;

    public DeviceSharedPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        // Returns null until an ID has been saved.
        return sharedPreferences.getString(deviceIdKey, null);
    }

    /**
     * 保存键值
     * <p>
     * 同步等待磁盘保存完毕
     *
     * @param key   键
     * @param value 值
     * @return 是否成功
     */
    public boolean save(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the disk write ends.
        return editor.commit();
    }

    /**
     * 保存设备ID
     *
     * @param deviceId 设备ID
     * @return 是否成功
     */
    public boolean saveDeviceId(String deviceId) {
        // Writes under the same key getDeviceId reads, replacing any earlier ID.
        return save(deviceIdKey, deviceId);
    }
}
