/*
 * Stores one photo record (url, key, status, pos) on top of the inherited MessageRecord fields;
 * ObjectBox persists it, and Android passes it between components as a Parcelable. Equality and
 * hashing combine the superclass result with uid and the four photo fields, and providerUnique
 * reports the key. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them: url, status, pos, key, then the inherited id, uid, unique and timestamp.
 */
package com.galleza.lovemoons.repository.entity

import android.os.Parcel
import android.os.Parcelable
import o.MessageRecord
import io.objectbox.annotation.Entity

@Entity
class UserPhotoEntity : MessageRecord, Parcelable {
    var url: String = ""

    var key: String = ""

    var status: Int = 0

    var pos: Int = 0

    override fun providerUnique(): String {
        return key
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + uid
        result = 31 * result + url.hashCode()
        result = 31 * result + status
        result = 31 * result + pos
        result = 31 * result + key.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserPhotoEntity) {
            return false
        }
        // Subclass fields are compared only when the inherited equals already accepts the other
        // object.
        if (super.equals(other)) {
            return other.uid == uid
                    && other.url == url
                    && other.status == status
                    && other.pos == pos
                    && other.key == key
        }
        return false
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        // A null string read back from the parcel becomes an empty string, so url, key and unique
        // stay non-null.
        url = parcel.readString() ?: ""
        status = parcel.readInt()
        pos = parcel.readInt()
        key = parcel.readString() ?: ""
        id = parcel.readLong()
        uid = parcel.readInt()
        unique = parcel.readString() ?: ""
        timestamp = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(status)
        parcel.writeInt(pos)
        parcel.writeString(key)
        parcel.writeLong(id)
        parcel.writeInt(uid)
        parcel.writeString(unique)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPhotoEntity> {
        override fun createFromParcel(parcel: Parcel): UserPhotoEntity {
            return UserPhotoEntity(parcel)
        }

        /**
         * Slots start as null and are filled later by the caller.
         */
        override fun newArray(size: Int): Array<UserPhotoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
