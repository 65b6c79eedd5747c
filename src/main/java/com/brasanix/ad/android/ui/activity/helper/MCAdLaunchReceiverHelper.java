/*
 * Keeps one shared pair of broadcast receivers for the ad code, registered on the application
 * context. The boot receiver listens for media mounts and for packages being added, removed or
 * replaced, and the notification receiver listens for an action built from the package name. A
 * non-null field marks a registered receiver, so registering twice does nothing, and
 * unRegisterReceiver sets the fields back to null.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brasanix.ad.android.ui.activity.receiver.AdBootReceiver;
import com.brasanix.ad.android.ui.activity.receiver.AdNotificationReceiver;
import com.brasanix.ad.android.util.MCLogUtil;

public class MCAdLaunchReceiverHelper {

	private static MCAdLaunchReceiverHelper instance = null;
	private Context context = null;
	private AdBootReceiver bootReceiver = null;
	private AdNotificationReceiver notificationReceiver = null;

	public MCAdLaunchReceiverHelper(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized; after the first call the stored instance is returned and any context
	 * passed later is ignored.
	 */
	public static MCAdLaunchReceiverHelper getInstance(Context context) {
		if (instance == null) {
			MCLogUtil.i("adLog", "new MCAdLaunchReceiverHelper instance!");
			instance = new MCAdLaunchReceiverHelper(context);
		}
		return instance;
	}

	public void checkReceiver() {
		if (bootReceiver == null) {
			if (bootReceiver == null) {
				bootReceiver = new AdBootReceiver(context);
				MCLogUtil.i("adLog", "restart BootReceiver");
			}

			IntentFilter filter = new IntentFilter(
					Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			context.getApplicationContext().registerReceiver(bootReceiver,
					filter);
		}

		if (notificationReceiver == null) {
			if (notificationReceiver == null) {
				notificationReceiver = new AdNotificationReceiver(context);
			}

			IntentFilter filter = new IntentFilter();
			// The action is the package name with the receiver's constant appended, so it differs
			// for each app package.
			filter.addAction(context.getPackageName()
					+ AdNotificationReceiver.NOTIFICATION_RECEIVER);
			context.getApplicationContext().registerReceiver(
					notificationReceiver, filter);
		}
	}

	/**
	 * Like checkReceiver, a receiver is registered only when it is not registered yet.
	 */
	public void registerReceiver() {
		if (bootReceiver == null) {
			bootReceiver = new AdBootReceiver(context);

			IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			MCLogUtil.i("adLog", "register BootReceiver");
			context.getApplicationContext().registerReceiver(bootReceiver, filter);
		}

		if (notificationReceiver == null) {
			notificationReceiver = new AdNotificationReceiver(context);

			IntentFilter filter2 = new IntentFilter();
			filter2.addAction(context.getPackageName()
					+ AdNotificationReceiver.NOTIFICATION_RECEIVER);
			context.getApplicationContext().registerReceiver(
					notificationReceiver, filter2);
		}
	}
	
	public void unRegisterReceiver() {
		if (bootReceiver != null) {
			MCLogUtil.i("adLog", "unregister bootReceiver1");
			try {
				// If unregistering throws, the exception is dropped and the field stays set, so a
				// later registerReceiver will not register that receiver again.
				context.getApplicationContext().unregisterReceiver(
						bootReceiver);
				bootReceiver = null;
			} catch (Exception e) {
			}
		}
		
		if(notificationReceiver != null){
			try {
				context.getApplicationContext().unregisterReceiver(
						notificationReceiver);
				notificationReceiver = null;
			} catch (Exception e) {
			}
		}
	}

}
