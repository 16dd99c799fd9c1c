package com.quamerio.shell.taianlvyou1218;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.quamerio.base.utilities.ConfigUtils;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the user's position in "cache.data" (UserLocationLatitude, UserLocationLongitude) and the
 * city it lies in (UserCity), where the distance and map pages read them. It takes the last known
 * position at start and follows the position while it runs. Started by the splash, stopped at
 * logout.
 */
public class AppsLocationService extends Service implements LocationListener {

	private LocationManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = manager.getProviders(true);
			for (String provider : providers) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					onLocationChanged(location);
					break;
				}
			}
			for (String provider : providers) {
				manager.requestLocationUpdates(provider, 60000, 100, this);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (manager != null) {
			manager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(final Location location) {
		ConfigUtils.saveConfig(this, "cache.data", "UserLocationLatitude",
				String.valueOf(location.getLatitude()), 5, true);
		ConfigUtils.saveConfig(this, "cache.data", "UserLocationLongitude",
				String.valueOf(location.getLongitude()), 5, true);
		// The city name comes from the platform geocoder, off the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					List<Address> list = new Geocoder(AppsLocationService.this, Locale.CHINA)
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
						ConfigUtils.saveConfig(AppsLocationService.this, "cache.data", "UserCity",
								list.get(0).getLocality(), 5, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
