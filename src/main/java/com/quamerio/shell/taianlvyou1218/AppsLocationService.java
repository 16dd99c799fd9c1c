package com.quamerio.shell.taianlvyou1218;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.quamerio.base.utilities.ConfigUtils;

import java.util.List;

/**
 * Keeps the user's last known position in "cache.data" (UserLocationLatitude, UserLocationLongitude),
 * where the distance and map pages read it. Started by the splash, stopped at logout.
 */
public class AppsLocationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = manager.getProviders(true);
			for (String provider : providers) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					ConfigUtils.saveConfig(this, "cache.data", "UserLocationLatitude",
							String.valueOf(location.getLatitude()), 5, true);
					ConfigUtils.saveConfig(this, "cache.data", "UserLocationLongitude",
							String.valueOf(location.getLongitude()), 5, true);
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}
}
