/*
 * Runs one HTTP exchange as a link in an OkHttp-style chain: a(chain) takes the exchange, its
 * codec, connection and call plus the request from the chain, then runs two try blocks in order,
 * the first sending and the second building the response. Each IOException raised during sending
 * is passed to exchange.e before it is rethrown. The outer handler may keep such an error in sinkt
 * so the response is still read; if reading then fails too, both errors go to a0.j_2.b and the
 * kept one is thrown. The constructor flag a decides how a 101 response is rebuilt.
 */
package uc

import java.io.IOException
import java.net.ProtocolException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.p_2
import pc.l_2

/** Writes the request to the server and reads the server's response. */
class b_2(@JvmField val a: Boolean) : l_2 {

    override fun a(chain: f_2): p_2 {
        val exchange = chain.d!!
        val codec = exchange.d
        val connection = exchange.g
        val call = exchange.a
        val request = chain.e
        val body = request.d
        // Taken before anything is sent and copied into field k of every response builder below;
        // field l gets a second timestamp taken once the builder exists.
        val sentRequestMillis = System.currentTimeMillis()
        var sinkt: IOException? = null
        var responseBuilder: p_2.a_2? = null
        try {
            try {
                codec.b(request)
            } catch (e: IOException) {
                exchange.e(e)
                throw e
            }
            // The body branch runs only when pc.a_2.b accepts the request's b value and a body
            // exists; otherwise call.f is told the request side is finished.
            if (pc.a_2.b(request.b) && body != null) {
                // With Expect: 100-continue, exchange.d(true) is asked for a builder before the
                // body goes out; a non-null builder means the server already answered, so the body
                // is never written.
                if (dc.f_2.g("100-continue", request.c.b("Expect"))) {
                    try {
                        codec.f()
                    } catch (e: IOException) {
                        exchange.e(e)
                        throw e
                    }
                    responseBuilder = exchange.d(true)
                }
                if (responseBuilder == null) {
                    if (body.isDuplex()) {
                        // Prepare a duplex body so that the application can send a request body later.
                        try {
                            codec.f()
                        } catch (e: IOException) {
                            exchange.e(e)
                            throw e
                        }
                        // The duplex sink is not closed here, and the codec.a step below is
                        // skipped for duplex bodies, leaving the stream open for later writes.
                        val duplexRequestBody = exchange.b(request, true)
                        body.writeTo(c3.c_2.a(duplexRequestBody))
                    } else {
                        // Write the request body if the "Expect: 100-continue" expectation was met.
                        val sinkOrSource = c3.c_2.a(exchange.b(request, false))
                        body.writeTo(sinkOrSource)
                        // Closing the sink ends a non-duplex body once writeTo has returned.
                        sinkOrSource.close()
                    }
                } else {
                    call.f(exchange, true, false, null)
                    if (connection.g == null) {
                        // If the "Expect: 100-continue" expectation wasn't met, prevent the connection
                        // from being reused.
                        codec.e().k()
                    }
                }
            } else {
                call.f(exchange, true, false, null)
            }
            if (body == null || !body.isDuplex()) {
                try {
                    codec.a()
                } catch (e: IOException) {
                    exchange.e(e)
                    throw e
                }
            }
        } catch (e: IOException) {
            // Shutdown errors, and any error while exchange.f is false, propagate at once; only
            // the remaining ones are held in sinkt.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.f) {
                throw e
            }
            sinkt = e
        }
        try {
            if (responseBuilder == null) {
                // Read the response headers.
                responseBuilder = exchange.d(false)!!
            }
            responseBuilder.a = request
            responseBuilder.e = connection.e
            responseBuilder.k = sentRequestMillis
            responseBuilder.l = System.currentTimeMillis()
            var response: p_2 = responseBuilder.a()
            var code: Int = response.d
            // Codes 100 and 102 to 199 are interim, so one further read replaces the response; 101
            // is excluded because it switches protocols.
            if (code == 100 || code in 102..199) {
                // Interim 1xx response: read the actual response that follows it.
                val interimBuilder = exchange.d(false)!!
                interimBuilder.a = request
                interimBuilder.e = connection.e
                interimBuilder.k = sentRequestMillis
                interimBuilder.l = System.currentTimeMillis()
                response = interimBuilder.a()
                code = response.d
            }

            // Field g of the rebuilt response comes from qc.b_2.c for a 101 when a is set, and
            // from exchange.c(response) in every other case.
            if (a && code == 101) {
                val builder = p_2.a_2(response)
                builder.g = qc.b_2.c
                response = builder.a()
            } else {
                val builder = p_2.a_2(response)
                builder.g = exchange.c(response)
                response = builder.a()
            }

            // Connection: close on either the request or the response gets the same codec.e().k()
            // call used above to keep a connection from being reused.
            if (dc.f_2.g("close", response.a.c.b("Connection")) ||
                dc.f_2.g("close", p_2.c(response, "Connection"))
            ) {
                codec.e().k()
            }
            // 204 and 205 responses must carry no body: a response body reporting length 12 throws
            // "HTTP 204 had non-zero Content-Length: 12", while a missing body counts as -1 and
            // passes.
            if (code == 204 || code == 205) {
                val responseBody = response.o
                val contentLength = responseBody?.contentLength() ?: -1L
                if (contentLength > 0L) {
                    throw ProtocolException(
                        "HTTP $code had non-zero Content-Length: " + responseBody?.contentLength())
                }
            }
            return response
        } catch (e: IOException) {
            if (sinkt != null) {
                a0.j_2.b(sinkt, e)
                throw sinkt
            }
            throw e
        }
    }
}
