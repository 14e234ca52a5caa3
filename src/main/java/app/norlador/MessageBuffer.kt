/*
 * Holds the newest messages up to capacity, evicting the oldest on each add once full.
 */
package app.norlador

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import java.util.LinkedList

class MessageBuffer(@JvmField val capacity: Int) {

    @JvmField
    val messages: LinkedList<ChatApi.MessageInfo> = LinkedList<ChatApi.MessageInfo>()


    @Synchronized
    fun addMessage(message: ChatApi.MessageInfo): Boolean {
        // A capacity of zero or less makes removeFirst throw on the empty list.
        if (messages.size >= capacity) {
            messages.removeFirst()
        }

        return messages.add(message)
    }
}
