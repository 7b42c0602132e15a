// Stand-in for the AMap location SDK (com.amap.api.location), whose served versions lack this form: fixes come from the device's own LocationManager.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	String city;

	public AMapLocation(Location location) {
		super(location);
	}

	/** The city of the fix, as the device's Geocoder names it; null when it has no answer. */
	public String getCity() {
		return city;
	}
}
