/*
 * Callback contract for code that receives one JobMeta on each call.
 */
package app.callback3

import app.integration.JobMeta

interface JobHandler {
    fun handleJob(jobMeta: JobMeta)
}
