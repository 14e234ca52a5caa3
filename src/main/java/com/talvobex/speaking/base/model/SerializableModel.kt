package com.talvobex.speaking.base.model

import java.io.Serializable

/**
 * Base of the API models that are passed between screens in intents and bundles.
 */
open class SerializableModel : Serializable
