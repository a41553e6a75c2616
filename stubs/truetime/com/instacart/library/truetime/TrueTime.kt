// Stand-in for the TrueTime library (com.instacart.library.truetime), which no registry here serves.
// Only the members that utils/NtpTimeUtils calls; it asks the NTP host itself (plain SNTP over UDP).
package com.instacart.library.truetime

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date

class TrueTime private constructor() {
    private var ntpHost = "pool.ntp.org"
    private var timeoutMs = 30_000

    fun withNtpHost(host: String): TrueTime = apply { ntpHost = host }

    fun withConnectionTimeout(timeout: Int): TrueTime = apply { timeoutMs = timeout }

    /** Queries the host once; throws when it does not answer in time. */
    fun initialize() {
        val request = ByteArray(48).also { it[0] = 0x1B } // LI 0, version 3, mode 3 (client)
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            val address = InetAddress.getByName(ntpHost)
            val sentAt = System.currentTimeMillis()
            socket.send(DatagramPacket(request, request.size, address, 123))
            val reply = DatagramPacket(ByteArray(48), 48)
            socket.receive(reply)
            val receivedAt = System.currentTimeMillis()
            val serverTime = ntpMillis(reply.data, 40)
            // Uses only the transmit time plus half the round trip and checks no reply fields,
            // unlike the library's full SNTP offset.
            offsetMs = serverTime + (receivedAt - sentAt) / 2 - receivedAt
            initialized = true
        }
    }

    private fun ntpMillis(data: ByteArray, at: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0..3) seconds = (seconds shl 8) or (data[at + i].toLong() and 0xFF)
        for (i in 4..7) fraction = (fraction shl 8) or (data[at + i].toLong() and 0xFF)
        return (seconds - NTP_EPOCH_OFFSET_S) * 1000 + fraction * 1000 / 0x100000000L
    }

    companion object {
        private const val NTP_EPOCH_OFFSET_S = 2_208_988_800L
        @Volatile private var initialized = false
        @Volatile private var offsetMs = 0L

        fun build(): TrueTime = TrueTime()

        fun isInitialized(): Boolean = initialized

        /** The current time corrected by the last answer; only valid once initialised. */
        fun now(): Date {
            check(initialized) { "TrueTime was not initialized successfully yet" }
            return Date(System.currentTimeMillis() + offsetMs)
        }
    }
}
