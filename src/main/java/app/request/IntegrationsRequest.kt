/*
 * Request carrying integrations and an encryption flag, built from a given BaseRequest.
 */
package app.request

import app.integration.Integration

class IntegrationsRequest(
    val baseRequest: BaseRequest,
    val isEncryptionEnabled: Boolean,
    val integrations: List<Integration>
) : BaseRequest(baseRequest)
