package com.bw.diary.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device's OAID through the MSA SDK and hands it to an AppIdsUpdater. The support
 * flags are known once getDeviceIds has been answered.
 */
public class DemoHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    private final AppIdsUpdater mAppIdsUpdater;
    private boolean isSupported;
    private boolean isLimited;
    private boolean isSupportRequestOAIDPermission;

    /**
     * lib names the SDK's native library, which is loaded here.
     */
    public DemoHelper(AppIdsUpdater appIdsUpdater, String lib) {
        System.loadLibrary(lib);
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        getDeviceIds(context, true, false, false);
    }

    /**
     * Asks the SDK for the ids; the OAID (the only id the callers ask for) goes to the updater
     * when isGetOAID is set and the device supports it.
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                DemoHelper.this.onSupport(supplier, isGetOAID);
            }
        });
    }

    private void onSupport(IdSupplier supplier, boolean isGetOAID) {
        if (supplier == null) {
            return;
        }
        isSupported = supplier.isSupported();
        isLimited = supplier.isLimited();
        isSupportRequestOAIDPermission = supplier.isSupportRequestOAIDPermission();
        if (isGetOAID && isSupported && mAppIdsUpdater != null) {
            mAppIdsUpdater.onIdsValid(supplier.getOAID());
        }
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean getIsSupportRequestOAIDPermission() {
        return isSupportRequestOAIDPermission;
    }

    public void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        MdidSdkHelper.requestOAIDPermission(context, listener);
    }
}
