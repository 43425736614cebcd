// The host's part (the app runs under Robolectric here): starts the portal stand-in on a loopback
// port and points the JVM's HTTP traffic at it. The app's own addresses stay as they are: the JVM
// proxy setting sends every http request to the stand-in, and https URLs are served over the same
// plain HTTP through a URL stream handler, so Retrofit, Volley and Glide all reach it.
package standin

import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

object PortalHost {
    var portal: PortalStandIn? = null

    /** A fresh stand-in, seeded anew from the data file. */
    fun start(): PortalStandIn {
        stop()
        val p = PortalStandIn()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", p.port.toString())
        httpsOverHttp()
        portal = p
        return p
    }

    fun stop() {
        portal?.stop()
        portal = null
    }

    private fun httpsOverHttp() {
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection = URL("http", u.host, u.port, u.file).openConnection()
                }
            }
        } catch (alreadySet: Error) {
            // set once per JVM; a later test class loader finds it in place
        }
    }
}
