package bd.com.leads.verifid

/**
 * Posted on the EventBus when the SMS Retriever hands over a message, or times out waiting for one.
 */
class SmsRetrievedEvent(val smsMessage: String, val isTimeout: Boolean)
