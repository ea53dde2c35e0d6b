/*
 * Describes one stored device row keyed by its serial number, with its network address, firmware,
 * login challenge fields, flags and mac. Equality and hashing look only at ip and port, so two
 * objects with different serials but the same address count as equal in sets and maps, while the
 * table itself keys on sn.
 */
package com.quadeno.zalo.assistant.harmansetup.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sugr_device_info")
data class SugrDevice(
    @ColumnInfo(name = "device_sn")
    @PrimaryKey
    var sn: String = String(),
    @ColumnInfo(name = "device_name")
    var name: String = String(),
    @ColumnInfo(name = "device_ip")
    var ip: String = String(),
    @ColumnInfo(name = "device_port")
    var port: Int = 0,
    @ColumnInfo(name = "firware_version")
    var firmwareVersion: String = "",
    @ColumnInfo(name = "code_challenge")
    var codeChallenge: String = String(),
    @ColumnInfo(name = "challenge_method")
    var challengeMethod: String = String(),
    @ColumnInfo(name = "alexa_login_status")
    var alexaLoginStatus: Boolean = false,
    @ColumnInfo(name = "device_online")
    var online: Boolean = false,
    @ColumnInfo(name = "device_mac")
    var mac: String = "",
):Cloneable{
    /**
     * Object.clone makes a shallow field copy; it does not throw here because the class implements
     * Cloneable.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    // Two devices are the same when they share the network address (ip and port)
    override fun equals(other: Any?): Boolean {
        if (other != null) {
            if (other is SugrDevice) {
                return other.port == this.port && other.ip == this.ip
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return 31 * ip.hashCode() + port
    }
}
