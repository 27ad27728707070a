/*
 * Keeps one LocationTracker for the whole app, built lazily from the application context. Gaining
 * observers fills the value from each enabled provider's cached fix and subscribes to updates.
 * Losing them drops every subscription. Every value reaches LiveData through setValue on the main
 * thread.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import melmevan.com.ezhairprovider.util.MelmeVanApplication;

/**
 * The device's location as LiveData. While it has observers it listens to the platform's enabled
 * location providers and starts with their last known location; callers observe only after the
 * location permission is granted.
 */
public final class LocationTracker extends LiveData<Location> implements LocationListener {

    private static LocationTracker instance;

    private final LocationManager locationManager;

    private LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so two first calls on different threads cannot each build a tracker with its
     * own registrations.
     */
    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker(MelmeVanApplication.getAppContext());
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        for (String provider : locationManager.getProviders(true)) {
            // Providers are visited in list order, so when several have a cached fix, observers
            // first see the last non-null one.
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                setValue(last);
            }
            // Zero minimum time and distance ask for every update. The main looper is needed
            // because setValue throws when called off the main thread.
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    protected void onInactive() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        setValue(location);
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
