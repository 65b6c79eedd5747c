/*
 * Hands out notification ids keyed by URL. add maps a URL to the next counter value, get looks it
 * up and returns -1 when absent, and remove forgets it. Adding the same URL again overwrites its
 * earlier id.
 */
package com.brasanix.ad.android.util;

import com.brasanix.ad.android.constant.MCAdConstant;

import java.util.LinkedHashMap;

/**
 * Notification方法对象
 *
 */
public class NotificationUtil implements MCAdConstant{

    private static NotificationUtil instance;
    
    private static LinkedHashMap notifications;
    private int nextId;

    public NotificationUtil(){
        // The map is static, so each construction replaces it and drops the ids held for the
        // previous instance.
        notifications = new LinkedHashMap();
        nextId=1;
    }

    public static NotificationUtil getNotification(){
    	if(instance==null)instance = new NotificationUtil();
        return instance;
    }


    public int add(String url){
        // The check runs before the id is used, so the largest id handed out is 1000000, followed
        // by 1.
        if(nextId>1000000){
            nextId = 1;
        }
        notifications.put(url,nextId);
        int revNotificationId = nextId;
        nextId++;
        return revNotificationId;
    }

    public int get(String url){
        int defaultNotificationId = -1;
        if(notifications.containsKey(url)){
            defaultNotificationId = ((Integer)notifications.get(url)).intValue();
        }
        return defaultNotificationId;
    }

    public void remove(String url){
        notifications.remove(url);
    }

}
