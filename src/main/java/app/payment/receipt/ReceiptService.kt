package app.payment.receipt

class ReceiptService(val api: ReceiptApi) {
    companion object {
        /**
         * Mutable and nullable: it must be assigned before use, and readers must handle null.
         */
        var instance: ReceiptService? = null

        /** Guards the lazy creation of instance. */
        val lock = Any()
    }
}
