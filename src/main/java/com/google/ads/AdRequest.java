/*
 * Collects optional targeting data (keywords, location, extras and test device ids) through
 * setters and turns it into a request map in getRequestMap. Keywords, location and extras are
 * added only when set. The component-availability flag is always present, as 1 or 0. The
 * test-device check compares a hashed secure setting from DeviceInfo with the ids registered
 * through addTestDevice.
 */
package com.google.ads;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AppLog;
import unnamed.DeviceInfo;
import unnamed.StringResources;

public class AdRequest {

    public static final String logTag = DeviceInfo.digestHex(StringResources.decode(""));

    private Location location = null;

    private Set keywords = null;
    /**
     * Keeps the device-id info message to at most one per AdRequest instance, even when
     * getRequestMap is called many times.
     */
    private boolean warningLogged = false;

    private Map extras = null;

    private Set testDevices = null;

    /**
     * Returns false when no test devices were added or when the hashed setting is null.
     */
    private boolean isTestDevice(Context context) {
        if(testDevices == null) {
            return false;
        } else {
            String deviceId = DeviceInfo.getHashedSecureSetting(context);
            return deviceId != null?testDevices.contains(deviceId):false;
        }
    }

    public Map getRequestMap(Context context) {
        HashMap requestMap = new HashMap();
        if(keywords != null) {
            requestMap.put(StringResources.decode(""), keywords);
        }
        if(location != null) {
            requestMap.put(StringResources.decode(""), DeviceInfo.encryptLocation(location));
        }
        requestMap.put(StringResources.decode(""), Integer.valueOf(IntentChecker.isComponentAvailable(context)?1:0));
        // A test device gets one marker entry. Otherwise the device id is logged once: a fixed
        // string on a reference build, or else the hashed setting in double quotes.
        if(isTestDevice(context)) {
            requestMap.put(StringResources.decode(""), StringResources.decode(""));
        } else if(!warningLogged) {
            String deviceId;
            if(DeviceInfo.isReferenceBuild()) {
                deviceId = StringResources.decode("");
            } else {
                deviceId = (new StringBuilder()).append("\"").append(DeviceInfo.getHashedSecureSetting(context)).append("\"").toString();
            }
            AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(deviceId).append(StringResources.decode("")).toString());
            warningLogged = true;
        }
        if(extras != null) {
            requestMap.put(StringResources.decode(""), extras);
        }
        return requestMap;
    }

    public final void setKeywords(Set keywords) {
        this.keywords = keywords;
    }

    /**
     * Creates the extras map lazily. Putting the same key again replaces the earlier value.
     */
    public final void putExtra(String key, Object value) {
        if(extras == null) {
            extras = new HashMap();
        }
        extras.put(key, value);
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Creates the set lazily. Adding the same id twice keeps a single entry.
     */
    public final void addTestDevice(String deviceId) {
        if(testDevices == null) {
            testDevices = new HashSet();
        }
        testDevices.add(deviceId);
    }

}
