/*
 * A lazily created singleton location service that registers its fix holder and options store with
 * EntryRegistry on creation. requestLocation answers from the stored fix first, then from the
 * provider's last known location, and only then asks for a single update on the main looper. Fixes
 * from the system go through deliver, which passes them to EntryRegistry.dispatch before the
 * caller's success callback. Freshness is judged against the interval in the stored options, which
 * setCore sets.
 */
package com.solrato.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import com.solrato.protocol.location.LocationCore
import com.solrato.protocol.location.LocationOptions
import com.solrato.protocol.location.LocationService
import com.solrato.protocol.location.LocationVO
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The "LOCATION_CORE" service: locates through the platform LocationManager and keeps the last
 * fix in [LocationDataHolder] and the options in [LocationOptionsStore], both registered with
 * [EntryRegistry]. A stored fix younger than the options' interval is answered without locating.
 */
class LocationServiceImpl private constructor() : LocationService {

    companion object {
        /**
         * SYNCHRONIZED lazy, so concurrent first calls create one instance and the two
         * registrations in init run once.
         */
        @JvmStatic
        val instance: LocationServiceImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationServiceImpl() }
    }

    private val dataHolder = LocationDataHolder()
    private val optionsStore = LocationOptionsStore()

    init {
        EntryRegistry.instance.register(dataHolder)
        EntryRegistry.instance.register(optionsStore)
    }

    override fun setListener(listener: LocationOptions?) {
        // The options go to the accessor that EntryTypes finds for LocationOptions among the
        // registry's entries. A null listener, or no such accessor, does nothing.
        listener?.let { EntryTypes.toTypedAccessor<LocationOptions, LocationOptions>(EntryRegistry.instance.entries)?.test(it) }
    }

    override fun setCore(core: LocationCore?) {
        core ?: return
        // With no options stored yet, a default LocationOptions is created, so the interval is
        // kept even on the first call.
        val options = optionsStore.value ?: LocationOptions()
        options.interval = core.interval
        optionsStore.test(options)
    }

    override fun getLocation(): LocationVO? = dataHolder.value

    @SuppressLint("MissingPermission")
    override fun requestLocation(context: Context, success: Consumer<LocationVO>, finish: Action?,
                                 error: Consumer<ErrorInfo2>?, permissionDescription: String?) {
        val last = dataHolder.value
        // With no options the interval is 0, so no stored fix passes the age check below.
        val interval = optionsStore.value?.interval ?: 0L
        // For example, with an interval of 60000 and a fix taken 20 s ago, 20000 < 60000, so that
        // fix is returned at once without running finish or touching the LocationManager.
        if (last != null && System.currentTimeMillis() - last.time < interval) {
            success.accept(last)
            return
        }
        val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Takes the first enabled provider other than passive, since the passive provider does not
        // start a fix of its own.
        val provider = manager?.getProviders(true)?.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
        if (manager == null || provider == null) {
            // finish runs after error, so callers get both calls on this path.
            error?.accept(ErrorInfo2(LocationCustomerException("location service is off").message))
            finish?.run()
            return
        }
        try {
            val known = manager.getLastKnownLocation(provider)
            // The system's cached fix is used when it is younger than the interval. Unlike a
            // stored fix, it goes through deliver, so the registry sees it.
            if (known != null && System.currentTimeMillis() - known.time < interval) {
                deliver(known, success)
                return
            }
            // Asks for one update only, delivered on the main looper.
            manager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    deliver(location, success)
                }

                // Provider status changes are not needed for a single fix.
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            error?.accept(ErrorInfo2(e.message ?: "no location permission"))
            finish?.run()
        }
    }

    /** finish is the callers' "no location" answer, so a delivered fix does not run it. */
    private fun deliver(location: Location, success: Consumer<LocationVO>) {
        // Carries only latitude, longitude and the fix time, in milliseconds since the epoch, the
        // same clock that requestLocation compares against the interval.
        val vo = LocationVO(location.latitude, location.longitude, location.time)
        EntryRegistry.instance.dispatch(vo)
        success.accept(vo)
    }
}
