/*
 * Bundles the arguments of a SQL query: projection, filter, grouping, ordering and row limit.
 */
package storage

class QueryParams(
    val projection: Array<String>,
    val whereClause: WhereClause?,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: Int = -1
)
