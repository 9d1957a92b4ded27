/*
 * Turns default-network callbacks into a Flow of internet status. When a network becomes
 * available, it also makes a TCP probe to a reachability host, which separates a reachable service
 * from a network that is connected but cannot reach it. Each callback launches a coroutine in the
 * callbackFlow scope to send its status. distinctUntilChanged drops a status that repeats the one
 * just before it.
 */
package com.fm.radio.liveRadio.stations.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.fm.radio.liveRadio.stations.core.reachabilityHost
import com.fm.radio.liveRadio.stations.core.reachabilityPort
import timber.log.Timber
import java.net.InetSocketAddress
import java.net.Socket
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkConnectivityObserver @Inject constructor(context: Context) : ConnectivityObserver {

    private val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    @SuppressLint("MissingPermission")
    override fun observeInternet(): Flow<ConnectivityObserver.InternetStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                launch {
                    // Available is sent at once, before the probe, which can take up to 4000 ms.
                    // If the probe succeeds, the second Available is dropped as a repeat; if it
                    // fails, ServiceDown follows.
                    trySendBlocking(ConnectivityObserver.InternetStatus.Available)
                    if (isInternetAvailable()){
                        trySendBlocking(ConnectivityObserver.InternetStatus.Available)
                    }else{
                        // Network is connected but the remote host could not be reached
                        trySendBlocking(ConnectivityObserver.InternetStatus.ServiceDown)
                    }

                }
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                launch {
                    trySendBlocking(ConnectivityObserver.InternetStatus.Losing)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                launch {
                    trySendBlocking(ConnectivityObserver.InternetStatus.Lost)
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                launch {
                    trySendBlocking(ConnectivityObserver.InternetStatus.Unavailable)
                }
            }
        }

        // Only the system's default network is tracked, so the callbacks describe whichever
        // network is currently the default.
        connectivityManager.registerDefaultNetworkCallback(callback)

        // This keeps the flow open until the collector cancels, and only then is the callback
        // unregistered.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.distinctUntilChanged()

    /**
     * Returns true only if a TCP connect to host:port finishes within the timeout in milliseconds.
     * Any exception, such as a timeout or an unknown host, gives false.
     */
    suspend fun isInternetAvailable(
        port: Int = reachabilityPort,
        timeout: Int = 4000,
        host: String = reachabilityHost
    ): Boolean {
        return try {
            val socket = Socket()
            val address = InetSocketAddress(host, port)

            // The blocking connect runs on the IO dispatcher so that it does not block the
            // caller's thread.
            withContext(Dispatchers.IO) {
                try {
                    socket.connect(address, timeout)
                } finally {
                    // The socket is closed whether or not the connect succeeds, because the
                    // connection is only used as a reachability test.
                    socket.close()
                }
            }
            true
        } catch (e: Exception) {
            Timber.d("No Internet Connection : $e")
            false
        }
    }

}
