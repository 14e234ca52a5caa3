/*
 * Defines a Binder interface for controlling a lesson player from another process, along with both
 * ends of its transport. On the receiving side, the stub's onTransact matches each incoming code
 * and checks the interface token. It then reads arguments from the data Parcel in the order the
 * proxy wrote them, calls the player implementation, and writes a no-exception header followed by
 * any result. On the calling side, the proxy packs arguments into pooled Parcels, transacts
 * against the remote binder, reads the exception header and then the result, and recycles both
 * Parcels. Both sides must agree on the transaction codes, the descriptor string and the field
 * order within every Parcel.
 */
package extensive.player.ipc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.view.Surface
import app.player.AbstractAudioFocusPlayer
import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.service.ExtensivePlayerImpl
import com.solvilix.tools.media.MediaPlayer

/**
 * The operations a client can call on the player, each matched by a transaction code in the stub's
 * companion object; the proxy implements all nine.
 */
interface ExtensivePlayerRemote : IInterface {
    fun addListener(l: ExtensivePlaybackListener?)
    fun isPrepared(): Boolean
    fun isPlaying(): Boolean
    fun playLesson(userLesson: UserLesson?, lessonIds: LessonIds?)
    fun next(): Boolean
    fun stop()
    fun toggle()
    fun seekTo(targetPositionMs: Long)
    fun removeListener(l: ExtensivePlaybackListener?)
    /**
     * Server-side base class. Registering itself with attachInterface under the descriptor lets a
     * caller in the same process get this object back from queryLocalInterface and call it
     * directly instead of through a proxy.
     */
    abstract class ExtensivePlayerStub : Binder(), ExtensivePlayerRemote {
        init {
            attachInterface(
                this,
                "com.talvobex.speaking.biz.extensive.core.ExtensivePlayer",
            )
        }

        // Returns true for each code it handles, and otherwise defers to Binder's default
        // handling. Every handled branch calls enforceInterface before reading anything, so a
        // Parcel written under a different descriptor is rejected with a SecurityException.
        // Branches cast this to ExtensivePlayerImpl, so only that subclass can serve these calls.
        public override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Declared outside the when but assigned only in the playLesson branch.
            val ids: LessonIds?
            when (code) {
                // Answers the framework's descriptor query, which lets a caller learn which
                // interface this binder implements; no token is enforced here.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply!!.writeString("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    return true
                }

                TRANSACTION_seekTo -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // Must be read with readLong to match the proxy's writeLong; any other read
                    // would misalign the Parcel.
                    val targetPositionMs: Long = data.readLong()
                    (this as ExtensivePlayerImpl).seekTo(targetPositionMs)
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_playLesson -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // Each nullable Parcelable is preceded by an int flag: nonzero means the
                    // object's fields follow, and 0 means null with nothing after it. For example,
                    // the proxy writes 1, the lesson's fields, then 0 for missing ids; this branch
                    // builds the lesson, then reads 0 and leaves ids null.
                    val lesson: UserLesson? = if (0 != data.readInt()) {
                        UserLesson.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    if (0 != data.readInt()) {
                        // LessonIds is built straight from the Parcel rather than through a
                        // CREATOR, so its constructor must consume exactly the fields its
                        // writeToParcel produced.
                        ids = LessonIds(data)
                    } else {
                        ids = null
                    }
                    (this as ExtensivePlayerImpl).playLesson(lesson, ids)
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_toggle -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    (this as ExtensivePlayerImpl).toggle()
                    reply!!.writeNoException()
                    return true
                }

                // Pause, bindSurface, play and the two position getters have codes handled here
                // but no method in the interface, so a caller must write the token and arguments
                // into the Parcel itself.
                TRANSACTION_pause -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    (this as ExtensivePlayerImpl).mediaPlayer.pause()
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_addListener -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // The listener arrives as a binder reference and is turned back into the
                    // listener interface before it is handed to the implementation.
                    val l: ExtensivePlaybackListener? =
                        ExtensivePlaybackListener.ExtensivePlaybackListenerStub.asInterface(data.readStrongBinder())
                    (this as ExtensivePlayerImpl).addListener(l)
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_removeListener -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val l: ExtensivePlaybackListener? =
                        ExtensivePlaybackListener.ExtensivePlaybackListenerStub.asInterface(data.readStrongBinder())
                    (this as ExtensivePlayerImpl).removeListener(l)
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_bindSurface -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // Uses the same flag-then-object convention as the lesson argument; a flag of
                    // 0 binds a null surface.
                    val surface: Surface? = if (data.readInt() != 0) {
                        Surface.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    val player: MediaPlayer = (this as ExtensivePlayerImpl).mediaPlayer
                    // Binding happens while holding the MediaPlayer's monitor, so it cannot
                    // interleave with other code that synchronizes on the same player object.
                    synchronized(player) {
                        // The wrapped player has to be an AbstractAudioFocusPlayer for bindSurface
                        // to be reached; the second argument is passed as null.
                        val abstractAudioFocusPlayer = player.player as AbstractAudioFocusPlayer
                        abstractAudioFocusPlayer.bindSurface(surface, null)
                    }
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_play -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    (this as ExtensivePlayerImpl).mediaPlayer.play()
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_getPlayerPosition -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val currentPosition: Long = (this as ExtensivePlayerImpl).playerPosition
                    // The result goes after the no-exception header, because the reader consumes
                    // that header with readException before it reads the value.
                    reply!!.writeNoException()
                    reply.writeLong(currentPosition)
                    return true
                }

                TRANSACTION_getPlaybackPosition -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val playbackPosition: Long = (this as ExtensivePlayerImpl).playbackPosition
                    reply!!.writeNoException()
                    reply.writeLong(playbackPosition)
                    return true
                }

                TRANSACTION_stop -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    (this as ExtensivePlayerImpl).mediaPlayer.stop()
                    reply!!.writeNoException()
                    return true
                }

                TRANSACTION_next -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val t: Boolean = (this as ExtensivePlayerImpl).next()
                    reply!!.writeNoException()
                    // Booleans travel as an int, 1 or 0; the proxy decodes them by comparing with
                    // 0.
                    reply.writeInt(if (t) 1 else 0)
                    return true
                }

                TRANSACTION_isPlaying -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val t: Boolean = (this as ExtensivePlayerImpl).isPlaying()
                    reply!!.writeNoException()
                    reply.writeInt(if (t) 1 else 0)
                    return true
                }

                TRANSACTION_isPrepared -> {
                    data.enforceInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val t: Boolean = (this as ExtensivePlayerImpl).isPrepared()
                    reply!!.writeNoException()
                    reply.writeInt(if (t) 1 else 0)
                    return true
                }
            }
            // Unknown codes, including framework codes such as dump, fall through to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags)
        }

        // The stub is itself the Binder, so it returns this.
        override fun asBinder(): IBinder {
            return this
        }

        // Client-side implementation that wraps the remote binder. Every call passes flags 0, not
        // one-way, so it blocks until the stub's branch has returned and written its reply.
        class ExtensivePlayerProxy(@JvmField var remote: IBinder?) : ExtensivePlayerRemote {
            override fun asBinder(): IBinder? {
                return remote
            }

            override fun isPrepared(): Boolean {
                // Both Parcels come from the system pool and are recycled in the finally block,
                // even when transact throws RemoteException.
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                return try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val _status = remote!!.transact(TRANSACTION_isPrepared, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    // Rethrows an exception the stub side wrote in place of writeNoException; it
                    // must be called before reading any result.
                    _reply.readException()
                    // Nonzero means true, matching the stub's 1 or 0 encoding.
                    0 != _reply.readInt()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun isPlaying(): Boolean {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                return try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val _status: Boolean = remote!!.transact(TRANSACTION_isPlaying, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                    0 != _reply.readInt()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun playLesson(userLesson: UserLesson?, lessonIds: LessonIds?) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    _data.writeInt(1)
                    userLesson!!.writeToParcel(_data, 0)
                    // Mirrors the stub's flag check: 1 followed by the ids' fields, or a bare 0
                    // for null.
                    if (lessonIds != null) {
                        _data.writeInt(1)
                        lessonIds.writeToParcel(_data, 0)
                    } else {
                        _data.writeInt(0)
                    }
                    // The code sent here selects the playLesson branch in onTransact, which reads
                    // the lesson and then the ids in this same order.
                    val _status: Boolean = remote!!.transact(TRANSACTION_playLesson, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun next(): Boolean {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                return try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val _status: Boolean = remote!!.transact(TRANSACTION_next, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                    // The reply carries the result of the implementation's next() after the
                    // exception header.
                    0 != _reply.readInt()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun stop() {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val _status: Boolean = remote!!.transact(TRANSACTION_stop, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    // No result follows the header for stop, so reading the exception completes
                    // the call.
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun toggle() {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    val _status: Boolean = remote!!.transact(TRANSACTION_toggle, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun seekTo(targetPositionMs: Long) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // Sent as a 64-bit long and read back with readLong in the stub's seekTo
                    // branch.
                    _data.writeLong(targetPositionMs)
                    val _status: Boolean = remote!!.transact(TRANSACTION_seekTo, _data, _reply, 0)
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun addListener(l: ExtensivePlaybackListener?) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // The listener is written as a binder reference, so the receiving process gets
                    // a handle it can call back into.
                    _data.writeStrongBinder(l as ExtensivePlaybackListener.ExtensivePlaybackListenerStub?)
                    val _status = remote!!.transact(
                        TRANSACTION_addListener,
                        _data,
                        _reply,
                        0,
                    )
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun removeListener(l: ExtensivePlaybackListener?) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer")
                    // A null listener writes a null binder reference, which the stub passes to
                    // asInterface before removal.
                    _data.writeStrongBinder(if (l != null) l as ExtensivePlaybackListener.ExtensivePlaybackListenerStub else null)
                    val _status = remote!!.transact(
                        TRANSACTION_removeListener,
                        _data,
                        _reply,
                        0,
                    )
                    if (!_status) {
                        UNHANDLED_MARKER
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }
        }

        // Transaction codes are offsets 0 through 13 from FIRST_CALL_TRANSACTION, each used once;
        // for example, seekTo is FIRST_CALL_TRANSACTION + 0, which equals 1. Changing a number on
        // one side only would route calls to the wrong branch.
        companion object {
            // Only read when a transaction is not handled; the value itself is never used.
            @JvmField
            val UNHANDLED_MARKER: Int = 0
            val TRANSACTION_addListener: Int = IBinder.FIRST_CALL_TRANSACTION + 4
            /**
             * The private codes are used only inside onTransact; the proxy has no method that
             * sends them.
             */
            private val TRANSACTION_bindSurface: Int = IBinder.FIRST_CALL_TRANSACTION + 6
            val TRANSACTION_getPlaybackPosition: Int = IBinder.FIRST_CALL_TRANSACTION + 9
            val TRANSACTION_getPlayerPosition: Int = IBinder.FIRST_CALL_TRANSACTION + 8
            val TRANSACTION_isPlaying: Int = IBinder.FIRST_CALL_TRANSACTION + 12
            val TRANSACTION_isPrepared: Int = IBinder.FIRST_CALL_TRANSACTION + 13
            val TRANSACTION_next: Int = IBinder.FIRST_CALL_TRANSACTION + 11
            private val TRANSACTION_pause: Int = IBinder.FIRST_CALL_TRANSACTION + 3
            private val TRANSACTION_play: Int = IBinder.FIRST_CALL_TRANSACTION + 7
            val TRANSACTION_playLesson: Int = IBinder.FIRST_CALL_TRANSACTION + 1
            val TRANSACTION_removeListener: Int = IBinder.FIRST_CALL_TRANSACTION + 5
            val TRANSACTION_seekTo: Int = IBinder.FIRST_CALL_TRANSACTION + 0
            val TRANSACTION_stop: Int = IBinder.FIRST_CALL_TRANSACTION + 10
            val TRANSACTION_toggle: Int = IBinder.FIRST_CALL_TRANSACTION + 2
        }
    }
}
