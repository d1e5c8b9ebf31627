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
    private boolean warningLogged = false;

    private Map extras = null;

    private Set testDevices = null;

    private boolean isTestDevice(Context context) {
        if(testDevices == null) {
            return false;
        } else {
            String s = DeviceInfo.getHashedSecureSetting(context);
            return s != null?testDevices.contains(s):false;
        }
    }

    public Map getRequestMap(Context context) {
        HashMap hashmap = new HashMap();
        if(keywords != null) {
            hashmap.put(StringResources.decode(""), keywords);
        }
        if(location != null) {
            hashmap.put(StringResources.decode(""), DeviceInfo.encryptLocation(location));
        }
        hashmap.put(StringResources.decode(""), Integer.valueOf(IntentChecker.isComponentAvailable(context)?1:0));
        if(isTestDevice(context)) {
            hashmap.put(StringResources.decode(""), StringResources.decode(""));
        } else if(!warningLogged) {
            String s;
            if(DeviceInfo.isReferenceBuild()) {
                s = StringResources.decode("");
            } else {
                s = (new StringBuilder()).append("\"").append(DeviceInfo.getHashedSecureSetting(context)).append("\"").toString();
            }
            AppLog.info((new StringBuilder()).append(StringResources.decode("")).append(s).append(StringResources.decode("")).toString());
            warningLogged = true;
        }
        if(extras != null) {
            hashmap.put(StringResources.decode(""), extras);
        }
        return hashmap;
    }

    public final void setKeywords(Set set) {
        keywords = set;
    }

    public final void putExtra(String s, Object obj) {
        if(extras == null) {
            extras = new HashMap();
        }
        extras.put(s, obj);
    }

    public final void setLocation(Location location1) {
        location = location1;
    }

    public final void addTestDevice(String s) {
        if(testDevices == null) {
            testDevices = new HashSet();
        }
        testDevices.add(s);
    }

}
