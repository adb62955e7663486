/*
 * Persists Message entities through a DAO from the application's DAO session and returns them as
 * UI models mapped by MessageMapper. saveMessage maps a UI model to an entity and inserts it
 * through storeMessage inside a transaction. It returns false when the model has no id or the
 * insert throws. Without a session, getAllMessages returns an empty list.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper.MessageMapper
import pl.selvario.text2park.enforcer.model.orm.generated.Message
import pl.selvario.text2park.enforcer.model.orm.generated.MessageDao

class MessageRepository(context: Context) {

    companion object {
        private val TAG: String = MessageRepository::class.java.simpleName
    }

    /**
     * Construction throws ClassCastException unless the application context implements
     * EntityProvider.
     */
    private val messageDao: MessageDao? = (context.applicationContext as EntityProvider).getDaoSession()?.messageDao


    // Get all messages
    fun getAllMessages(): List<pl.selvario.text2park.enforcer.model.ui.model.Message> {
        val list = ArrayList<pl.selvario.text2park.enforcer.model.ui.model.Message>()
        messageDao?.loadAll()?.forEach(){ list.add(MessageMapper.Companion.toModel(it)) }
        return list
    }

    // Store message
    fun storeMessage(message: Message) {
        messageDao?.insert(message)
    }

    // Save message
    fun saveMessage(message: pl.selvario.text2park.enforcer.model.ui.model.Message): Boolean {
        var result = false
        // A model without an id is rejected before any transaction starts.
        if (message.messageId == null) {
            return false
        }

        val trans = messageDao?.database
        trans?.beginTransaction()
        try {
            storeMessage(MessageMapper.Companion.toEntity(message))
            trans?.setTransactionSuccessful()
            result = true
        } catch (e: Exception) {
            // Because setTransactionSuccessful was skipped, endTransaction discards the insert.
            Log.e(TAG, Log.getStackTraceString(e))
        } finally {
            trans?.endTransaction()
        }
        return result
    }

    // Delete all message
    fun deleteAllMessages() {
        messageDao?.deleteAll()
    }
}
