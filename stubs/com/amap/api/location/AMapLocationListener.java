// Stand-in for the AMap location SDK (com.amap.api.location), whose served versions lack this form: fixes come from the device's own LocationManager.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
